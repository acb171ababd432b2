/*
 * Static helpers for dialogs, keyboard, connectivity and text checks. The loading dialog and the
 * confirm dialog are each kept in one static field, so one of each is tracked at a time: showing a
 * new one dismisses the old, and the dismiss methods close whichever is current. Both network
 * response handlers call showLoading and dismissLoading around a request, and OrderAdapter builds
 * its confirm dialogs with showConfirmDialog. The loading, confirm and keyboard helpers catch and
 * log their exceptions instead of throwing.
 */
package com.dorsania.nongshang.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsania.nongshang.R;
import com.dorsania.nongshang.settings.AppConfig;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

public class UiUtils {
    /**
     * The loading dialog last shown by showLoading, replaced on each new call.
     */
    private static Dialog loadingDialog;
    private static Dialog alertDialog;
    public static HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
    private static AssetManager assetManager = null;

    /**
     * Fetched from the first context passed in and reused on later calls.
     */
    private static ConnectivityManager connectivityManager;

    public static boolean isNetworkAvailable(Context context) {
        if (connectivityManager == null)
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // True only when Wi-Fi or mobile data reports connected; other network types are not
        // checked, so they count as offline.
        return ((wifi != null && wifi.isConnected()) || (mobile != null && mobile
                .isConnected()));
    }

    public static void showLoading(Context context, String text) {
        if (context == null) {
            return;
        }
        try {
            // An earlier loading dialog is dismissed first, so repeated calls replace the text
            // instead of stacking dialogs.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            loadingDialog = new Dialog(context, R.style.loadingDialog);
            loadingDialog.setContentView(R.layout.loading);
            // Back can cancel it; a cancelled dialog stays referenced until the next showLoading
            // replaces it.
            loadingDialog.setCancelable(true);
            loadingDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            TextView textView = (TextView) loadingDialog
                    .findViewById(R.id.loading_text);
            textView.setText(text);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void showStorageUnavailableDialog(Context context) {
        String sdState = Environment.getExternalStorageState();
        // The dialog appears only when external storage is not mounted; title and message are
        // empty, the positive button opens system settings and the negative one cancels.
        if (!Environment.MEDIA_MOUNTED.equals(sdState)) {
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle("")
                    .setMessage("")
                    .setPositiveButton("设置", new OpenSettingsListener(context))
                    .setNegativeButton("取消", new CancelClickListener()).create();
            dialog.show();
        }
    }


    /**
     * Checks the trimmed toString text: null, blank, and null or undefined in any letter case
     * count as empty, so "  NULL " is empty while " 0 " is not. isEmpty below returns the exact
     * negation.
     */
    public static boolean isNotEmpty(Object object) {
        return object != null && !"".equals(object.toString().trim())
                && !"null".equalsIgnoreCase(object.toString().trim())
                && !"undefined".equalsIgnoreCase(object.toString().trim())
                && !"".equals(object.toString().trim());
    }

    public static boolean isEmpty(Object object) {
        return object == null || "".equals(object.toString().trim())
                || "null".equalsIgnoreCase(object.toString().trim())
                || "undefined".equalsIgnoreCase(object.toString().trim())
                || "".equals(object.toString().trim());
    }


    /**
     * Shows a confirm dialog that neither back nor an outside tap can close, so it stays until
     * dismissConfirmDialog runs. rightText labels the right button and leftText the left, and both
     * share clickListener, so a listener that must act per button has to check the view it
     * receives; the tag is set on the left button only. Empty content keeps the layout's own text,
     * an empty title hides the title view, and rightVisible false hides the right button.
     */
    public static void showConfirmDialog(final Context context,
                                         boolean rightVisible, String title, String content,
                                         String rightText, String leftText, View.OnClickListener clickListener,
                                         Object tag) {
        /*
        * 如果当前对话框存在，先关闭
        * */
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        try {
            View confirmView = LayoutInflater.from(context).inflate(R.layout.confirm_dialog, null);
            TextView titleView = (TextView) confirmView
                    .findViewById(R.id.dialog_title);
            TextView contentView = (TextView) confirmView
                    .findViewById(R.id.dialog_content);
            // 按钮
            TextView left = (TextView) confirmView.findViewById(R.id.left);
            TextView right = (TextView) confirmView.findViewById(R.id.right);
            left.setTag(tag);

            if (isNotEmpty(content)) {
                contentView.setText(content);
            }
            if (isNotEmpty(title)) {
                titleView.setText(title);
            } else {
                titleView.setVisibility(View.GONE);
            }
            if (rightVisible) {
                right.setVisibility(View.VISIBLE);
            } else {
                right.setVisibility(View.GONE);
            }


            alertDialog = new Dialog(context, R.style.AlertDialog);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setContentView(confirmView);
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);


            alertDialog.show();
            // Texts and listeners are set after show on the same view objects, so they take effect
            // on the visible dialog.
            right.setText(rightText);
            left.setText(leftText);
            left.setOnClickListener(clickListener);
            right.setOnClickListener(clickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void dismissConfirmDialog() {
        try {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
                alertDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no focused view getCurrentFocus returns null; the resulting exception is caught and
     * logged, and nothing else happens.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            ((InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.getCurrentFocus()
                            .getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showKeyboard(Activity activity, EditText textView) {
        try {
            ((InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(textView, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing unless AppConfig.showAmountFlag is set. Both strings are rounded half-up to two
     * places before comparing, so standard 10 and current 10.004 are equal and the view is hidden
     * but keeps its space, while 10.005 rounds to 10.01 and the view shows. Text that is not a
     * number throws NumberFormatException to the caller.
     */
    public static void updateVisibilityByAmount(View view, String standard, String current) {
        if (AppConfig.showAmountFlag) {
            BigDecimal standardAmount = new BigDecimal(standard).setScale(2, RoundingMode.HALF_UP);
            BigDecimal currentAmount = new BigDecimal(current).setScale(2,RoundingMode.HALF_UP);
            if (standardAmount.compareTo(currentAmount) == 0) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
