/*
 * Drives ModifyActivity for both reset and change. The reset path first checks each validation
 * toast in the order the screen raises them. Both paths then share a helper that requests a code
 * for the seeded PHONE, reads it from ShopServer, enters PASSWORD twice and expects the login
 * screen to start next.
 */
package com.dorsania.nongshang.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dorsania.nongshang.MyApplication;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.login.LoginActivity;

import org.junit.Test;

import backend.ShopServer;

/** Password reset (from login, common/forgetPwd) and change (from settings, user/chPwd); both keep the seeded password. */
public class PasswordTest extends MyTestBase {

    private static void sendCodeAndSubmit(ModifyActivity m) {
        type(m, R.id.editText_reset_phone, PHONE);
        expectToast(m, R.id.textView_check, "短信已发送，请注意查收");
        // The send-code button stays disabled after a code goes out.
        assertFalse(m.sendCodeView.isEnabled());
        type(m, R.id.editText_code, ShopServer.lastCode(PHONE));
        type(m, R.id.editText_password, PASSWORD);
        type(m, R.id.editText_confirm, PASSWORD);
        expectToast(m, R.id.textView_submit, "修改成功");
        assertNext(LoginActivity.class);
    }

    @Test
    public void resetFromLoginRefusesWrongInputThenResets() {
        ModifyActivity m = tap(openLogin(), R.id.submit, ModifyActivity.class);

        // The phone format is checked before the server lookup, so a malformed number gets its own
        // toast before the unknown-number one.
        type(m, R.id.editText_reset_phone, "12345");
        expectToast(m, R.id.textView_check, "请填写正确的手机号");
        type(m, R.id.editText_reset_phone, "13900000000");
        expectToast(m, R.id.textView_check, "不存在该手机号~");
        // A mismatch is reported before emptiness; clearing both fields afterwards brings up the
        // empty-password toast.
        type(m, R.id.editText_password, "abc123");
        type(m, R.id.editText_confirm, "abc124");
        expectToast(m, R.id.textView_submit, "两次输入的密码不正确");
        type(m, R.id.editText_password, "");
        type(m, R.id.editText_confirm, "");
        expectToast(m, R.id.textView_submit, "密码不能为空");

        sendCodeAndSubmit(m);
    }

    @Test
    public void changeFromSettingsLogsOut() {
        SettingActivity s = openFromMy(R.id.rl_setting, SettingActivity.class);
        sendCodeAndSubmit(tap(s, R.id.setting_user_info_rl, ModifyActivity.class));
        // Changing the password from settings also logs out, which leaves the access token empty.
        assertEquals("", MyApplication.getInstance().accessToken);
    }
}
