/*
 * Edits the user's profile: avatar, nickname, sex and birthday. onResume refills every row from
 * the application's user details each time the screen returns, so changes made in NickNameActivity
 * or SexChoiceActivity appear when the user comes back. Choosing an avatar runs a chain of
 * activity results: a gallery pick or a camera capture, then a square 200x200 crop, then the
 * cropped bitmap is saved through BitmapSaver and uploaded. A successful upload stores the
 * returned icon in the user details and calls saveUserInfo to post the profile. Birthdays are
 * chosen in a TimePopupWindow whose selections go to BirthdaySelectListener.
 */
package com.dorsania.nongshang.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorsania.nongshang.ActivitySupport;
import com.dorsania.nongshang.MyApplication;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.entity.UserDetailsVO;
import com.dorsania.nongshang.util.BitmapSaver;
import com.dorsania.nongshang.util.NetworkClient;
import com.dorsania.nongshang.util.ResponseErrorHandler;
import com.dorsania.nongshang.util.ResultCallback;
import com.dorsania.nongshang.util.UiUtils;
import com.dorsania.nongshang.view.CustomDialog;
import com.dorsania.nongshang.view.wheelview.TimePopupWindow;
import com.dorsania.nongshang.view.wheelview.TimePopupWindow.Type;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 个人信息编辑页
 */
@SuppressLint("SimpleDateFormat")
public class IndividualActivity extends ActivitySupport implements View.OnClickListener, ResultCallback {
	private RelativeLayout avatarLayout;// 头像布局
	private RelativeLayout nicknameLayout;// 昵称布局
	private RelativeLayout sexLayout;// 性别布局
	private RelativeLayout birthdayLayout;
	private ImageView avatarView;// 头像显示
	private TextView nicknameText;// 昵称显示
	private TextView sexText;// 性别显示

	TextView birthdayText;

	private CustomDialog photoDialog;// 拍照dialog
	private Uri photoUri;// 拍照uri
	private Bitmap avatarBitmap;// 头像图片

	/**
	 * Also used as the request code for the sex choice screen and for the save request in
	 * saveUserInfo. onActivityResult has no branch for it; onSuccess does.
	 */
	private final int requestNickName = 0x001;// 修改昵称请求code
	private final int requestPick = 0x002;// 选择图片请求code
	private final int requestCamera = 0x003;// 调用相机请求code
	private final int requestCrop = 0x004;// 头像裁剪后返回code
	private final int requestUpload = 0x005;// 头像上传请求code

	/**
	 * Holds whatever BitmapSaver.saveBitmap returned for the cropped avatar, and that value is
	 * what uploadInBackground sends.
	 */
	String headIconData = "";

	private boolean pendingUpload = false;

	TimePopupWindow timePicker;

