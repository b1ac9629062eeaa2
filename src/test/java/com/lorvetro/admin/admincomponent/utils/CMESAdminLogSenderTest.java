/*
 * Tests CMESAdminLogSender against an in-VM ActiveMQ broker. The first test checks that a sent
 * record can be read back from its queue as XML with every field intact. The second checks that a
 * send that fails because no broker is up does not stop a later send on the same sender from
 * succeeding.
 */
package com.lorvetro.admin.admincomponent.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lorvetro.admin.dataobjects.AdminLogRecord;
import com.lorvetro.admin.dataobjects.User;
import com.lorvetro.admin.jmsagent.JmsAgent;

import java.beans.XMLDecoder;
import java.io.ByteArrayInputStream;

import javax.jms.MapMessage;
import javax.jms.MessageConsumer;

import org.apache.activemq.broker.BrokerService;
import org.junit.jupiter.api.Test;

class CMESAdminLogSenderTest {

	/**
	 * The vm transport makes an embedded, non-persistent broker on first connect, so the test
	 * needs no external server.
	 */
	private static final String URL = "vm://localhost?broker.persistent=false";

	@Test
	void sendPutsTheRecordAsXmlOnItsQueue() throws Exception {
		JmsAgent reader = new JmsAgent("reader", JmsAgent.PROVIDER_TYPE_ACTIVEMQ, URL);
		// The reader connects and subscribes before the sender sends, so the queue and its
		// consumer are in place when the record arrives.
		reader.connect(null, null);
		MessageConsumer consumer = reader.getQueueConsumer("adminLog");
		CMESAdminLogSender sender = new CMESAdminLogSender(URL, "admin", "pw", "adminLog");
		try {
			User user = new User();
			user.setUserName("jdoe");
			user.setFirstName("Jane");
			user.setLastName("Doe");
			AdminLogRecord record = new AdminLogRecord("INFO", user);
			record.setTransactionName("Initialize Database");
			record.setSiteNumber(7);
			record.setReason("new plant");
			sender.send(record);

			// receive returns null after five seconds with no message, and the cast and getString
			// then fail the test.
			MapMessage message = (MapMessage) consumer.receive(5000);
			// The sender stores the record as one XML string under the record's class name, which
			// XMLDecoder turns back into an AdminLogRecord.
			String xml = message.getString(AdminLogRecord.class.getName());
			AdminLogRecord decoded = (AdminLogRecord) new XMLDecoder(new ByteArrayInputStream(xml.getBytes())).readObject();
			assertEquals("INFO", decoded.getEntryType());
			assertEquals("jdoe", decoded.getUserName());
			assertEquals("Doe", decoded.getLastName());
			assertEquals("Initialize Database", decoded.getTransactionName());
			assertEquals(7, decoded.getSiteNumber());
			assertEquals("new plant", decoded.getReason());
			// The transaction time set when the record was built must survive the XML round trip
			// unchanged.
			assertEquals(record.getTransactionTime(), decoded.getTransactionTime());
			assertNotNull(decoded.getTransactionTime());
		} finally {
			sender.close();
			reader.close();
		}
	}

	@Test
	void aSendThatCouldNotConnectIsFollowedByOneThatDoes() throws Exception {
		// With create=false the vm transport will not start a broker named "late", so this first
		// send fails.
		CMESAdminLogSender sender = new CMESAdminLogSender("vm://late?create=false", null, null, "adminLog");
		AdminLogRecord record = new AdminLogRecord("INFO", new User());
		assertThrows(Exception.class, () -> sender.send(record));
		BrokerService broker = new BrokerService();
		broker.setBrokerName("late");
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.start();
		JmsAgent reader = new JmsAgent("reader", JmsAgent.PROVIDER_TYPE_ACTIVEMQ, "vm://late?create=false");
		reader.connect(null, null);
		try {
			sender.send(record);
			assertNotNull(reader.getQueueConsumer("adminLog").receive(5000));
		} finally {
			sender.close();
			reader.close();
			// The broker stops only after both clients have closed.
			broker.stop();
		}
	}
}
