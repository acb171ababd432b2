/*
 * Main-thread handler that puts BindChangeActivity's send-code button back into its clickable
 * state once CountdownTask reports, with message 0, that the countdown has ended.
 */
package com.dorsania.nongshang.my;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

class BindChangeHandler extends Handler {
    final BindChangeActivity activity;

    BindChangeHandler(BindChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.sendCodeButton.setEnabled(true);
                // This colour and label are the button's idle look, replacing the seconds shown
                // during the countdown.
                activity.sendCodeButton.setTextColor(Color
                        .parseColor("#16b168"));
                activity.sendCodeButton.setText("获取验证码");
                break;
            default:
                break;
        }
    }
}
