/*
 * Singleton MessageProxy created on the first getMessageProxy call, which also swaps in a fresh
 * static listener map; getCache hands that map to the base class.
 */
package com.lorvetro.admin.dataobjects;

import java.util.HashMap;

public class TEMessageProxy extends MessageProxy {

	private static HashMap<String, UIListenerAbs> proxyCache = new HashMap<String, UIListenerAbs>();
	private static TEMessageProxy instance = null;

	public static synchronized MessageProxy getMessageProxy() {
		if(instance == null){
			instance = new TEMessageProxy();
			proxyCache = new HashMap<String, UIListenerAbs>();
		}
		return instance;
	}

	@Override
	protected HashMap getCache() {
		
		return proxyCache;
	}

}
