/*
 * Send policy that becomes due once a fixed interval has passed since sessionInfo.timestamp.
 */
package com.talmetec.agent;

import analytics.common.SessionInfo;

import android.text.format.DateUtils;

public class IntervalSendPolicy extends SendPolicy {
	private static long minInterval = 90 * 1000;
	private static long maxInterval = DateUtils.DAY_IN_MILLIS;
	private SessionInfo sessionInfo;
	private long interval;

	public IntervalSendPolicy(SessionInfo sessionInfo, long interval) {
		this.sessionInfo = sessionInfo;
		setInterval(interval);
	}

	@Override
	public boolean isDue(boolean isGameSessionActive) {
		long currentMillis = System.currentTimeMillis();
		// The isGameSessionActive argument is ignored.
		return currentMillis - sessionInfo.timestamp >= interval;
	}

	public void setInterval(long value) {
		// Out-of-range values fall back to the 90 s minimum rather than being clamped, so a
		// two-day value becomes 90000 ms, not one day.
		if (value < minInterval || value > maxInterval) {
			value = minInterval;
		}

		interval = value;
	}
}
