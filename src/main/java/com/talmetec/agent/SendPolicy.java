/*
 * Base for send decisions; subclasses decide whether a send is due, and enabled defaults to true.
 */
package com.talmetec.agent;

public abstract class SendPolicy {

	public abstract boolean isDue(boolean isGameSessionActive);

	public boolean isEnabled() {
		return true;
	}
}
