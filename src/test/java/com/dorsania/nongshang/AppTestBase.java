/*
 * Shared setup for the app's Robolectric tests: each test class starts its own ShopServer on port
 * 8180 and stops it afterwards. The helpers drive the app the way a user would: openLogin and
 * login go through the launcher and the login screen, and started, startNext and show turn the
 * intents the app fires into running activities. waitUntil connects the app's background work with
 * the test thread by idling the main looper until a condition holds.
 */
package com.dorsania.nongshang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsania.nongshang.fragment.HomeFragment;
import com.dorsania.nongshang.login.LoginActivity;
import com.dorsania.nongshang.shopping.ProductDetailActivity;
import com.dorsania.nongshang.util.PrefsHelper;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.ShopServer;

/** Base of the app's tests: a fresh stub backend for each test class, and helpers to wait and log in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";

    private static ShopServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Static and started once per class, so every test method of a class shares the same
        // server.
        server = ShopServer.start(8180);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper with short sleeps until the condition holds; fails after 15 s. */
    public static void waitUntil(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling runs callbacks posted to the main thread, such as network responses, before
            // each check, so a condition already true returns without any sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, which is what ends the loop on timeout.
                fail("timed out waiting for: " + what);
            }
            try {
                // The short sleep gives background threads time to post their results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The next activity the app started, built and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Class<T> expected) {
        // Takes the intent off the queue, so a second call sees the next one; it does not wait.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The null check comes first, so a missing intent fails with the message instead of a
        // NullPointerException.
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The launcher with the guide already seen: it opens the login screen, which is returned. */
    public static LoginActivity openLogin() {
        PrefsHelper prefs = new PrefsHelper(RuntimeEnvironment.getApplication());
        // The flag is committed before GuideActivity is built, so it is already stored when that
        // activity is created.
        prefs.beginEdit();
        prefs.putBoolean("NEED_SHOW_GUIDE", false);
        prefs.commit();
        Robolectric.buildActivity(GuideActivity.class).setup();
        return startNext(LoginActivity.class);
    }

    /** Logs the seeded user in the way the app does: launcher, then the login screen; returns MainActivity. */
    public static MainActivity login() {
        return login(PHONE, PASSWORD);
    }

    public static MainActivity login(String phone, String password) {
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.et_login_account)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.btn_do_login).performClick();
        // Login runs asynchronously, so the test waits until the login screen finishes before
        // expecting MainActivity.
        waitUntil("login", () -> login.isFinishing());
        return startNext(MainActivity.class);
    }

    /** The detail screen the home page's bridge opens, once the product and its SKUs came. */
    public static ProductDetailActivity detailFromHome(MainActivity main, String productId) {
        ((HomeFragment) main.fragments.get(0)).detail(productId);
        ProductDetailActivity detail = show(ProductDetailActivity.class, started());
        waitUntil("product and SKUs", () -> !text(detail, R.id.product_detail_name).isEmpty()
                && detail.findViewById(R.id.product_detail_spec_button).isEnabled());
        return detail;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Waits for the next screen the app starts and returns its Intent. */
    public static Intent started() {
        // Peeks without taking the intent, so the wait leaves it on the queue for the call below.
        waitUntil("a screen to start", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static <T extends Activity> T show(Class<T> type, Intent intent) {
        // Checks the intent's target class before building, so a different screen fails here
        // rather than crashing in setup.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
