/*
 * Lets the user pick between two rows. On entry, the rows show the sex value held in the shared
 * user details. A tap updates that value in memory and on screen, and then saveSex sends it to the
 * server. When the reply comes back through onSuccess, the screen closes. The first row stores Y
 * and the second stores N; any other stored value shows neither row as selected.
 */
package com.dorsania.nongshang.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorsania.nongshang.ActivitySupport;
import com.dorsania.nongshang.MyApplication;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.entity.UserDetailsVO;
import com.dorsania.nongshang.util.NetworkClient;
import com.dorsania.nongshang.util.ResponseErrorHandler;
import com.dorsania.nongshang.util.ResultCallback;

/**
 * 性别选择
 */
public class SexChoiceActivity extends ActivitySupport implements ResultCallback {
    public final int modeOne = 1;
    public final int modeTwo = 2;
    public final int modeThree = 3;
    private RelativeLayout maleLayout;
    private RelativeLayout femaleLayout;
    private TextView maleText;
    private TextView femaleText;
    private ImageView maleCheck;
    private ImageView femaleCheck;

    @Override
    public View createContentView() {
        return View.inflate(SexChoiceActivity.this, R.layout.activity_sex_choice, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        maleLayout = (RelativeLayout) findViewById(R.id.sex_choice_one_rl);
        femaleLayout = (RelativeLayout) findViewById(R.id.sex_choice_two_rl);
        maleText = (TextView) findViewById(R.id.sex_choice_tv1);
        femaleText = (TextView) findViewById(R.id.sex_choice_two_tv2);
        maleCheck = (ImageView) findViewById(R.id.sex_choice_iv);
        femaleCheck = (ImageView) findViewById(R.id.sex_choice_two_iv);
        maleLayout.setOnClickListener(this);
        femaleLayout.setOnClickListener(this);
        //设置当前选中值
        if ("Y".equals(MyApplication.getInstance().getUserDetails()
                .getSex())) {
            // Y marks the first row: its text gets the highlight colour and its check mark shows,
            // while the second row keeps the plain text colour.
            maleText.setTextColor(0xFFE60000);
            femaleText.setTextColor(0xFF323232);
            maleCheck.setVisibility(View.VISIBLE);
            femaleCheck.setVisibility(View.INVISIBLE);
        } else if ("N".equals(MyApplication.getInstance().getUserDetails()
                .getSex())) {
            maleText.setTextColor(0xFF323232);
            femaleText.setTextColor(0xFFE60000);
            maleCheck.setVisibility(View.INVISIBLE);
            femaleCheck.setVisibility(View.VISIBLE);
        } else {
            // A null, empty or unknown value leaves both rows unselected.
            maleText.setTextColor(0xFF323232);
            femaleText.setTextColor(0xFF323232);
            maleCheck.setVisibility(View.INVISIBLE);
            femaleCheck.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sex_choice_one_rl:

                // The screen and the shared user details change before the request is sent, so the
                // choice stays even if the save later fails.
                maleText.setTextColor(0xFFE60000);
                femaleText.setTextColor(0xFF323232);
                maleCheck.setVisibility(View.VISIBLE);
                femaleCheck.setVisibility(View.INVISIBLE);
                MyApplication.getInstance().getUserDetails().setSex("Y");
                saveSex();
                break;
            case R.id.sex_choice_two_rl:

                maleText.setTextColor(0xFF323232);
                femaleText.setTextColor(0xFFE60000);
                maleCheck.setVisibility(View.INVISIBLE);
                femaleCheck.setVisibility(View.VISIBLE);
                MyApplication.getInstance().getUserDetails().setSex("N");
                saveSex();
                break;
            case R.id.btn_left:
                super.onClick(v);
                break;
            default:
                break;
        }
    }

    /**
     * Copies only nickname, head icon, birthday and sex into a fresh UserDetailsVO, so the edit
     * request sends just those fields, written as JSON by Gson.
     */
    private void saveSex() {
        Gson gson = new Gson();
        UserDetailsVO userDetails = MyApplication.getInstance().getUserDetails();
        UserDetailsVO updateDetails = new UserDetailsVO();
        updateDetails.setNickName(userDetails.getNickName());
        updateDetails.setHeadIcon(userDetails.getHeadIcon());
        updateDetails.setBirthday(userDetails.getBirthday());
        // Sex is read back from the shared details, which the click handler has just set.
        updateDetails.setSex(userDetails.getSex());

        String json = gson.toJson(updateDetails);
        NetworkClient networkClient = new NetworkClient();
        // onSuccess ignores request code 3 and the reply body, so any reply routed there closes
        // the screen as saved.
        networkClient.requestInBackground(context, "http://store.example:8180/shop/async/user/edit", json,
                3, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public String getTitleText() {

        return "性别";
    }

    @Override
    public void onSuccess(int requestType, String result) {
        finish();
    }

    @Override
    public void onFailure(int requestType, int statusCode, String result) {
        // On failure, the screen stays open with the changed selection, and the error text is
        // shown with its status code.
        ResponseErrorHandler.showError(this, result, statusCode + "");
    }
}
