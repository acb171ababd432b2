/*
 * Resets a user's password in three server round trips driven by the numeric request type passed
 * to each call and echoed back to onSuccess. Tapping the send-code text checks the phone format,
 * asks whether the number exists, then sends an SMS code and starts a 60-second countdown.
 * Submitting checks that both password fields match and are non-empty, asks the server to verify
 * the code, and only after that succeeds posts the new password to an endpoint picked by the
 * "mode" extra. A successful reset clears the saved password and session, closes every open page
 * and opens the login screen.
 */
package com.dorsania.nongshang.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsania.nongshang.ActivitySupport;
import com.dorsania.nongshang.MyApplication;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.entity.UserDetailsVO;
import com.dorsania.nongshang.login.LoginActivity;
import com.dorsania.nongshang.util.NetworkClient;
import com.dorsania.nongshang.util.PrefsHelper;
import com.dorsania.nongshang.util.ResponseErrorHandler;
import com.dorsania.nongshang.util.ResultCallback;
import com.dorsania.nongshang.util.UiUtils;
import com.loopj.android.http.RequestParams;

import java.util.Iterator;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置密码页面
 */
public class ModifyActivity extends ActivitySupport implements ResultCallback {
	
	/**网络请求类型，不做任何请求*/
	protected final int requestNone = 0;
	
	
	/**网络请求类型，提交新密码*/
	private final int requestReset = 1;
	
	/**
	 * Reserved request types; no shown request is sent with these values.
	 */
	protected final int requestSecond = 2;
	
	protected final int requestThird = 3;
	
	/**网络请求类型，检测手机号码是否存在*/
	private final int requestCheckPhone = 4;
	
	/**重置密码界面*/
	private EditText passwordEdit, confirmEdit;
	
	/**手机号码和验证码文本*/
	private EditText  phoneEdit,codeEdit;
	
	/**发送验证码*/
	TextView sendCodeView;
	
	/**提交*/
	private TextView submitView;
	
	/**
	 * Each clear icon empties its matching input field when tapped.
	 */
	private ImageView clearPasswordView,clearConfirmView,clearPhoneView,clearCodeView;
	
	/**保存发起请求的Activity的类名*/
	private String mode;
	
	PrefsHelper userStore;
	
	/**
	 * 定时器
	 */
	Timer countdownTimer;
	
	/**
	 * 时间倒计数
	 */
	int countdownSeconds;
	
	/** 实现中转的Handler */
	Handler handler = new ModifyHandler(this);
	
	@Override
	public View createContentView() {
		return View.inflate(this, R.layout.activity_modify, null);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching intent must carry extras, because getString is called on them directly.
		mode = getIntent().getExtras().getString("mode");
		userStore = new PrefsHelper(this);
		initViews();
	}

	@Override
	public String getTitleText() {
		return "重置密码";
	}
	
