/*
 * An OnTabSwitchListener that adds only a reference to its MainActivity.
 */
package com.dorsania.nongshang;

import com.dorsania.nongshang.adapter.OnTabSwitchListener;

class RadioCheckListener extends OnTabSwitchListener {
	final MainActivity activity;

	RadioCheckListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}
}
