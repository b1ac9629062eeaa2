/*
 * Gives out one shared MessageProxy and supplies its listener cache keyed by string; the first
 * call to getMessageProxy builds both the instance and a fresh cache.
 */
package com.lorvetro.admin.dataobjects;

import java.util.HashMap;

public class TLMessageProxy extends MessageProxy
{
   private static HashMap<String, UIListenerAbs> proxyCache = new HashMap();

   private static TLMessageProxy instance = null;

   public static synchronized MessageProxy getMessageProxy()
   {
      if (instance == null)
      {
         instance = new TLMessageProxy();
         proxyCache = new HashMap();
      }
      return instance;
   }

   protected HashMap getCache()
   {
      return proxyCache;
   }
}
