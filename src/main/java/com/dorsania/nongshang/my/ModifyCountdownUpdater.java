/*
 * Runs on the UI thread and writes the remaining seconds, read from the countdown task's screen,
 * into the send-code view.
 */
package com.dorsania.nongshang.my;

/**
 * Updates the remaining countdown text, posted to the UI thread
 */
class ModifyCountdownUpdater implements Runnable {
	final ModifyCountdownTask task;
	ModifyCountdownUpdater(ModifyCountdownTask task){
		this.task = task;
	}
	@Override
	public void run() {
		this.task.activity.sendCodeView.setText("剩余" + this.task.activity.countdownSeconds + "s");
	}

}
