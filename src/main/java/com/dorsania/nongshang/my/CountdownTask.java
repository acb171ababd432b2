/*
 * Timer tick for BindChangeActivity's resend countdown. While the count is positive, it posts a
 * label update to the UI thread and decrements the count. At zero, it cancels itself and sends
 * message 0 to the activity's handler.
 */
package com.dorsania.nongshang.my;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final BindChangeActivity activity;

    CountdownTask(BindChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.countdown <= 0) {
            cancel();
            activity.handler.sendEmptyMessage(0);
        } else {
            activity.runOnUiThread(new CountdownUpdater(this));
            activity.countdown--;
        }
    }
}
