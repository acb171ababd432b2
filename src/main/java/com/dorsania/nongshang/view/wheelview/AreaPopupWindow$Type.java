package com.dorsania.nongshang.view.wheelview;

public enum AreaPopupWindow$Type {
	/**
	 * Only value; the one-argument WheelArea constructor also defaults to it.
	 */
	ALL
}