	//初始化控件
	private void initViews(){
		codeEdit = (EditText) findViewById(R.id.editText_code);
		phoneEdit = (EditText) findViewById(R.id.editText_reset_phone);
		sendCodeView = (TextView) findViewById(R.id.textView_check);
		passwordEdit = (EditText) findViewById(R.id.editText_password);
		confirmEdit = (EditText) findViewById(R.id.editText_confirm);
		clearCodeView = (ImageView) findViewById(R.id.clear_code);
		clearPhoneView = (ImageView) findViewById(R.id.clear_phone);
		clearPasswordView = (ImageView) findViewById(R.id.clear_password);
		clearConfirmView = (ImageView) findViewById(R.id.clear_confirm);
		submitView = (TextView) findViewById(R.id.textView_submit);
		
		sendCodeView.setOnClickListener(this);
		clearCodeView.setOnClickListener(this);
		clearPasswordView.setOnClickListener(this);
		clearConfirmView.setOnClickListener(this);
		clearPhoneView.setOnClickListener(this);
		submitView.setOnClickListener(this);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 returning RESULT_OK closes this page; any other result leaves it
		// open.
		if(requestCode == 1  && resultCode == Activity.RESULT_OK){
			finish(); 
		}
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_left:
			super.onClick(v);
			break;
		case R.id.clear_phone:
			phoneEdit.setText("");
			break;
		case R.id.textView_check:
			checkPhoneExists();
			break;
		case R.id.clear_code:
			codeEdit.setText("");
			break;
		case R.id.clear_password:
			passwordEdit.setText("");
			break;
		case R.id.clear_confirm:
			confirmEdit.setText("");
			break;
		// The checks run in order: matching passwords, then non-empty passwords, then a non-empty
		// phone. If the phone field is empty, the tap sends nothing and shows no message.
		case R.id.textView_submit:
			UiUtils.hideKeyboard(this);
			if(passwordEdit.getText().toString().equals(confirmEdit.getText().toString())){
				if(!(TextUtils.isEmpty(passwordEdit.getText()) || TextUtils.isEmpty(confirmEdit.getText()))){
					if(!TextUtils.isEmpty(phoneEdit.getText())){
						// 验证验证码是否有效
					    RequestParams params = new RequestParams();
						params.add("phone", phoneEdit.getText().toString());
						params.add("verificationCode", codeEdit.getText().toString());
						
						// Type 5 marks the code check, so onSuccess calls submitNewPassword only
						// after the server accepts the code.
						NetworkClient.requestPostWithContext(this,
								"正在校验...", "http://api.example:8180/shop/async/common/checkVerificationCode", params, 5, this);
					}
				}else{
					ResponseErrorHandler.showError(this, "密码不能为空", "");
				}
			}else{
				ResponseErrorHandler.showError(this, "两次输入的密码不正确", "");
			}
			break;
		}
	}
	
	/**
	 * 检测手机号码是否存在
	 */
	private void checkPhoneExists(){
		// The number must be 11 digits starting with 13, 15, 17 or 18, for example 13812345678. An
		// empty field gets its own message instead.
		if (phoneEdit.getText().toString() != null && !"".equals(phoneEdit.getText().toString())) {
			// 用户手机号不为空
			Pattern pattern = Pattern
					.compile("^((13[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$");
			Matcher m = pattern.matcher(phoneEdit.getText()
					.toString());
			if (m.matches()) {
				// 验证手机号是否存在
				NetworkClient.requestGet("http://api.example:8180/shop/async/common/existed?phone="+phoneEdit.getText().toString(), requestCheckPhone, this);
			} else{
				ResponseErrorHandler.showError(this,"请填写正确的手机号","");
			}
		} else {
			ResponseErrorHandler.showError(this,"手机号不能为空","");
		}
	}

	/**
	 * 启动计时器
	 */
	private void startCountdown(){
		// One Timer is created lazily and reused by later countdowns. The seconds are reset to 60
		// before scheduling, so each new task starts from 60.
		if(countdownTimer == null){
			countdownTimer = new Timer();
		}
		// 开始倒数计数
		countdownSeconds = 60;
		
		// The send-code text is disabled here so it cannot be tapped again during the countdown.
		sendCodeView.setEnabled(false);
		sendCodeView.setTextColor(Color.parseColor("#AEAEAE"));	// 设置为灰色
		// The task first runs immediately and then every 1000 ms.
		countdownTimer.schedule(new ModifyCountdownTask(this),0, 1000); // 倒数计数
	}
	
	/**
	 * 发送验证码
	 * @param phoneNumber
	 */
	private void sendVerificationCode(String phoneNumber){
		RequestParams params = new RequestParams();
		params.add("phone", phoneNumber);
		// Type 6 makes onSuccess show the SMS-sent notice.
		NetworkClient.requestPost("http://api.example:8180/shop/async/common/sendVerificationCode", params, 6, this);
	}
	
	/**
	 * 提交新密码数据
	 */
	private void submitNewPassword(){
		RequestParams params = new RequestParams();
		params.add("phone", phoneEdit.getText().toString());
		params.add("password", passwordEdit.getText().toString());
		//检测发起用户是登录，或者是设置中修改
		if(LoginActivity.class.getName().equals(mode)){
			NetworkClient.requestPost("http://api.example:8180/shop/async/common/forgetPwd", params, requestReset, this);
		}
		if(SettingActivity.class.getName().equals(mode)){
			NetworkClient.requestPost("http://api.example:8180/shop/async/user/chPwd", params, requestReset, this);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops further countdown runs after the page is gone. Setting the field to
		// null lets startCountdown build a fresh Timer if it is called again.
		if(countdownTimer != null){
			countdownTimer.cancel();
			countdownTimer.purge();
			countdownTimer = null;
		}
	}

	@Override
	public void onSuccess(int type, String content) {
		try {
			// Missing status or message keys leave these empty. An empty status fails the "200"
			// check, so the error branch shows msg with an empty code.
			String status = "";
			String msg = "";
			// 解析Json内容
			JSONObject obj = new JSONObject(content);
			if (obj.has("status")) {
				status = obj.getString("status");
			}
			if (obj.has("message")) {
				msg = obj.getString("message");
			}
			if ("200".equals(status)) {
				switch (type) {
				case requestReset://密码重置
					ResponseErrorHandler.showError(this, "修改成功", "");
					// 清除用户信息
					PrefsHelper helper = new PrefsHelper(this);
					helper.beginEdit();
					helper.remove("password");
					helper.commit();
					MyApplication.getInstance().setUserDetails(new UserDetailsVO());
					MyApplication.getInstance().accessToken = "";
					MyApplication.getInstance().httpClient.addHeader("AccessToken",
							"");
					
					// 重置完成后，关闭所有已打开的页面
					Iterator<Activity> iter = MyApplication.getActivityStack().iterator();
					while (iter.hasNext()) {
						iter.next().finish();
					}
					
					finish();
					startActivity(new Intent(this, LoginActivity.class));
					return;
				case requestCheckPhone:
					// If the reply has no "data" key, getString throws, and the catch below only
					// prints the stack trace.
					if("N".equals(obj.getString("data"))){
						ResponseErrorHandler.showError(this, "不存在该手机号~", "");
					}else{
						// 获得验证码
						sendVerificationCode(phoneEdit.getText().toString());
						// 开始倒计数
						startCountdown();
					}
					break;
				case 6:
					ResponseErrorHandler.showError(this, "短信已发送，请注意查收", "");
					break;
				case 5:
					submitNewPassword();
					break;
				default:
					break;
				}
			} else {
				// Any status other than "200" shows the server message, with the status as the
				// code, for every request type.
				ResponseErrorHandler.showError(this, msg, status);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int type, int errorCode, String msg) {
		// Network failures of every request type show the message with the numeric code as text.
		ResponseErrorHandler.showError(this, msg, errorCode+"");
	}
}
