/*
 * Tests that the four message proxy singletons keep separate listener maps keyed by service name.
 * The same key registered on each proxy returns that proxy's own listener, and unregistering
 * removes the entry from only one proxy.
 */
package com.lorvetro.admin.dataobjects;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class MessageProxyTest {

	/**
	 * A no-op listener, needed only as an object to register.
	 */
	static class Listener extends UIListenerAbs {
		public void eventTrigged(Object message, String serviceName) {
		}
	}

	@Test
	void eachProxyKeepsItsOwnListenersUntilUnregistered() {
		LTMessageProxy lt = (LTMessageProxy) LTMessageProxy.getMessageProxy();
		Listener ltListener = new Listener();
		// register stores the listener on the given proxy under "lte1", which the singleton lookup
		// below must return.
		ltListener.register(lt, "lte1");
		assertSame(ltListener, LTMessageProxy.getMessageProxy().getListener("lte1"));

		Listener summon = new Listener();
		Listener te = new Listener();
		Listener tl = new Listener();
		// The same key on the other three proxies must not overwrite the LT entry.
		SummonProxy.getMessageProxy().setListener(summon, "lte1");
		TEMessageProxy.getMessageProxy().setListener(te, "lte1");
		TLMessageProxy.getMessageProxy().setListener(tl, "lte1");
		assertSame(ltListener, lt.getListener("lte1"));
		assertSame(summon, SummonProxy.getMessageProxy().getListener("lte1"));
		assertSame(te, TEMessageProxy.getMessageProxy().getListener("lte1"));
		assertSame(tl, TLMessageProxy.getMessageProxy().getListener("lte1"));

		// Only the LT proxy loses its entry; the Summon proxy still returns its own listener.
		ltListener.unregister("lte1");
		assertNull(lt.getListener("lte1"));
		assertSame(summon, SummonProxy.getMessageProxy().getListener("lte1"));
	}
}
