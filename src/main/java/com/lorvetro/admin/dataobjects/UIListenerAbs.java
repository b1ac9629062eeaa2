/*
 * Base for listeners that receive messages per service name: register remembers the proxy and adds
 * itself to it, and unregister asks that proxy to drop the service's listener.
 */
package com.lorvetro.admin.dataobjects;

public abstract class UIListenerAbs
{

   private LTMessageProxy proxy;

   public abstract void eventTrigged(Object message, String serviceName);

   public void register(LTMessageProxy proxy, String serviceName)
   {
      this.proxy = proxy;
      proxy.setListener(this, serviceName);
   }

   public void unregister(String serviceName)
   {

      if (proxy != null)
      {
         proxy.cleanListener(serviceName);
      }

      proxy = null;

   }
}
