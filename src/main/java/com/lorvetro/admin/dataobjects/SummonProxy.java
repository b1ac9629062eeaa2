/*
 * Singleton MessageProxy created on the first getMessageProxy call, which also swaps in a fresh
 * static listener map; getCache hands that map to the base class.
 */
package com.lorvetro.admin.dataobjects;

import java.util.HashMap;

public class SummonProxy extends MessageProxy {

	private static HashMap<String, UIListenerAbs> proxyCache = new HashMap<String, UIListenerAbs>();
	private static SummonProxy instance = null;

	public static synchronized MessageProxy getMessageProxy() {
		if(instance == null){
			instance = new SummonProxy();
			proxyCache = new HashMap<String, UIListenerAbs>();
		}
		return instance;
	}

	@Override
	protected HashMap getCache() {
		
		return proxyCache;
	}

}
