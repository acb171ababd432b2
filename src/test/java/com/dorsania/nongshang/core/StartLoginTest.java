/*
 * Covers starting the app: the three-page guide shown once before login, login storing the access
 * token, user details and saved name so that a later start logs in by itself, and the login
 * screen's messages for empty fields and a wrong password, plus the link that opens the reset
 * screen.
 */
package com.dorsania.nongshang.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.dorsania.nongshang.AppTestBase;
import com.dorsania.nongshang.GuideActivity;
import com.dorsania.nongshang.MainActivity;
import com.dorsania.nongshang.MyApplication;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.login.LoginActivity;
import com.dorsania.nongshang.my.ModifyActivity;
import com.dorsania.nongshang.settings.AppConfig;
import com.dorsania.nongshang.util.PrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StartLoginTest extends AppTestBase {

    @Test
    public void guideShowsThreePagesOnceAndTheLastOpensLogin() {
        // Clearing the flag first shows that creating GuideActivity sets it.
        AppConfig.initialized = false;
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertTrue(AppConfig.initialized);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vpg_content);
        assertEquals(3, pager.getAdapter().getCount());
        // A tap on the first page starts nothing; only the last page opens login.
        pager.getChildAt(0).performClick();
        assertNull(shadowOf(guide).getNextStartedActivity());
        // Jumping without animation makes the last page the pager's last child, the one tapped
        // next.
        pager.setCurrentItem(2, false);
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        startNext(LoginActivity.class);
        assertTrue(guide.isFinishing());

        // Once the guide has run, NEED_SHOW_GUIDE is false, so a second guide goes straight to
        // login and finishes.
        assertFalse(new PrefsHelper(guide).getBoolean("NEED_SHOW_GUIDE", true));
        GuideActivity again = Robolectric.buildActivity(GuideActivity.class).setup().get();
        startNext(LoginActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void loginStoresTokenUserAndVipThenSavedCredentialsLogInByThemselves() {
        MainActivity main = login();
        MyApplication app = MyApplication.getInstance();
        // The token, nickname and VIP id come from the server's answer to login.
        assertFalse(app.accessToken.isEmpty());
        assertEquals("老王", app.getUserDetails().getNickName());
        assertEquals("2", app.getUserDetails().getVipVO().getId());
        assertEquals(PHONE, new PrefsHelper(main).getString("userName", ""));

        // With credentials saved, the next start passes the guide, and login finishes by itself
        // and opens MainActivity.
        Robolectric.buildActivity(GuideActivity.class).setup();
        LoginActivity auto = startNext(LoginActivity.class);
        waitUntil("auto login", auto::isFinishing);
        startNext(MainActivity.class);
    }

    @Test
    public void emptyFieldsAndWrongPasswordShowTheirMessagesAndResetOpensModify() {
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.et_login_account)).setText(PHONE);
        login.findViewById(R.id.btn_do_login).performClick();
        assertEquals("用户名号或密码不能为空~", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.et_login_password)).setText("wrong");
        login.findViewById(R.id.btn_do_login).performClick();
        // The wrong-password message comes from the server, so it is awaited, and the login screen
        // stays open.
        waitUntil("server message", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        login.findViewById(R.id.submit).performClick();
        // The submit button opens ModifyActivity with the login class name as its mode.
        assertEquals(LoginActivity.class.getName(), startNext(ModifyActivity.class).getIntent().getStringExtra("mode"));
    }
}
