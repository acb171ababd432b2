/*
 * Submission form with its own layout and the title 采购申请, posting to the same feedback address and
 * field names as SuggestActivity. The right header button is shown in onCreate and acts as submit.
 * An empty message is refused; otherwise content and contact are posted. A status of 200 confirms
 * and closes the screen, and any other status shows the server's message.
 */
package com.dorsania.nongshang.my;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dorsania.nongshang.ActivitySupport;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.util.NetworkClient;
import com.dorsania.nongshang.util.ResponseErrorHandler;
import com.dorsania.nongshang.util.ResultCallback;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestActivityHome extends ActivitySupport implements ResultCallback {
	/**
	 * Used as the request code for every submission; onSuccess ignores it.
	 */
	public final int requestType = 0;
	private EditText contentInput;
	private EditText contactInput;

	@Override
	public View createContentView() {
		return View.inflate(SuggestActivityHome.this, R.layout.activity_feedback_home,
				null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// rightButton is inherited from ActivitySupport and hidden unless made visible here.
		rightButton.setVisibility(View.VISIBLE);
		initViews();
	}

	private void initViews() {
		contentInput = (EditText) findViewById(R.id.message_et);
		contactInput = (EditText) findViewById(R.id.contact_et);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.btn_left:
			super.onClick(v);
			break;
		case R.id.btn_right:
			// Only an empty message blocks sending; the contact may be left blank and is then sent
			// as an empty string.
			if (contentInput.getText().toString() == null
					|| "".equals(contentInput.getText().toString())) {
				ResponseErrorHandler.showError(this, "请给点意见吧~", "");
				return;
			} else {
				submitFeedback();
			}
			break;
		default:
			break;
		}
	}

	private void submitFeedback() {
		RequestParams params = new RequestParams();
		params.add("content", contentInput.getText().toString());
		params.add("contact", contactInput.getText().toString());
		NetworkClient.requestPost("http://store.example:8180/shop/async/user/feedback", params, requestType,
				this);
	}

	@Override
	public String getTitleText() {
		return "采购申请";
	}

	@Override
	public String getRightText() {
		return "提交";
	}

	@Override
	public void onSuccess(int requestType, String result) {
		try {
			// Defaults of empty strings mean a reply without status counts as a failure and shows
			// an empty message with an empty code.
			String status = "";
			String message = "";
			JSONObject jsonOP = new JSONObject(result);
			if (jsonOP.has("status")) {
				status = jsonOP.getString("status");
			}
			if (jsonOP.has("message")) {
				message = jsonOP.getString("message");
			}
			if ("200".equals(status)) {
				ResponseErrorHandler.showError(this, "提交成功", "");
				this.finish();
			} else {
				ResponseErrorHandler.showError(this, message, status);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int requestType, int statusCode, String result) {
		// Request failures show the returned text and status code, and the form is left open so
		// the input can be sent again.
		ResponseErrorHandler.showError(this, result, statusCode + "");
	}
}
