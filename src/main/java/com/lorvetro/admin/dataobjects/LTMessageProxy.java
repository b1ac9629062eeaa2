/*
 * Provides a lazily created single LTMessageProxy and exposes a static map from strings to
 * UIListenerAbs entries through getCache.
 */
package com.lorvetro.admin.dataobjects;

import java.util.HashMap;

public class LTMessageProxy extends MessageProxy {
    private static HashMap<String,UIListenerAbs> proxyCache = new HashMap<String,UIListenerAbs>();
    static private LTMessageProxy instance = null;

    /**
     * Synchronized so that concurrent first calls create only one instance. The first call also
     * replaces proxyCache with a new empty map, which drops anything put there earlier.
     */
    static public synchronized MessageProxy getMessageProxy() {
        if (instance == null) {
          instance =  new LTMessageProxy();
          proxyCache = new HashMap<String,UIListenerAbs>();
        }
        return instance;
    }

    /**
     * Returns the live static map with raw typing, so entries added by callers are shared by every
     * user of the class.
     */
    protected HashMap getCache() {
        return proxyCache;
    }
}
