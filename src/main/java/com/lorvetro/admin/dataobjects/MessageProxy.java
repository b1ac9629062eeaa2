/*
 * Maps message IDs to UI listeners in a map the subclass supplies. Every access synchronizes on
 * the proxy, so getCache must return the same map on each call for entries to last.
 */
package com.lorvetro.admin.dataobjects;

import java.util.HashMap;

public abstract class MessageProxy {
	abstract protected HashMap getCache();
	/**
	 * Registering an ID again replaces its earlier listener.
	 */
	public synchronized void setListener(UIListenerAbs listener, String messageID) {
		getCache().put(messageID, listener);
	}
	public synchronized UIListenerAbs getListener(String messageId) {
		return (UIListenerAbs)getCache().get(messageId);
	}
	public synchronized void cleanListener(String id) {
		getCache().remove(id);
	}
}
