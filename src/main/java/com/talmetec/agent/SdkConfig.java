/*
 * Process-wide static settings for the analytics agent: the enable flag, report toggles, send
 * interval and lazily cached device identifiers.
 */
package com.talmetec.agent;

import analytics.common.DeviceInfo;

import android.content.Context;
import android.text.TextUtils;

public class SdkConfig {
	public static int debugMode = 0;
	public static int sessionCount;

	private static String deviceId = null;
	private static String macAddress = null;

	public static String channel = null;
	public static String versionName = null;
	public static String appKey = "";
	public static String userId = "";

	public static boolean enabled = false;

	private static double[] location = null;

	public static boolean reportOnResume = true, reportOnPause = true;
	public static boolean reportOnStart = true, reportOnStop = true;

	public static long sendInterval = 30000;

	public static void setEnabled(boolean enabled) {
		SdkConfig.enabled = enabled;
	}

	public static String getDeviceId(Context context) {
		// The id is cached after the first non-empty result. DeviceInfo is tried first, and
		// DeviceIdResolver only when DeviceInfo yields nothing. An empty result is not cached, so
		// the lookup repeats on the next call.
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = DeviceInfo.getDeviceId(context);
			if (TextUtils.isEmpty(deviceId)) {
				deviceId = DeviceIdResolver.getInstance(context).getId();
			}
		}
		return deviceId;
	}

	public static String getMacAddress(Context context) {
		if(TextUtils.isEmpty(macAddress)) {
			// The lookup is retried on each call until it returns a non-empty address.
			macAddress = DeviceInfo.getMacAddress(context);
		}
		return macAddress;
	}

	public static String getVersionName() {
		// A debugMode of 1 adds a ".0" suffix; any other value returns the plain version.
		return SdkConfig.debugMode == 1 ? "5.6.3.0" : "5.6.3";
	}

	public static double[] getLocation() {
		return location;
	}
}
