/*
 * Static entry points that forward activity pause and resume to one SessionManager shared by all
 * callers.
 */
package com.talmetec.agent;

import analytics.common.Logger;

import android.content.Context;

public class SessionLifecycle {

	private final static SessionManager sessionManager = new SessionManager();

	public static void pause(Context context) {
		sessionManager.onPause(context);
	}

	public static void resume(Context context) {
		// On resume, a null context is logged and skipped; pause passes its context through
		// without this check.
		if (context == null) {
			Logger.d("unexpected null context in onResume");
		} else {
			sessionManager.onResume(context);
		}
	}
}
