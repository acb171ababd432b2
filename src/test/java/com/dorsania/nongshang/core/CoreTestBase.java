/*
 * Each next call consumes one started intent, and tab idles the main looper after the click so the
 * work queued by the switch has run before the caller reads any views.
 */
package com.dorsania.nongshang.core;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorsania.nongshang.AppTestBase;
import com.dorsania.nongshang.MainActivity;

import org.robolectric.RuntimeEnvironment;

/** Helpers of the core tests: the next screen the app started, and a tab tap carried out. */
abstract class CoreTestBase extends AppTestBase {

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void tab(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