	@Override
	public View createContentView() {
		return View.inflate(this, R.layout.activity_individual, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	/**
	 * 初始化布局
	 */
	public void initViews() {
		avatarLayout = (RelativeLayout) findViewById(R.id.rl_avatar);
		nicknameLayout = (RelativeLayout) findViewById(R.id.rl_nickname);
		sexLayout = (RelativeLayout) findViewById(R.id.rl_sex);
		birthdayLayout = (RelativeLayout) findViewById(R.id.rl_birthday);
		birthdayLayout.setOnClickListener(this);
		avatarView = (ImageView) findViewById(R.id.iv_avatar);
		nicknameText = (TextView) findViewById(R.id.tv_nickname);
		sexText = (TextView) findViewById(R.id.tv_sex);
		birthdayText = (TextView) findViewById(R.id.tv_birthday);

		avatarLayout.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);

		timePicker = new TimePopupWindow(this, Type.YEAR_MONTH_DAY);
		// 时间选择后回调
		timePicker.setCyclic(true);
		timePicker.setOnTimeSelectListener(new BirthdaySelectListener(this));

	}

	/**
	 * 信息保存
	 */
	final void saveUserInfo() {
		// 请求参数封装
		Gson gson = new Gson();
		// Copies only nickname, head icon, birthday and sex into a fresh object. With its default
		// settings Gson leaves null fields out, so no other user fields appear in the posted JSON.
		UserDetailsVO details = MyApplication.getInstance().getUserDetails();
		UserDetailsVO vo = new UserDetailsVO();
		vo.setNickName(details.getNickName());
		vo.setHeadIcon(details.getHeadIcon());
		vo.setBirthday(details.getBirthday());
		vo.setSex(details.getSex());
		String json = gson.toJson(vo);
		// 调用接口
		NetworkClient networkClient = new NetworkClient();
		String url = "http://api.example:8180/shop/async/user/edit";
		// The reply arrives in onSuccess under requestNickName, where only its status is read.
		networkClient.requestInBackground(this.context, url, json, requestNickName, this);
	}

	@Override
	public void onResume() {

		// 头像显示
		if (UiUtils.isNotEmpty(MyApplication.getInstance().getUserDetails().getHeadIcon())) {
			ImageLoader.getInstance().displayImage(UserSession.getUserDetails().getHeadIcon(), avatarView,
					MyApplication.getProductImageOptions());
		} else {
			avatarView.setImageResource(R.drawable.userhead);
		}

		// 昵称显示
		nicknameText.setText(UserSession.getUserDetails().getNickName());

		// 性别显示
		String sex = UserSession.getUserDetails().getSex();
		if ("Y".equals(sex)) {
			sexText.setText("男");
		} else if ("N".equals(sex)) {
			sexText.setText("女");
		} else {
			sexText.setText("");
		}
		
		
			// The birthday is a millisecond timestamp. It is rendered in the device's default time
			// zone as yyyy-MM-dd, the same pattern showBirthdayPicker parses back.
			if(MyApplication.getInstance().getUserDetails().getBirthday()!=null && !MyApplication.getInstance().getUserDetails().getBirthday().equals("")){
			Long time=MyApplication.getInstance().getUserDetails().getBirthday();
			Date date = new Date(time);  
		    Calendar ca=Calendar.getInstance();
		    ca.setTime(date);
		    String timeyear=String.valueOf(ca.get(Calendar.YEAR));
		    String timemonth;
		    // Calendar.MONTH counts from 0, so 1 is added. March has MONTH 2 and becomes "03";
		    // November has MONTH 10 and becomes "11". The < 9 test pads exactly the months that
		    // would print as one digit.
		    if(ca.get(Calendar.MONTH)<9){
		    	timemonth="0"+(ca.get(Calendar.MONTH)+1);
		    }else{
		    	timemonth=String.valueOf(ca.get(Calendar.MONTH)+1);
		    }
		    String timeday;
		    if(ca.get(Calendar.DATE)<10){
		    	timeday="0"+(ca.get(Calendar.DATE));
		    }else{
		    	timeday=String.valueOf(ca.get(Calendar.DATE));
		    }
			birthdayText.setText(timeyear+"-"+timemonth+"-"+timeday);
		}else{
			birthdayText.setText("");
		}
		super.onResume();
	}

	/**
	 * 显示头像选择dialog
	 */
	private void showPhotoDialog() {
		View contentView = getLayoutInflater().inflate(R.layout.dialog_choice_photo, null);
		// A new dialog is built on every tap, so the isShowing check below only ever sees this
		// fresh instance.
		photoDialog = new CustomDialog.Builder(this).createWithStyle(R.style.EnabledActionStyle);
		photoDialog.setContentView(contentView);
		photoDialog.getWindow().setGravity(Gravity.BOTTOM);
		photoDialog.setCanceledOnTouchOutside(true);
		if (!photoDialog.isShowing()) {
			photoDialog.show();
		}

	}

	/**
	 * dialog点击图片事件
	 */
	public void onImageClick(View view) {
		photoDialog.dismiss();

		// The chosen image's Uri comes back in onActivityResult under requestPick and goes
		// straight to cropImage.
		Intent choiceImageIntent = new Intent(Intent.ACTION_PICK, null);
		choiceImageIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(choiceImageIntent, requestPick);
	}

	/**
	 * dialog点击拍摄事件
	 */
	public void onGetPhotoClick(View view) {
		photoDialog.dismiss();

		photoUri = Uri.parse("file:///sdcard/temp.jpg");
		// Inserting an empty row into external images yields a content Uri for the camera to write
		// into. onActivityResult later queries this same row for its file path.
		photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		startActivityForResult(imageCaptureIntent, requestCamera);
	}

	/**
	 * dialog点击取消事件
	 */
	public void onCancelClick(View view) {
		if (photoDialog.isShowing()) {
			photoDialog.dismiss();
		}
	}

	/**
	 * 图片返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == requestPick) {
			// Only the presence of the Intent is checked; when it is null, as on a cancelled pick,
			// no crop is started.
			if (data != null) {
				cropImage(data.getData());
			}
		} else if (requestCode == requestCamera) {
			if (resultCode != Activity.RESULT_OK) {
				return;
			}

			String[] projection = { Media._ID, Media.ORIENTATION, Media.DATA };
			// The camera's result Intent is not read. The file path is looked up from the row
			// created in onGetPhotoClick, and the crop is given a file Uri built from that path.
			Cursor imageCursor = getContentResolver().query(photoUri, projection, null, null, null);
			imageCursor.moveToFirst();
			int columnIndex = imageCursor.getColumnIndexOrThrow(Media.DATA);
			String filePath = imageCursor.getString(columnIndex);
			imageCursor.close();
			cropImage(Uri.fromFile(new File(filePath)));
		} else if (requestCode == requestCrop) {
			if (data != null && null != data.getExtras()) {
				// The cropper returns the bitmap in the "data" extra because cropImage set
				// return-data to true.
				avatarBitmap = data.getParcelableExtra("data");
				headIconData = BitmapSaver.saveBitmap(avatarBitmap, 100);

				NetworkClient networkClient = new NetworkClient();
				String url = "http://api.example:8180/shop/async/user/uploadHeadIcon";
				networkClient.uploadInBackground(this, url, headIconData, requestUpload, this);
			}
		}
	}

	/**
	 * 裁剪图片方法实现
	 */
	private void cropImage(Uri uri) {

		// Sends the image to the camera app's crop action with a 1:1 ratio, a 200x200 output and
		// return-data true, so the result comes back as a bitmap in the Intent extras. It arrives
		// under requestCrop.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);

		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, requestCrop);
	}
	
