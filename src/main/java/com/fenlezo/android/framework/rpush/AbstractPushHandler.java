/*
 * Base for push message receivers; subclasses implement handleMessage and may override isEnabled,
 * which defaults to true.
 */
package com.fenlezo.android.framework.rpush;

/**
 * Receives push message bodies; the config's data-xmpp element names the subclass.
 */
public abstract class AbstractPushHandler {

	public boolean isEnabled() {
		return true;
	}

	public abstract void handleMessage(String body);
}
