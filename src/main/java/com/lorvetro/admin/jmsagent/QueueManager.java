/*
 * Caches queues by name in a HashMap, which close empties.
 */
package com.lorvetro.admin.jmsagent;

import java.util.HashMap;

import javax.jms.Queue;
import javax.jms.Session;

/**
 * Caches queues by name so each queue is created only once
 *
 */
public class QueueManager {

	private HashMap<String, Queue> queueMap = new HashMap<String, Queue>();

	public QueueManager() {

	}

	public void close() {
		queueMap.clear();
	}

	public Queue getQueue(Session session, String queueName) throws Exception {
		// The key is the name only, so a queue made through one session is returned later for any
		// other session.
		Queue queue = queueMap.get(queueName);
		if (queue == null) {
			queue = session.createQueue(queueName);
			queueMap.put(queueName, queue);
		}

		return queue;
	}
}
