/*
 * Clears the held MainActivity's exitPending flag whenever it runs.
 */
package com.dorsania.nongshang;

class MainActivityResetTask implements Runnable {
	final MainActivity activity;

	MainActivityResetTask(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void run() {
		activity.exitPending = false;
	}
}
