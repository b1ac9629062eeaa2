package com.lorvetro.admin.admincomponent.utils;

import com.lorvetro.admin.dataobjects.AdminLogRecord;
import com.lorvetro.admin.jmsagent.JmsAgent;
import com.lorvetro.common.util.persistence.XMLPersistence;

import java.io.ByteArrayOutputStream;

import javax.jms.MapMessage;

/**
 * This is a utility class for sending admin log records to amq
 * 
 */
public class CMESAdminLogSender {

	private String amqURL;
	private String amqUser;
	private String amqPwd;
	private String adminLogQueueName;

	private JmsAgent jmsAgent = null;
	
	public CMESAdminLogSender(String amqURL, String amqUser, String amqPwd, 
		String adminLogQueueName) {
		this.amqURL = amqURL;
		this.amqUser = amqUser;
		this.amqPwd = amqPwd;
		this.adminLogQueueName = adminLogQueueName;
	}	
	
	/**
	 * Lazily creates and connects the JMS agent.
	 */
	private JmsAgent getJmsAgent() throws Exception {
		if (jmsAgent == null) {
			JmsAgent agent = new JmsAgent("dont care", JmsAgent.PROVIDER_TYPE_ACTIVEMQ,
				this.amqURL);
			try {
				agent.connect(this.amqUser, this.amqPwd);
			} catch (Exception e) {
				// not kept, so the next send connects again
				agent.close();
				throw e;
			}
			// Assigned only after connect succeeds, so jmsAgent is either null or an agent whose
			// connect returned without error.
			jmsAgent = agent;
		}
		return jmsAgent;
	}
		
	/**
	 * Send this admin log record to amq
	 * @param record
	 * @throws Exception
	 */
	public void send(AdminLogRecord record) throws Exception {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		XMLPersistence.writeObject(record, baos);
		// Decoded with the platform default charset; the XML text becomes the map entry stored
		// under the record's class name.
		String s = baos.toString();
		MapMessage mapMessage = getJmsAgent().createMapMessage(
			AdminLogRecord.class.getName(), s);
		// This call returns the agent cached by the previous call, so both steps share one
		// connection.
		getJmsAgent().sendMessageToQueueWithNoReply(this.adminLogQueueName,
			mapMessage);
	}
	
	public void close() {
		// Does nothing if no send has connected yet.
		if (jmsAgent != null) {
			jmsAgent.close();
		}
	}
}
