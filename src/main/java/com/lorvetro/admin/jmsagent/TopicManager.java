/*
 * Keeps one Topic per name in a map, creating it through the Session passed on the first getTopic
 * call for that name and returning the cached object afterwards; close empties the map.
 */
package com.lorvetro.admin.jmsagent;

import java.util.HashMap;

import javax.jms.Session;
import javax.jms.Topic;

/**
 * Caches topics by name so each topic is created only once
 *
 */
public class TopicManager {

	private HashMap<String, Topic> topicMap = new HashMap<String, Topic>();
		
	public TopicManager() {

	}

	public void close() {
		topicMap.clear();
	}
	
	public Topic getTopic(Session session, String topicName) throws Exception {
		Topic topic = topicMap.get(topicName);
		if (topic == null) {
			topic = session.createTopic(topicName);
			topicMap.put(topicName, topic);
		}
		
		return topic;
	}
}
