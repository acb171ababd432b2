/*
 * Shared helpers for the member-area tests, built on AppTestBase's login, startNext and waitUntil.
 * openFromMy stores the logged-in main screen in the static main, which later helpers and tests
 * read, so it must run first in any test that uses main. Screens are driven by clicks and by text
 * set on views. Outcomes are read from toasts, started intents, the latest dialog and the server's
 * whoami reply.
 */
package com.dorsania.nongshang.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsania.nongshang.AppTestBase;
import com.dorsania.nongshang.MainActivity;
import com.dorsania.nongshang.MyApplication;
import com.dorsania.nongshang.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the member area's tests: the My tab's rows, taps, typing, toasts and the server's view of the user. */
abstract class MyTestBase extends AppTestBase {
    /**
     * Set by each openFromMy call and left in place afterwards; tests read it to reach the main
     * screen's fragments or to check that it finished on logout.
     */
    static MainActivity main;

    /** Logs in, opens the My tab and taps the row; returns the screen it opens. */
    static <T extends Activity> T openFromMy(int rowId, Class<T> screen) {
        main = login();
        main.findViewById(R.id.main_tab_my).performClick();
        // The My tab's rows appear only after its content is built, so the row is looked up only
        // after waiting for it.
        waitUntil("My tab", () -> main.findViewById(rowId) != null);
        main.findViewById(rowId).performClick();
        return startNext(screen);
    }

    static <T extends Activity> T tap(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        return startNext(screen);
    }

    /**
     * getNextStartedActivity takes the oldest pending start from the application's queue, so each
     * call checks the next screen in launch order; with nothing pending, the chained getComponent
     * call throws.
     */
    static void assertNext(Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getComponent().getClassName());
    }

    static void type(Activity a, int id, String text) {
        TextView view = (TextView) a.findViewById(id);
        // The field is made the shadow's current focus before its text changes, as it would be
        // while a user types into it.
        shadowOf(a).setCurrentFocus(view);
        view.setText(text);
    }

    /** Taps the view and waits for the toast. */
    static void expectToast(View view, String toast) {
        // Resetting first means an earlier toast with the same text cannot end the wait; only a
        // toast shown after this click counts.
        ShadowToast.reset();
        view.performClick();
        waitUntil("toast " + toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void expectToastOnItem(ListView list, int position, String toast) {
        ShadowToast.reset();
        // The id and position are passed as the same number, so a listener that reads either one
        // sees the same row.
        list.performItemClick(null, position, position);
        waitUntil("toast " + toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void expectToast(Activity a, int id, String toast) {
        expectToast(a.findViewById(id), toast);
    }

    /** Taps a button of the confirm dialog on screen (left: confirm, right: cancel). */
    static void confirmDialog(int id) {
        // Reads the dialog shown most recently, so it must be called while the dialog to answer is
        // still the latest one.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Row i of a list as the adapter draws it (listeners attached). */
    static View row(ListView list, int i) {
        // The adapter builds a fresh view with nothing to reuse; clicks on it reach the adapter's
        // listeners even though it is not the view on screen.
        return list.getAdapter().getView(i, null, list);
    }

    /** The user as the server holds it (user/whoami with the app's token). */
    static JSONObject whoami() throws Exception {
        // The request carries the app's current AccessToken, so it reflects whoever is logged in
        // at that moment.
        HttpURLConnection c = (HttpURLConnection) new URL("http://shop.example:8180/shop/async/user/whoami").openConnection();
        c.setRequestProperty("AccessToken", MyApplication.getInstance().accessToken);
        try (InputStream in = c.getInputStream()) {
            // Only the data object of the JSON reply is returned; an error status makes
            // getInputStream throw, and the stream is closed either way.
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }
}
