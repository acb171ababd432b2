/*
 * Logs a user in and then loads their profile and VIP level before opening MainActivity. Three
 * requests run in a chain, and each one is started from onSuccess when the reply to the one before
 * it arrives, so only one request is in flight at a time. The request code tells onSuccess which
 * step's reply it is handling. The access token from the login reply is stored on the application
 * and added as a client header before the next request is sent. Saved credentials in PrefsHelper
 * prefill the form and can start the chain without a tap.
 */
package com.dorsania.nongshang.login;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorsania.nongshang.ActivitySupport;
import com.dorsania.nongshang.MainActivity;
import com.dorsania.nongshang.MyApplication;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.util.ResponseErrorHandler;
import com.dorsania.nongshang.util.NetworkClient;
import com.dorsania.nongshang.util.PrefsHelper;
import com.dorsania.nongshang.util.ResultCallback;
import com.dorsania.nongshang.util.UiUtils;
import com.dorsania.nongshang.entity.UserDetailsVO;
import com.dorsania.nongshang.entity.VipDetailVO;
import com.dorsania.nongshang.entity.VipVO;
import com.dorsania.nongshang.my.ModifyActivity;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class LoginActivity
extends ActivitySupport
implements View.OnClickListener, ResultCallback
{
  /**
   * Holds the saved userName and password; initViews reads them and the login step writes them
   * back after the server accepts them.
   */
  PrefsHelper prefs;
  private EditText userNameField;
  private EditText passwordField;
  private TextView loginButton;
  private TextView registerButton;
  private String fromPage;
  AsyncTask<Void, Void, String> loadTask = null;
  /**
   * The step values are request codes. They are compile-time constants, which lets onSuccess use
   * them as case labels to pick the next step.
   */
  private final int stepLogin = 0;
  private final int stepUserInfo = 1;
  private final int stepVip = 2;
  private Gson gson = new Gson();

  @Override
  public View createContentView() {
    return View.inflate(this, R.layout.activity_login, null);
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The guard is needed because an intent without extras has no bundle to read "from" from.
    if ((getIntent() != null) && (getIntent().getExtras() != null)) {
      this.fromPage = getIntent().getExtras().getString("from");
    }
    this.prefs = new PrefsHelper(this);
    initViews();
  }

  protected void onResume()
  {
    super.onResume();
    UiUtils.showStorageUnavailableDialog(this);
  }

  private void initViews() {
    this.userNameField = ((EditText)findViewById(R.id.et_login_account));
    this.passwordField = ((EditText)findViewById(R.id.et_login_password));
    this.loginButton = ((TextView)findViewById(R.id.btn_do_login));
    this.registerButton = ((TextView)findViewById(R.id.submit));
    this.leftButton.setVisibility(View.INVISIBLE);
    this.loginButton.setOnClickListener(this);
    this.registerButton.setOnClickListener(this);
    String userName = this.prefs.getString("userName", "");
    String password = this.prefs.getString("password", "");
    this.userNameField.setText(userName);
    // The password is filled in only when a user name was saved, so an orphan password is never
    // shown on its own.
    if (UiUtils.isNotEmpty(userName)) {
      this.passwordField.setText(password);
    }
    // log in automatically when saved credentials exist
    if ((UiUtils.isNotEmpty(userName)) && (UiUtils.isNotEmpty(password)))
      this.loginButton.performClick();
  }

  public void onClick(View v)
  {
    switch (v.getId()) {
    case R.id.btn_do_login:
      // Both fields must be non-empty; otherwise a toast is shown and no request is sent.
      if ((this.userNameField.getText().toString() != null) && (!"".equals(this.userNameField.getText().toString())) && (this.passwordField.getText().toString() != null) && (!"".equals(this.passwordField.getText().toString()))) {
        login();
      } else {
        Toast.makeText(this, "用户名号或密码不能为空~", Toast.LENGTH_SHORT).show();
      }
      break;
    case R.id.submit:
      Intent intent = new Intent(this, ModifyActivity.class);
      // The "mode" extra carries this class's name to ModifyActivity.
      intent.putExtra("mode", LoginActivity.class.getName());
      startActivity(intent);
    }
  }

  private void login() {
    RequestParams params = new RequestParams();
    params.add("userName", this.userNameField.getText().toString());
    params.add("password", this.passwordField.getText().toString());
    // Request code stepLogin routes the reply to the first branch of onSuccess.
    NetworkClient.requestPostWithContext(this, "正在登录...", "http://shop.example:8180/shop/async/user/login", params, stepLogin, this);
  }

  public void onSuccess(int requestCode, String content) {
    try {
      String status = "";
      String message = "";
      JSONObject obj = new JSONObject(content);
      // A reply without "status" leaves it as "", which falls through to the error branch.
      if (obj.has("status")) {
        status = obj.getString("status");
      }
      if (obj.has("message")) {
        message = obj.getString("message");
      }

      // requests are chained: login, then user details, then vip level
      if ("200".equals(status)) {
        switch (requestCode) {
        case stepLogin:
          // Credentials are stored only after a 200 reply, so a failed attempt never overwrites
          // the saved ones.
          this.prefs.beginEdit();
          this.prefs.putString("userName", this.userNameField.getText().toString());
          this.prefs.putString("password", this.passwordField.getText().toString());
          this.prefs.commit();
          String tempAccessToken = obj.getString("data");
          this.app.accessToken = tempAccessToken;
          // The header must be added before the whoami request is sent, or that request would go
          // out without the new token.
          this.app.httpClient.addHeader("AccessToken", tempAccessToken);

          NetworkClient.requestGetWithContext(this, "加载数据...", "http://shop.example:8180/shop/async/user/whoami", stepUserInfo, this);

          break;
        case stepUserInfo:
          // The details are stored on the app before the VIP request because the stepVip branch
          // writes into this same object through getUserDetails.
          UserDetailsVO user = this.gson.fromJson(obj.getString("data"), UserDetailsVO.class);
          this.app.setUserDetails(user);
          NetworkClient.requestGetWithContext(this, "加载数据...", "http://shop.example:8180/shop/async/user/vip", stepVip, this);

          break;
        case stepVip:
          if (obj.has("data")) {
            VipDetailVO levelDetail = this.gson.fromJson(obj.getString("data"), VipDetailVO.class);
                        this.app.getUserDetails().setVipDetailVO(levelDetail);
            // The entry whose id equals the level is chosen. For example, level "2" with ids "1",
            // "2", "3" selects the second entry; with no match, no VipVO is set.
            for (VipVO vip : levelDetail.getVipList())
              if ((levelDetail.getLevel() != null) && (levelDetail.getLevel().equals(vip.getId()))) {
                this.app.getUserDetails().setVipVO(vip);
                break;
              }
          }
          // MainActivity opens even when the VIP reply has no "data", so login still completes
          // without VIP details.
          startActivity(new Intent(this, MainActivity.class));
          finish();
        }
      }
      else
        ResponseErrorHandler.showError(this, message, status);
    }
    catch (Exception e) {
      e.printStackTrace();
      // Any exception, such as a malformed body or a missing "data", ends in the same generic
      // login-failed message.
      ResponseErrorHandler.showError(this, "登录失败...", "");
    }
  }

  public void onFailure(int requestCode, int statusCode, String content)
  {
    // An empty body falls back to the generic message, with the HTTP status code passed along.
    if (UiUtils.isEmpty(content))
      ResponseErrorHandler.showError(this, "登录失败...", statusCode + "");
    else
      ResponseErrorHandler.showError(this, content, statusCode + "");
  }

  public void onBackPressed()
  {
    super.onBackPressed();
    finish();
    // Besides closing this screen, back also calls finishAllActivities on the application.
    this.app.finishAllActivities();
  }

  public String getTitleText()
  {
    return "登录";
  }
}
