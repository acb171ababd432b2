/*
 * Wraps the private preference file named nongshang with a batch-style editor. Writes need
 * beginEdit first, then any put or remove calls, then commit; calling put, remove or commit before
 * beginEdit fails because the editor is still null. Reads go straight to the stored preferences,
 * so values put but not yet committed are not returned.
 */
package com.dorsania.nongshang.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressLint("CommitPrefEdits")
public class PrefsHelper {
    SharedPreferences preferences;

    SharedPreferences.Editor editor;

    public PrefsHelper(Context context) {
        preferences = context.getSharedPreferences("nongshang",
                Context.MODE_PRIVATE);
    }

    public void beginEdit() {
        editor = preferences.edit();
    }

    public void commit() {
        editor.commit();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void remove(String key) {
        editor.remove(key);
    }
}
