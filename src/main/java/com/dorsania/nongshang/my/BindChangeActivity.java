/*
 * Changes the phone number bound to the account. The number is first checked against a pattern,
 * and the server is asked whether it is already registered. An unregistered number gets a
 * verification code by SMS, and the send button is locked for a 60-second countdown driven by a
 * Timer. The next step posts the number and code for checking. A passing check triggers the bind
 * request, whose reply carries the new access token. onSuccess moves the flow along by request
 * code: requestCheckPhone, then 5 (send code), then 6 (check code), then requestBindMobile.
 */
package com.dorsania.nongshang.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsania.nongshang.ActivitySupport;
import com.dorsania.nongshang.MainActivity;
import com.dorsania.nongshang.MyApplication;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.util.NetworkClient;
import com.dorsania.nongshang.util.PrefsHelper;
import com.dorsania.nongshang.util.ResponseErrorHandler;
import com.dorsania.nongshang.util.ResultCallback;
import com.loopj.android.http.RequestParams;

import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class BindChangeActivity
        extends ActivitySupport
        implements ResultCallback
{
    private EditText phoneField;
    private ImageView clearPhoneButton;
    private ImageView clearCodeButton;
    TextView sendCodeButton;
    private EditText codeField;
    protected final int requestCodeNone = 0;
    private final int requestBindMobile = 1;
    protected final int requestReserved2 = 2;
    protected final int requestReserved3 = 3;
    /**
     * This code marks the "already registered?" query; its reply decides whether a code is sent.
     */
    private final int requestCheckPhone = 4;
    Handler handler = new BindChangeHandler(this);
    /**
     * Seconds left before a code can be requested again; startCountdown sets it to 60.
     */
    int countdown;
    Timer timer;

    @Override
    public String getRightText() {
        return "下一步";
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.rightButton.setVisibility(View.VISIBLE);
        initViews();
    }

    private void initViews() {
        this.phoneField = ((EditText)findViewById(R.id.et_phone));
        this.clearPhoneButton = ((ImageView)findViewById(R.id.iv_clear_phone));
        this.sendCodeButton = ((TextView)findViewById(R.id.btn_request_verification_code));
        this.codeField = ((EditText)findViewById(R.id.et_verification_code));
        this.clearCodeButton = ((ImageView)findViewById(R.id.iv_clear_code));
        this.sendCodeButton.setOnClickListener(this);
        this.clearPhoneButton.setOnClickListener(this);
        this.clearCodeButton.setOnClickListener(this);
    }

    public void onClick(View v)
    {
        switch (v.getId()) {
            case 2131427475:
                this.phoneField.setText("");
                break;
            case 2131427476:
                checkPhoneRegistered();
                break;
            case 2131427479:
                this.codeField.setText("");
                break;
            case 2131427630:
                // Only the phone field is checked for emptiness; the code is sent exactly as
                // typed.
                if ((this.phoneField.getText().toString() != null) && (!"".equals(this.phoneField.getText().toString()))) {
                    RequestParams params = new RequestParams();
                    params.add("phone", this.phoneField.getText().toString());
                    params.add("verificationCode", this.codeField.getText().toString());
                    // Request code 6 makes onSuccess call bindNewMobile once the code passes the
                    // check.
                    NetworkClient.requestPostWithContext(this, "正在校验...", "http://shop.example:8180/shop/async/common/checkVerificationCode", params, 6, this);
                } else {
                    ResponseErrorHandler.showError(this, "手机号不能为空", "");
                }break;
            case 2131427628:
                finish();
                break;
        }
    }

    private void checkPhoneRegistered() {
        if ((this.phoneField.getText().toString() != null) && (!"".equals(this.phoneField.getText().toString())))
        {
            // The number must be 11 digits starting with 13, 15 (but not 154), 17 or 18. For
            // example, 13812345678 passes, while 15412345678 and 12812345678 fail.
            Pattern pattern = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$");
            Matcher matcher = pattern.matcher(this.phoneField.getText().toString());
            if (matcher.matches())
            {
                // This call passes no progress text, unlike the code check, and the number is
                // appended to the query string as entered.
                NetworkClient.requestGet("http://shop.example:8180/shop/async/common/existed?phone=" + this.phoneField.getText(), requestCheckPhone, this);
            }
            else
            {
                ResponseErrorHandler.showError(this, "请填写正确的手机号", "");
            }
        }
        else
            ResponseErrorHandler.showError(this, "手机号不能为空", "");
    }

    private void bindNewMobile()
    {
        RequestParams params = new RequestParams();
        params.add("phone", this.phoneField.getText().toString());

        // The reply to this request is handled in the requestBindMobile case of onSuccess.
        NetworkClient.requestPost("http://shop.example:8180/shop/async/user/bindNewMobile", params, requestBindMobile, this);
    }

    private void sendVerificationCode(String phoneString) {
        RequestParams params = new RequestParams();
        params.add("phone", phoneString);

        NetworkClient.requestPost("http://shop.example:8180/shop/async/common/sendVerificationCode", params, 5, this);
    }

    private void startCountdown() {
        // The timer is created once and reused by later countdowns until onDestroy clears it.
        if (this.timer == null) {
            this.timer = new Timer();
        }
        this.countdown = 60;
        this.sendCodeButton.setEnabled(false);
        this.sendCodeButton.setTextColor(Color.parseColor("#AEAEAE"));
        // The first run fires at once, and later runs follow every 1000 ms.
        this.timer.schedule(new CountdownTask(this), 0L, 1000L);
    }

    public void onDestroy() {
        super.onDestroy();
        if (this.timer != null) {
            // Cancelling stops all scheduled runs, so no countdown task keeps firing after the
            // activity is destroyed.
            this.timer.cancel();
            this.timer.purge();
            this.timer = null;
        }
    }

    public String getTitleText()
    {
        return "修改绑定";
    }

    @Override
    public View createContentView()
    {
        return View.inflate(this, R.layout.activity_bind_change, null);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only a RESULT_OK result for request code 1 closes this screen; every other result is
        // ignored.
        if ((requestCode == 1) && (resultCode == Activity.RESULT_OK))
            finish();
    }

    public void onSuccess(int requestCode, String content)
    {
        try
        {
            String status = "";
            String message = "";
            JSONObject obj = new JSONObject(content);
            String result = null;
            // result stays null when the reply has no "data".
            if (obj.has("data")) {
                result = obj.getString("data");
            }
            if (obj.has("status")) {
                status = obj.getString("status");
            }
            if (obj.has("message")) {
                message = obj.getString("message");
            }
            if ("200".equals(status)) {
                switch (requestCode) {
                    case requestCheckPhone:
                        // "N": the number is not registered yet, so a code may be sent
                        if ("N".equals(result)) {
                            sendVerificationCode(this.phoneField.getText().toString());
                            // The countdown starts as soon as the send request is issued, without
                            // waiting for its reply.
                            startCountdown();
                        }
                        else
                            ResponseErrorHandler.showError(this, "此号码已注册过~", "");
                        break;
                    case requestBindMobile:
                        ResponseErrorHandler.showError(this, "修改成功", "");
                        PrefsHelper helper = new PrefsHelper(this);
                        helper.beginEdit();
                        // Saving the new number as "userName" means LoginActivity will prefill it
                        // next time.
                        helper.putString("userName", this.phoneField.getText().toString());
                        helper.commit();
                        // The bind reply's "data" becomes the new access token, and the header is
                        // updated so later requests carry it.
                        MyApplication.getInstance().accessToken = result;
                        MyApplication.getInstance().httpClient.addHeader("AccessToken", result);
                        MyApplication.getInstance().getUserDetails().setPhone(this.phoneField.getText().toString());
                        // The flow ends by calling finishActivitiesAbove with
                        // MainActivity.instance, rather than by finishing only this screen.
                        MyApplication.getInstance().finishActivitiesAbove(MainActivity.instance);
                        break;
                    case 5:
                        ResponseErrorHandler.showError(this, "短信已发送，请注意查收", "");
                        break;
                    case 6:
                        // Reaching code 6 means the verification code passed, so the number is
                        // bound now.
                        bindNewMobile();
                }
            }
            else
                ResponseErrorHandler.showError(this, message, status);
        }
        catch (JSONException e) {
            // JSON errors are only printed; the user sees no message.
            e.printStackTrace();
        }
    }

    public void onFailure(int requestCode, int statusCode, String content)
    {
        ResponseErrorHandler.showError(this, content, statusCode + "");
    }
}
