/*
 * Exercises the rows of the settings screen reached from the My tab. These are the links to
 * binding, password change, share and about, plus the back buttons. They also include the update
 * check, which downloads the newer package from ShopServer and starts its install, and cache
 * clearing followed by logout. The update test changes ShopServer's newest version and resets it
 * in finally, so other tests never see a pending update.
 */
package com.dorsania.nongshang.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;

import com.dorsania.nongshang.MyApplication;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.login.LoginActivity;
import com.dorsania.nongshang.settings.AppConfig;
import com.dorsania.nongshang.util.PrefsHelper;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import backend.ShopServer;

public class SettingsTest extends MyTestBase {

    @Test
    public void rowsOpenBindingPasswordShareAndAbout() {
        SettingActivity s = openFromMy(R.id.rl_setting, SettingActivity.class);
        tap(s, R.id.header_left, BindingActivity.class);
        ModifyActivity modify = tap(s, R.id.setting_user_info_rl, ModifyActivity.class);
        // The mode extra, holding SettingActivity's class name, tells the password screen that
        // settings opened it.
        assertEquals(SettingActivity.class.getName(), modify.getIntent().getStringExtra("mode"));
        s.findViewById(R.id.setting_share_rl).performClick();
        // Sharing starts a system chooser, not a screen of the app.
        Intent chooser = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        AboutActivity about = tap(s, R.id.setting_about_rl, AboutActivity.class);
        assertEquals("http://shop.example:8180/shop/about.html",
                shadowOf((WebView) about.findViewById(R.id.wv_content)).getLastLoadedUrl());
    }

    @Test
    public void updateCheckDownloadsTheNewerApkAndStartsItsInstall() throws Exception {
        SettingActivity s = openFromMy(R.id.rl_setting, SettingActivity.class);
        // ShopServer is made to offer version 1.1, with the build's resources.ap_ as the file to
        // download; that file is found through the buildDir system property.
        ShopServer.setNewestVersion("1.1", new File(System.getProperty("buildDir"), "resources.ap_"));
        // The download is written under AppConfig.appDir, and storage is reported as mounted
        // before the check starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            s.findViewById(R.id.setting_update_rl).performClick();
            waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            confirmDialog(R.id.left);
            // Confirming the update dialog starts the download behind a progress dialog.
            assertTrue(s.progressDialog.isShowing());
            // The test treats the NEED_SHOW_GUIDE preference turning true as the sign that the
            // download finished and the install step ran.
            waitUntil("download and install step", () -> new PrefsHelper(s).getBoolean("NEED_SHOW_GUIDE", false));
            assertTrue(new File(AppConfig.appDir + "nongshang.apk").length() > 0);
            Intent install = shadowOf(s).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            // Reset in finally, so that a failed check still leaves no newer version on offer.
            ShopServer.setNewestVersion(null);
        }
    }

    @Test
    public void clearCacheThenLogout() throws Exception {
        SettingActivity s = openFromMy(R.id.rl_setting, SettingActivity.class);
        File cached = new File(AppConfig.appDir, "cached.jpg");
        cached.getParentFile().mkdirs();
        // The createNewFile check proves that the file did not exist before, so its absence
        // afterwards comes from the clear.
        assertTrue(cached.createNewFile());
        s.findViewById(R.id.setting_clear_cache_rl).performClick();
        // The clear runs only once the dialog's left button confirms it.
        expectToast(ShadowDialog.getLatestDialog().findViewById(R.id.left), "清空完毕");
        assertFalse(cached.exists());
        // Clearing removes the files but keeps the directory.
        assertTrue(new File(AppConfig.appDir).isDirectory());

        // Logout starts the login screen, finishes both the settings and main screens, and empties
        // the token and the saved password.
        expectToast(s, R.id.setting_logout_tv, "退出成功");
        assertNext(LoginActivity.class);
        assertTrue(s.isFinishing() && main.isFinishing());
        assertEquals("", MyApplication.getInstance().accessToken);
        assertEquals("", new PrefsHelper(s).getString("password", ""));
    }

    @Test
    public void titleBarBackClosesTheScreens() {
        SettingActivity s = openFromMy(R.id.rl_setting, SettingActivity.class);
        // Only the password screen is opened through settings; the others are built directly,
        // since only their title bar is tested.
        Activity[] screens = {s, tap(s, R.id.setting_user_info_rl, ModifyActivity.class),
                Robolectric.buildActivity(IndividualActivity.class).setup().get(), Robolectric.buildActivity(SexChoiceActivity.class).setup().get(),
                Robolectric.buildActivity(SuggestActivity.class).setup().get(), Robolectric.buildActivity(SuggestActivityHome.class).setup().get()};
        for (Activity a : screens) {
            // btn_left is the back button on each of these screens, and tapping it must finish the
            // screen.
            a.findViewById(R.id.btn_left).performClick();
            assertTrue(a.getClass().getSimpleName(), a.isFinishing());
        }
    }
}
