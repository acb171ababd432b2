/*
 * Send policy whose interval and enabled state are read from a ConfigSource on every call, so
 * configuration changes apply at the next check.
 */
package com.talmetec.agent;

import analytics.common.ConfigSource;
import analytics.common.SessionInfo;

public class TimedSendPolicy extends SendPolicy {
	private SessionInfo sessionInfo;
	private ConfigSource configSource;

	public TimedSendPolicy(SessionInfo sessionInfo, ConfigSource configSource) {
		this.sessionInfo = sessionInfo;
		this.configSource = configSource;
	}

	@Override
	public boolean isDue(boolean isGameSessionActive) {
		long currentMillis = System.currentTimeMillis();
		long interval = configSource.getInterval();
		// The policy is due once the time since sessionInfo.timestamp reaches the configured
		// interval; isGameSessionActive is not used.
		return currentMillis - sessionInfo.timestamp >= interval;
	}

	@Override
	public boolean isEnabled() {
		return configSource.isEnabled();
	}
}
