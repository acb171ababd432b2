/*
 * Handles taps on the plus and minus buttons of a quantity stepper. It reads and writes the shared
 * num field and text box of the enclosing AddAndSubView. Each tap is routed by the button's tag,
 * and the count is kept at 1 or more. The change listener is told only when a new value is
 * accepted.
 */
package com.dorsania.nongshang.view;

import android.view.View;
import android.widget.Toast;

class AddSubClickListener implements View.OnClickListener {

	final AddAndSubView addAndSubView;

	AddSubClickListener(AddAndSubView addAndSubView) {
		this.addAndSubView = addAndSubView;
	}

	@Override
	public void onClick(View v) {
		String numString = addAndSubView.editText.getText().toString();
		if (numString == null || numString.equals("")) {
			// An empty box resets to 1, ignores the tap and does not notify the listener.
			addAndSubView.num = 1;
			addAndSubView.editText.setText("1");
			return;
		}
		
		if (v.getTag().equals("+")) {
			addAndSubView.num++;
			if (addAndSubView.num < 1) {
				addAndSubView.num--;
				Toast.makeText(addAndSubView.context, "亲，数量至少为1哦~", Toast.LENGTH_SHORT).show();
				addAndSubView.editText.setText("1");
			} else {
				addAndSubView.editText.setText(String.valueOf(addAndSubView.num));
				if (addAndSubView.onNumChangeListener != null) {
					addAndSubView.onNumChangeListener.onNumChange(addAndSubView, addAndSubView.num);
				}
			}
		} else if (v.getTag().equals("-")) {
			// Decrement first, then undo it if the result fell below 1. So at num 1 a minus tap
			// leaves num at 1, shows a toast and rewrites the box.
			addAndSubView.num--;
			if (addAndSubView.num < 1) {
				addAndSubView.num++;
				Toast.makeText(addAndSubView.context, "亲，数量至少为1哦~", Toast.LENGTH_SHORT).show();
				addAndSubView.editText.setText("1");
			} else {
				addAndSubView.editText.setText(String.valueOf(addAndSubView.num));
				if (addAndSubView.onNumChangeListener != null) {
					addAndSubView.onNumChangeListener.onNumChange(addAndSubView, addAndSubView.num);
				}
			}
		}
	}

}