	private void showBirthdayPicker() {
		SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
		try {
			// Empty text opens the picker at today's date; otherwise the picker starts at the
			// shown yyyy-MM-dd date. Text that fails to parse only logs, and the picker stays
			// hidden.
			if(birthdayText.getText().toString().equals("")||birthdayText.getText().toString()==null){
				timePicker.showAtLocation(birthdayText, Gravity.BOTTOM, 0, 0, new Date());
			}else{
				timePicker.showAtLocation(birthdayText, Gravity.BOTTOM, 0, 0, sdf.parse(birthdayText.getText().toString()));
			}
		}catch (ParseException e){
			e.printStackTrace();
		}
		
	}

	@Override
	public void onClick(View v) {
		// Created up front so the nickname and sex cases only need to set its target class.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_left:
			// The title bar's left button is passed up to ActivitySupport's own click handling.
			super.onClick(v);
			break;
		case R.id.rl_avatar:
			// 显示拍照dialog
			showPhotoDialog();
			break;
		case R.id.rl_nickname:
			// 跳转到修改昵称页面
			intent.setClass(this, NickNameActivity.class);
			// The result of this screen is not handled in onActivityResult; the new nickname
			// appears because onResume reads the user details again.
			startActivityForResult(intent, requestNickName);
			break;
		case R.id.rl_sex:
			// 跳转到性别选择页面
			intent.setClass(this, SexChoiceActivity.class);
			startActivityForResult(intent, requestNickName);
			break;
		case R.id.rl_birthday:
			showBirthdayPicker();
			break;
		default:
			break;

		}
	}

	@Override
	public String getTitleText() {
		return "个人信息";
	}

	@Override
	public void onSuccess(int requestCode, String responseMessage) {
		switch (requestCode) {
		case requestNickName:
			try {
				JSONObject json = new JSONObject(responseMessage);
				// getString throws JSONException when status is absent; that exception is caught
				// below and only logged.
				String status = json.getString("status");
				if ("200".equals(status)) {

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case requestUpload:
			try {
				// Both default to empty, so a reply without status falls to showError instead of
				// the success path.
				String status = "";
				String message = "";
				JSONObject json = new JSONObject(responseMessage);
				if (json.has("status")) {
					status = json.getString("status");
				}
				if (json.has("message")) {
					message = json.getString("message");
				}
				if ("200".equals(status)) {
					// The new icon is stored in the user details before saveUserInfo runs, so the
					// saved profile carries it.
					String headIcon = json.getString("data");
					UserSession.getUserDetails().setHeadIcon(headIcon);
					ImageLoader.getInstance().displayImage(UserSession.getUserDetails().getHeadIcon(), avatarView,
							MyApplication.getProductImageOptions());
					saveUserInfo();
				} else {
					ResponseErrorHandler.showError(this, message, status);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		default:
			break;
		}

	}

	@Override
	public void onFailure(int requestCode, int statusCode, String responeMessage) {
		// Failures of both the save and the upload requests end here; only an error message is
		// shown.
		ResponseErrorHandler.showError(this, responeMessage, statusCode + "");
	}
}
