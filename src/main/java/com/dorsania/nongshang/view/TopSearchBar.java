/*
 * A search bar view inflated from a layout, whose text box starts unfocusable. A tap on the box
 * either opens SearchActivity or, once setSearchable(true) has been called, takes focus and shows
 * the keyboard. The soft keyboard's search action hides the keyboard and passes the text view to
 * the OnSearchListener. The voice icon shows a toast and calls the same listener. The keyboard
 * helpers cast getContext() to Activity, so the bar must live in an Activity context.
 */
package com.dorsania.nongshang.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsania.nongshang.R;
import com.dorsania.nongshang.category.SearchActivity;
import com.dorsania.nongshang.util.UiUtils;

public class TopSearchBar extends RelativeLayout implements View.OnClickListener, TextView.OnEditorActionListener{

	private EditText edt;
	private ImageView iv_voice;
	private OnSearchListener listener;
	/** 为false时点击输入框跳转到搜索页面*/
	private boolean searchable = false;
	public TopSearchBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public EditText getEdt() {
		return edt;
	}

	public TopSearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TopSearchBar(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context) {
		inflate(context, R.layout.search_bar, this);
		edt = (EditText) findViewById(R.id.edt_search);
		iv_voice = (ImageView) findViewById(R.id.iv_voice_search);
		// Both focus flags are off so that a tap arrives as a click instead of placing a cursor;
		// the searchable branch in onClick turns them back on.
		edt.setFocusable(false);
		edt.setFocusableInTouchMode(false);
		edt.setOnClickListener(this);
		edt.setOnEditorActionListener(this);
		iv_voice.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_voice_search:
			Toast.makeText(getContext(), "语音搜索开发中~", Toast.LENGTH_SHORT).show();
			if (listener != null) {
				listener.onVoiceSearch(iv_voice);
			}
			break;
		case R.id.edt_search:
			if (searchable) {
				if (edt != null) {
					edt.setFocusable(true);
					edt.setFocusableInTouchMode(true);
					edt.requestFocus();
					UiUtils.showKeyboard((Activity)getContext(), edt);
				}
			} else {
				// Unless setSearchable(true) was called, each tap on the box starts a new
				// SearchActivity.
				getContext().startActivity(new Intent(getContext(), SearchActivity.class));
			}
			break;
		}
	}
	
	public void setSearchable(boolean searchable) {
		this.searchable = searchable;
	}
	
	public void setOnSearchListener(OnSearchListener listener) {
		this.listener = listener;
	}

	/**
	 * 按下软键盘搜索按钮的监听事件
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			UiUtils.hideKeyboard((Activity)getContext());
			v.clearFocus();
			if (listener != null) {
				listener.onSearch(v);
			}
			// Returning true consumes the search action; other actions return false and get
			// default handling.
			return true;
		}
		return false;
	}

	public interface OnSearchListener {
		void onVoiceSearch(View v);
		/**搜索按钮的触发事件*/
		void onSearch(View v);
	}
}
