/*
 * One countdown tick: while seconds remain it posts a label update to the UI thread and then
 * decrements, and at zero it cancels itself and sends message 0 to the screen's handler.
 */
package com.dorsania.nongshang.my;

import java.util.TimerTask;

class ModifyCountdownTask extends TimerTask {
	final ModifyActivity activity;
	ModifyCountdownTask(ModifyActivity ma){
		this.activity = ma;
	}
	@Override
	public void run() {
		if (activity.countdownSeconds <= 0) {
			this.cancel();
			activity.handler.sendEmptyMessage(0);
		} else {
			activity.runOnUiThread(new ModifyCountdownUpdater(this));
			activity.countdownSeconds--;
		}
	}

}
