/*
 * Shows the phone number bound to the current user, or a placeholder when none is bound, and opens
 * BindChangeActivity to change it.
 */
package com.dorsania.nongshang.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsania.nongshang.ActivitySupport;
import com.dorsania.nongshang.MyApplication;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.util.PrefsHelper;

public class BindingActivity
        extends ActivitySupport
{
    private RelativeLayout changeButton;
    private TextView phoneText;
    PrefsHelper preferences;
    private String phone;

    @Override
    public View createContentView()
    {
        return View.inflate(this, R.layout.activity_binding, null);
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.preferences = new PrefsHelper(this);
        initViews();
    }

    private void initViews() {
        this.changeButton = ((RelativeLayout)findViewById(R.id.rl_change));
        this.phoneText = ((TextView)findViewById(R.id.tv_phone));
        this.changeButton.setOnClickListener(this);
        refreshPhone();
    }

    private void refreshPhone() {
        this.phone = MyApplication.getInstance().getUserDetails().getPhone();
        // A null or empty phone shows "未绑定" in place of a number.
        if ((this.phone == null) || ("".equals(this.phone)))
            this.phoneText.setText("未绑定");
        else
            this.phoneText.setText(this.phone);
    }

    public void onClick(View v)
    {
        switch (v.getId()) {
            // The change row opens BindChangeActivity; the other case closes this screen.
            case R.id.rl_change:
                startActivity(new Intent(this, BindChangeActivity.class));
                break;
            case 2131427628:
                finish();
                break;
        }
    }

    protected void onResume()
    {
        super.onResume();
        // Re-reading on resume makes a number changed in BindChangeActivity show up when the user
        // comes back.
        refreshPhone();
    }

    public String getTitleText()
    {
        return "绑定管理";
    }
}
