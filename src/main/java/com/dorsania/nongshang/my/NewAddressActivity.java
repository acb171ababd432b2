/*
 * Creates or edits a delivery address. When the intent carries an "addressVO" extra, its fields
 * prefill the form; otherwise an empty AddressVO is filled instead. The region comes from an
 * AreaPopupWindow whose selection listener is AddressCitySelectListener. Saving copies the form
 * into the address, validates it field by field, and posts it as JSON. The endpoint is add or
 * edit, depending on whether the address has an id. Any successful response closes the page.
 */
package com.dorsania.nongshang.my;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorsania.nongshang.ActivitySupport;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.entity.AddressVO;
import com.dorsania.nongshang.util.NetworkClient;
import com.dorsania.nongshang.util.ResponseErrorHandler;
import com.dorsania.nongshang.util.ResultCallback;
import com.dorsania.nongshang.util.UiUtils;
import com.dorsania.nongshang.view.wheelview.AreaPopupWindow;

import java.util.regex.Pattern;

public class NewAddressActivity extends ActivitySupport implements
        View.OnTouchListener, ResultCallback {

    private EditText nameEdit, phoneEdit, addressEdit;

    private LinearLayout regionLayout;

    TextView regionView;

    private TextView saveView;

    AddressVO address;

    AreaPopupWindow areaPopup;

    /**
     * Declared and set to null here; none of the methods below assign or run it.
     */
    AsyncTask<Void, Void, String> asyncTask = null;

    Gson gson = new Gson();

    /**
     * Current region selection, prefilled from an existing address. These are copied into the
     * address only when save is tapped. Validation requires province and city, but district may
     * stay empty.
     */
    String province = "";
    String city = "";
    String district = "";

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_new_address, null);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	initViews();
    }

    private void initViews() {
        address = (AddressVO) getIntent().getSerializableExtra("addressVO");
        nameEdit = (EditText) findViewById(R.id.editText_name);
        phoneEdit = (EditText) findViewById(R.id.editText_phone);
        regionView = (TextView) findViewById(R.id.textView_region);
        regionView.setOnClickListener(this);
        addressEdit = (EditText) findViewById(R.id.editText_address);
        saveView = (TextView) findViewById(R.id.textView_save);
        regionLayout = (LinearLayout) findViewById(R.id.linearLayout_region);
        // Touches on the region row go to onTouch, which hides the keyboard.
        regionLayout.setOnTouchListener(this);
        saveView.setOnClickListener(this);

        if (address != null) {
        	province = address.getProvince();
        	city = address.getCity();
        	district = address.getDistrict();
            nameEdit.setText(address.getReceiverName() + "");
            phoneEdit.setText(address.getReceiverPhone() + "");
            // The region label is the three parts joined with no separator.
            regionView.setText(address.getProvince() + address.getCity() +address.getDistrict());
            addressEdit.setText(address.getAddress() + "");
            
        } else {
            address = new AddressVO();
        }
        // Offers wheels over the full region hierarchy, with cyclic scrolling. Selections are
        // reported to AddressCitySelectListener, which receives this activity.
        areaPopup = new AreaPopupWindow(this, AreaPopupWindow.Type.ALL);
        areaPopup.setCyclic(true);
        areaPopup.setOnCitySelectListener(new AddressCitySelectListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.textView_save:
            // 校验相關數據
            address.setReceiverName(nameEdit.getText().toString());
            address.setReceiverPhone(phoneEdit.getText().toString());
            address.setAddress(addressEdit.getText().toString());
            address.setProvince(province);
            address.setCity(city);
            address.setDistrict(district);
            // Accepts 11 digits starting 13, 15, 17 or 18. After 15 the third digit may be any
            // digit except 4, so 15412345678 is rejected while 15512345678 passes.
            Pattern pattern = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$");
            // Each failed check shows its message and returns, which also skips the super.onClick
            // call at the end.
            if (UiUtils.isEmpty(address.getReceiverName())) {
                ResponseErrorHandler.showError(this, "收货人不能为空", "");
                return;
            } else if (UiUtils.isEmpty(address.getReceiverPhone())) {
                ResponseErrorHandler.showError(this, "联系方式不能为空", "");
                return;
            } else if (!pattern.matcher(phoneEdit.getText().toString()).matches()) {
                ResponseErrorHandler.showError(this, "请填写正确的手机号", "");
                return;
            } else if (UiUtils.isEmpty(address.getProvince()) || UiUtils.isEmpty(address.getCity())) {
                ResponseErrorHandler.showError(this, "所在地区有误", "");
                return;
            } else if (UiUtils.isEmpty(address.getAddress())) {
                ResponseErrorHandler.showError(this, "详细地址不能为空", "");
                return;
                // 所有非法性检查通過
            } else if (UiUtils.isEmpty(address.getId())) {
                // 提交新增地址到後台
            	new NetworkClient().requestInBackground(context,
                        "http://api.example:8180/shop/async/user/addressAdd",
                        gson.toJson(address), 0, this);
            } else {
            	// On edit, isDefault is cleared before serialization, so the edit request does not
            	// carry the default flag taken from the existing address.
            	address.setIsDefault(null);
                // 提交修改地址到後台
                new NetworkClient().requestInBackground(context,
                        "http://api.example:8180/shop/async/user/addressEdit",
                        gson.toJson(address), 0, this);
            }
            break;
        case R.id.textView_region:
            // 选择所在地区
            // 让软键盘不显示
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            // The popup is positioned with the address's stored region values. Those change only
            // when save runs, so a selection made since then is not what the popup is given.
            areaPopup.showAtLocation(
            		address.getProvince(), 
            		address.getCity(), 
            		address.getDistrict(), 
            		regionView, Gravity.BOTTOM, 0, 0);
            break;
        }
        // Runs for every click that reaches here, after the switch, so the base activity also
        // handles clicks on its own views.
        super.onClick(v);
    }

    @Override
    public String getTitleText() {
        return "编辑地址";
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        UiUtils.hideKeyboard(this);
        // Returning false leaves the touch unconsumed, so it still reaches the row's other
        // handlers.
        return false;
    }

    @Override
    public void onSuccess(int type, String content) {
        // Both add and edit report type 0. Any successful response closes the page without reading
        // its content.
        finish();
    }

    @Override
    public void onFailure(int type, int errorCode, String msg) {
        ResponseErrorHandler.showError(this, msg, errorCode + "");
    }
}
