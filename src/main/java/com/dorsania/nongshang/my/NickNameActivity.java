/*
 * Edits the user's nickname. The field is prefilled from the application's in-memory user details.
 * Tapping the right header button validates the text, writes it into those in-memory details, then
 * posts a JSON body with nickname, head icon, birthday and sex. A successful response closes the
 * page, and a failure shows the error message.
 */
package com.dorsania.nongshang.my;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.dorsania.nongshang.ActivitySupport;
import com.dorsania.nongshang.MyApplication;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.entity.UserDetailsVO;
import com.dorsania.nongshang.util.NetworkClient;
import com.dorsania.nongshang.util.ResponseErrorHandler;
import com.dorsania.nongshang.util.ResultCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 昵称设置页面
 * 
 * 
 */
public class NickNameActivity extends ActivitySupport implements
		ResultCallback {

	/** 默认请求，不做任何事 */
	public final int typeNone = 0;

	private EditText nickEdit;
	private ImageView clearView;

	@Override
	public View createContentView() {
		return View.inflate(this, R.layout.activity_nickname, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The right header button is made visible here; onClick treats it as the confirm action.
		rightButton.setVisibility(View.VISIBLE);
		initViews();
	}

	private void initViews() {
		nickEdit = (EditText) findViewById(R.id.editText_nickname);
		clearView = (ImageView) findViewById(R.id.clear_button);
		clearView.setOnClickListener(this);
		nickEdit.setText(MyApplication.getInstance().getUserDetails().getNickName());
	}

	@Override
	public void onClick(View v) {
		// The base handler runs first for every click, before the cases below.
		super.onClick(v);

		switch (v.getId()) {
		case R.id.imageView_header_left:
			finish();
			break;

		case R.id.btn_right:
			if (nickEdit.getText().toString().equals("")) {
				ResponseErrorHandler.showError(this,"用户名不能为空","");
				return;
			}
			// Length counts Java chars: "张三" has length 2 and passes, while a single character or
			// more than 10 is rejected.
			if (nickEdit.getText().toString().length() > 10
					|| nickEdit.getText().toString().length() < 2) {
				ResponseErrorHandler.showError(this,"昵称长度限定2-10个字符","");
				return;
			}
			// The whole text must match one character class. On a mismatch, the shown message
			// lists the allowed kinds of characters.
			Pattern mPattern = Pattern
					.compile("^[a-zA-Z0-9\u4E00-\u9FA5-_]+$");
			Matcher m = mPattern.matcher(nickEdit.getText().toString());
			if (!m.matches()) {
				ResponseErrorHandler.showError(this,"用户名可由中英文、数字、“_”、“-”组成",	"");
				return;
			}
			// 更新本地用户信息
			MyApplication.getInstance().getUserDetails().setNickName(nickEdit.getText().toString());
			saveNickName();
			break;
		case R.id.clear_button:
			nickEdit.setText("");
			break;
		}
	}
	
	// 保存用户信息
	private void saveNickName() {
		Gson gson = new Gson();
		UserDetailsVO user = MyApplication.getInstance().getUserDetails();
		// A fresh object holds only these four fields. Gson omits null fields by default, so the
		// body carries only these four.
		UserDetailsVO userVO = new UserDetailsVO();
		userVO.setNickName(user.getNickName());
		userVO.setHeadIcon(user.getHeadIcon());
		userVO.setBirthday(user.getBirthday());
		userVO.setSex(user.getSex());
		String body = gson.toJson(userVO);
		new NetworkClient().requestInBackground(context,
				"http://api.example:8180/shop/async/user/edit", body, typeNone, this);
	}

	@Override
	public String getTitleText() {
		return "昵称";
	}

	@Override
	public String getRightText() {
		return "确定";
	}
	
	@Override
	public void onSuccess(int type, String content) {
		// Closes the page on any success without reading the response body.
		finish();
	}

	@Override
	public void onFailure(int type, int errorCode, String msg) {
		ResponseErrorHandler.showError(this, msg, errorCode+"");
	}

}
