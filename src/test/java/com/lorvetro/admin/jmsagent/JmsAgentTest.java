/*
 * Tests JmsAgent against an embedded broker whose plugin refuses any connection with the wrong
 * password. This proves that connect decrypts a password made by encryptPassword. The main test
 * sends to a queue with a reply destination, counts and receives the message, replies, and
 * publishes to two topics. It checks that each message is persistent. The second test checks that
 * a refused password fails quickly.
 */
package com.lorvetro.admin.jmsagent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;

import javax.jms.DeliveryMode;
import javax.jms.MapMessage;
import javax.jms.MessageConsumer;
import javax.jms.Queue;

import org.apache.activemq.broker.BrokerPlugin;
import org.apache.activemq.broker.BrokerFilter;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.ConnectionContext;
import org.apache.activemq.command.ActiveMQQueue;
import org.apache.activemq.command.ConnectionInfo;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class JmsAgentTest {

	/**
	 * Without a broker of this name already running, the vm transport would start one; the broker
	 * below is named "localhost" so the agent connects to it instead.
	 */
	private static final String URL = "vm://localhost?broker.persistent=false";

	private static BrokerService broker;

	@BeforeAll
	static void startBrokerThatChecksThePassword() throws Exception {
		broker = new BrokerService();
		broker.setBrokerName("localhost");
		broker.setPersistent(false);
		broker.setUseJmx(false);
		// The filter checks the password on each new connection and throws before the connection
		// is added.
		BrokerPlugin passwordCheck = next -> new BrokerFilter(next) {
			public void addConnection(ConnectionContext context, ConnectionInfo info) throws Exception {
				if (!"secret".equals(info.getPassword())) {
					throw new SecurityException("wrong password for " + info.getUserName());
				}
				super.addConnection(context, info);
			}
		};
		broker.setPlugins(new BrokerPlugin[] { passwordCheck });
		broker.start();
	}

	@AfterAll
	static void stopBroker() throws Exception {
		broker.stop();
	}

	@Test
	void sendsRepliesPublishesAndCountsWithTheDecryptedPassword() throws Exception {
		JmsAgent agent = new JmsAgent("test", JmsAgent.PROVIDER_TYPE_ACTIVEMQ, URL);
		// The agent gets only the encrypted form, so the connection gets past the filter only if
		// connect decrypts it first.
		agent.connect("admin", JmsAgent.encryptPassword("secret"));
		// Each message below is checked for PERSISTENT delivery mode, which this setting is
		// expected to cause.
		agent.setPersistent(true);
		try {
			// The request queue must be empty before the send and non-empty after it.
			assertTrue(agent.isQueueEmpty("requests"));
			agent.sendMessageToQueueWithReply("requests", "replies", agent.createMapMessage("question", "ping"));
			assertFalse(agent.isQueueEmpty("requests"));
			// The count comes from the broker passed in, not from the agent's connection.
			assertEquals(1, agent.getNumberOfMessagesAtQueue(broker, "requests"));

			MapMessage request = (MapMessage) agent.getQueueConsumer("requests").receive(5000);
			assertEquals("ping", request.getString("question"));
			assertEquals(DeliveryMode.PERSISTENT, request.getJMSDeliveryMode());
			// The reply goes to the queue the request named as its reply destination.
			agent.sendReplyToQueue((Queue) request.getJMSReplyTo(), "answer", "pong");
			MapMessage reply = (MapMessage) agent.getQueueConsumer("replies").receive(5000);
			assertEquals("pong", reply.getString("answer"));
			assertEquals(DeliveryMode.PERSISTENT, reply.getJMSDeliveryMode());
			// No producer is left on the reply queue, so sendReplyToQueue closes its producer
			// after sending.
			assertEquals(0, broker.getBroker().getDestinationMap().get(new ActiveMQQueue("replies"))
					.getDestinationStatistics().getProducers().getCount());

			// Both topic consumers exist before anything is published, since a topic delivers only
			// to subscribers present at send time.
			MessageConsumer subscriber = agent.getTopicConsumer("events");
			MessageConsumer alerts = agent.getTopicConsumer("alerts");
			agent.sendMessageToTopicWithReply("events", "replies", agent.createMapMessage("event", "started"));
			MapMessage event = (MapMessage) subscriber.receive(5000);
			assertEquals("started", event.getString("event"));
			assertEquals(DeliveryMode.PERSISTENT, event.getJMSDeliveryMode());
			agent.sendMessageToTopicWithNoReply("alerts", agent.createMapMessage("alert", "hot"));
			MapMessage alert = (MapMessage) alerts.receive(5000);
			assertEquals("hot", alert.getString("alert"));
			assertEquals(DeliveryMode.PERSISTENT, alert.getJMSDeliveryMode());
		} finally {
			agent.close();
		}
	}

	@Test
	void aRefusedPasswordFailsAtOnceWithoutRetrying() {
		JmsAgent agent = new JmsAgent("test", JmsAgent.PROVIDER_TYPE_ACTIVEMQ, URL);
		// Failing within 30 seconds shows that connect gives up on a refused password instead of
		// retrying.
		assertTimeoutPreemptively(Duration.ofSeconds(30),
				() -> assertThrows(Exception.class, () -> agent.connect("admin", JmsAgent.encryptPassword("guess"))));
	}
}
