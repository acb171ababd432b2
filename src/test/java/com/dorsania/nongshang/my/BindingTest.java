/*
 * Changes the bound phone from Settings. The change screen first rejects a malformed number and
 * one that is already registered, then sends a code, which the test reads from ShopServer.
 * Submitting that code must issue a new access token, store the new phone on the user and close
 * both the change and binding screens.
 */
package com.dorsania.nongshang.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dorsania.nongshang.MyApplication;
import com.dorsania.nongshang.R;

import org.junit.Test;

import backend.ShopServer;

public class BindingTest extends MyTestBase {

    @Test
    public void bindsANewPhoneAfterTheCode() {
        SettingActivity s = openFromMy(R.id.rl_setting, SettingActivity.class);
        BindingActivity binding = tap(s, R.id.header_left, BindingActivity.class);
        assertEquals(PHONE, text(binding, R.id.tv_phone));
        BindChangeActivity c = tap(binding, R.id.rl_change, BindChangeActivity.class);

        type(c, R.id.et_phone, "12345");
        expectToast(c, R.id.btn_request_verification_code, "请填写正确的手机号");
        type(c, R.id.et_phone, "13800000002");
        expectToast(c, R.id.btn_request_verification_code, "此号码已注册过~");

        String phone = "13912345678";
        type(c, R.id.et_phone, phone);
        expectToast(c, R.id.btn_request_verification_code, "短信已发送，请注意查收");
        // Once a code is sent, the send button stays disabled, so a second request cannot follow
        // at once.
        assertFalse(c.sendCodeButton.isEnabled());
        type(c, R.id.et_verification_code, ShopServer.lastCode(phone));
        // The token is kept before submitting so that the test can show the rebind replaced it.
        String oldToken = MyApplication.getInstance().accessToken;
        expectToast(c, R.id.btn_right, "修改成功");
        assertNotEquals(oldToken, MyApplication.getInstance().accessToken);
        assertEquals(phone, MyApplication.getInstance().getUserDetails().getPhone());
        assertTrue(c.isFinishing() && binding.isFinishing());
    }
}
