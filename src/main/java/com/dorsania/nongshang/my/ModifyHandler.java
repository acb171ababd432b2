/*
 * Main-thread handler for ModifyActivity. Message 0 re-enables the send-code view and restores its
 * idle colour and label. A message whose code is the header_back id closes the screen.
 */
package com.dorsania.nongshang.my;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.dorsania.nongshang.R;

class ModifyHandler extends Handler {
    final ModifyActivity activity;


    ModifyHandler(ModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.sendCodeView.setEnabled(true);
                activity.sendCodeView.setTextColor(Color
                        .parseColor("#16b168"));
                activity.sendCodeView.setText("获取验证码");
                break;
            // Senders must use R.id.header_back itself as the message code for this case.
            case R.id.header_back:
                activity.finish();
                break;
            default:
                break;
        }
    }

}
