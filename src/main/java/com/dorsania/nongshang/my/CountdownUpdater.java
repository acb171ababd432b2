/*
 * UI-thread runnable that writes the remaining count onto the send-code button; for example, 5
 * becomes "5S".
 */
package com.dorsania.nongshang.my;

class CountdownUpdater implements Runnable {
    final CountdownTask task;

    CountdownUpdater(CountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.sendCodeButton.setText(task.activity.countdown + "S");
    }
}
