/*
 * Caches one JMS MessageProducer per queue name and per topic name. Each is created on first
 * request from the agent's session and its queue or topic manager, then reused. A new producer's
 * default delivery mode comes from the agent's persistence flag at the moment it is created. close
 * closes every cached producer and empties both maps.
 */
package com.lorvetro.admin.jmsagent;

import java.util.HashMap;
import java.util.Iterator;

import javax.jms.DeliveryMode;
import javax.jms.MessageProducer;
import javax.jms.Session;

/**
 * Class ProducerManager
 *
 */

public class ProducerManager {

    /**
     * Holding queue producers
     */
    private HashMap<String, MessageProducer> queueProducerMap;

    /**
     * Topic producers, keyed by topic name separately from the queue map.
     */
    private HashMap<String, MessageProducer> topicProducerMap;

    /**
     * Constructor ProducerManager
     */
    public ProducerManager() {
        this.queueProducerMap = new HashMap<String, MessageProducer>();
        this.topicProducerMap = new HashMap<String, MessageProducer>();
    }

    /**
     * Queue producers are closed before topic producers. An exception from any close stops the
     * loop and leaves the rest open and still mapped.
     */
    public void close() throws Exception {
        Iterator<MessageProducer> e = queueProducerMap.values().iterator();
        while (e.hasNext()) {
            MessageProducer p = e.next();
            p.close();
        }

        this.queueProducerMap.clear();

        e = topicProducerMap.values().iterator();
        while (e.hasNext()) {
            MessageProducer p = e.next();
            p.close();
        }

        this.topicProducerMap.clear();
    }

    public MessageProducer getQueueProducer(JmsAgent jmsAgent, String queueName) throws Exception {
        MessageProducer producer = this.queueProducerMap.get(queueName);

        if (producer == null) {
            Session s = jmsAgent.getSession();
            QueueManager qm = jmsAgent.getQueueManager();
            producer = s.createProducer(qm.getQueue(s, queueName));

            // The delivery mode is fixed when the producer is made, so a later change to the
            // agent's persistence flag does not alter a cached producer's default. Send calls that
            // pass a delivery mode explicitly override it for each message.
            if (jmsAgent.isPersistent())
                producer.setDeliveryMode(DeliveryMode.PERSISTENT);
            else
                producer.setDeliveryMode(DeliveryMode.NON_PERSISTENT);

            this.queueProducerMap.put(queueName, producer);
        }
        return producer;
    }

    public MessageProducer getTopicProducer(JmsAgent jmsAgent, String topicName) throws Exception {
        MessageProducer topicProducer = this.topicProducerMap.get(topicName);

        if (topicProducer == null) {
            Session s = jmsAgent.getSession();
            TopicManager tm = jmsAgent.getTopicManager();
            topicProducer = s.createProducer(tm.getTopic(s, topicName));

            if (jmsAgent.isPersistent())
                topicProducer.setDeliveryMode(DeliveryMode.PERSISTENT);
            else
                topicProducer.setDeliveryMode(DeliveryMode.NON_PERSISTENT);

            this.topicProducerMap.put(topicName, topicProducer);
        }
        return topicProducer;
    }
}
