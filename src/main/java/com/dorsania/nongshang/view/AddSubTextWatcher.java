/*
 * Keeps the stepper's num field in step with what is typed into its text box, checking the text
 * after each edit. Empty text counts as 1, and a value below 1 is replaced by "1". Any other value
 * is stored and passed to the change listener.
 */
package com.dorsania.nongshang.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

/**
 * edittext输入时候的监听事件
 * 
 */
class AddSubTextWatcher implements TextWatcher {
	final AddAndSubView addAndSubView;
	
	AddSubTextWatcher(AddAndSubView addAndSubView) {
		this.addAndSubView = addAndSubView;
	}

	public void afterTextChanged(Editable s) {
		String textString = s.toString();
		if(textString == null || textString.equals("")){
			addAndSubView.num =1;
			if (addAndSubView.onNumChangeListener != null) {
				addAndSubView.onNumChangeListener.onNumChange(addAndSubView, addAndSubView.num);
			}
			return;
		}
		// Text that is not a plain integer makes parseInt throw NumberFormatException here.
		int num = Integer.parseInt(textString);
		if (num < 1) {
			Toast.makeText(addAndSubView.context, "亲，数量至少为1哦~", Toast.LENGTH_SHORT).show();
			addAndSubView.editText.setText("1");
		} else {
			// Moves the cursor to the end of the text so that typing continues after the current
			// digits.
			addAndSubView.editText.setSelection(addAndSubView.editText.getText().toString().length());
			addAndSubView.num = num;
			if (addAndSubView.onNumChangeListener != null) {
				addAndSubView.onNumChangeListener.onNumChange(addAndSubView, addAndSubView.num);
			}
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
