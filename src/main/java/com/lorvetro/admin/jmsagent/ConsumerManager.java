/*
 * Caches one JMS MessageConsumer per destination name, keeping queues and topics in separate maps
 * so that a queue and a topic sharing a name get distinct consumers. Each consumer is created on
 * first request from the agent's session and its queue or topic manager. Later requests with the
 * same name reuse it until close releases them all.
 */
package com.lorvetro.admin.jmsagent;

import java.util.HashMap;
import java.util.Iterator;

import javax.jms.MessageConsumer;
import javax.jms.Session;

/**
 * Class ConsumerManager
 *
 */

public class ConsumerManager {

    private HashMap<String, MessageConsumer> queueConsumerMap;
    private HashMap<String, MessageConsumer> topicConsumerMap;

    /**
     * Constructor ConsumerManager
     *
     */
    public ConsumerManager() {
        queueConsumerMap = new HashMap<String, MessageConsumer>();
        topicConsumerMap = new HashMap<String, MessageConsumer>();
    }

    /**
     * Closes the queue consumers, then the topic consumers, clearing each map after its loop. If
     * any close throws, the exception propagates and the remaining consumers and map entries are
     * left in place.
     */
    public void close() throws Exception {
        Iterator<MessageConsumer> e = queueConsumerMap.values().iterator();
        while (e.hasNext()) {
            MessageConsumer c = e.next();
            c.close();
        }

        queueConsumerMap.clear();

        e = topicConsumerMap.values().iterator();
        while (e.hasNext()) {
            MessageConsumer c = e.next();
            c.close();
        }

        topicConsumerMap.clear();
    }
    
    public MessageConsumer getQueueConsumer(JmsAgent jmsAgent, String queueName) throws Exception {
        MessageConsumer queueConsumer = queueConsumerMap.get(queueName);

        if (queueConsumer == null) {
            Session session = jmsAgent.getSession();

            QueueManager queueManager = jmsAgent.getQueueManager();
            queueConsumer = session.createConsumer(queueManager.getQueue(session, queueName));

            // The consumer is cached only after createConsumer succeeds, so a failure leaves no
            // entry and the next call tries again.
            queueConsumerMap.put(queueName, queueConsumer);
        }

        return queueConsumer;
    }

    public MessageConsumer getTopicConsumer(JmsAgent jmsAgent, String topicName) throws Exception {

        MessageConsumer topicConsumer = topicConsumerMap.get(topicName);

        if (topicConsumer == null) {
            Session session = jmsAgent.getSession();

            TopicManager topicManager = jmsAgent.getTopicManager();
            topicConsumer = session.createConsumer(topicManager.getTopic(session, topicName));

            topicConsumerMap.put(topicName, topicConsumer);
        }

        return topicConsumer;
    }
}
