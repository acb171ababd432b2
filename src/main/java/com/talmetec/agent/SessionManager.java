/*
 * Tracks one open session: onResume records its start, and onPause saves it as a JSON envelope
 * through EnvelopeCache.
 */
package com.talmetec.agent;

import analytics.common.Logger;
import analytics.common.SessionInfo;

import android.content.Context;

import org.json.JSONObject;

public class SessionManager {
	private SessionInfo session;

	public synchronized void onResume(Context context) {
		// A resume while a session is open keeps the first start time, so only the first resume is
		// counted.
		if (!SdkConfig.enabled || session != null) {
			return;
		}
		session = new SessionInfo();
		session.timestamp = System.currentTimeMillis();
		SdkConfig.sessionCount++;
	}

	public synchronized void onPause(Context context) {
		// A null context returns early and leaves the session open for a later pause.
		if (session == null || context == null) {
			return;
		}
		long end = System.currentTimeMillis();
		try {
			JSONObject envelope = new JSONObject();
			envelope.put("appkey", SdkConfig.appKey);
			envelope.put("device_id", SdkConfig.getDeviceId(context));
			envelope.put("version", SdkConfig.getVersionName());
			envelope.put("start", session.timestamp);
			envelope.put("end", end);
			// Milliseconds: a start of 1000 and an end of 4500 give 3500.
			envelope.put("duration", end - session.timestamp);
			new EnvelopeCache(context).save(envelope.toString().getBytes("UTF-8"));
		} catch (Exception e) {
			Logger.d("session not saved: " + e);
		}
		// Cleared even when saving failed, so a failed session is dropped and not retried.
		session = null;
	}
}
