/*
 * A horizontal quantity control laid out as a minus button, a numeric text field and a plus
 * button. Button clicks and text edits are handled by separate listener classes that receive this
 * view. The current count is kept in num, and an optional listener is stored for change callbacks.
 */
package com.dorsania.nongshang.view;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 数量加减控件
 */
public class AddAndSubView extends LinearLayout {
	Context context;
	int num;
	EditText editText;
	OnNumChangeListener onNumChangeListener;

	public AddAndSubView(Context context, int num) {
		super(context);
		this.context = context;
		this.num = num;
		editText = new EditText(context);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The initial text is set before the watcher is attached, so building the view does not
		// trigger a change callback.
		editText.setText(String.valueOf(num));
		editText.addTextChangedListener(new AddSubTextWatcher(this));
		addView(createButton("-"));
		addView(editText);
		addView(createButton("+"));
	}

	private Button createButton(String sign) {
		Button button = new Button(context);
		button.setText(sign);
		// The sign is also stored as the button's tag, so one listener class can tell the minus
		// and plus buttons apart from the view alone.
		button.setTag(sign);
		button.setOnClickListener(new AddSubClickListener(this));
		return button;
	}

	public void setNum(int num) {
		this.num = num;
		// Because the watcher is already attached, setting the text here does trigger it.
		editText.setText(String.valueOf(num));
	}

	public void setOnNumChangeListener(OnNumChangeListener onNumChangeListener) {
		this.onNumChangeListener = onNumChangeListener;
	}

	public interface OnNumChangeListener {
		void onNumChange(View view, int num);
	}
}
