package com.lorvetro.admin.jmsagent;

import com.datasweep.plantops.datamgt.util.CryptoHelper;
import com.datasweep.plantops.datamgt.util.StringHelper;
import com.lorvetro.admin.logging.EventLog;

import java.util.Calendar;
import java.util.Map;

import javax.jms.Connection;
import javax.jms.DeliveryMode;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnection;
import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.region.Destination;
import org.apache.activemq.broker.region.DestinationStatistics;
import org.apache.activemq.command.ActiveMQDestination;

/**
 * Class JmsAgent
 *
 * This class is responsible for all the work related to a JMS connection.
 * It is a wrapper of the actual JMS vendor connection.
 *
 * <br><br>
 *
 * Only one connection can be open at any given time, we allow only one
 * Session and in consequence, only one Transaction at a time.
 *
 * <br><br>
 *
 * On closing the agent, all the Producers and Consumers are closed too.
 *
 * <br><br>
 *
 */

public class JmsAgent {
    
    private static final String SEED = "REPLACE_WITH_SEED";
    
    /**
     * The lowest priority
     */
    public static final int LOWEST_PRIORITY = 0;
    /**
     * The default priority that is used for sending a message, whenever that was left unspecified
     */
    public static final int DEFAULT_PRIORITY = 4;
    /**
     * This is the highest priority that message can have
     */
    public static final int HIGHEST_PRIORITY = 9;

    /**
     * Indicates that the system uses ActiveMQ as it's JMS provider.
     */
    public static final int PROVIDER_TYPE_ACTIVEMQ = 1;

   /**
    * 5 * 1024 * 1024 = 5,242,880 bytes.
    */
   public static final int MAX_BLOB_SIZE_PER_MESSAGE = (5 * 1024 * 1024); //bytes
    
    /**
     * This URL form reaches a broker running in the same JVM.
     */
    public static final String ACTIVEMQ_DEFAULT_INTERNAL_URL = "vm://localhost";

    /**
     * This holds the connection
     */
    private Connection connection;

    /**
     * Object that concentrates the MessageConsumer creation and reuse.
     */
    private ConsumerManager consumerManager;

    /**
     * The queue manager, which we use to create and access the queues.
     */
    private QueueManager queueManager;
    
    /**
     * Object that concentrates the MessageProducer creation and reuse.
     */
    private ProducerManager producerManager;

    /**
     * Object that concentrates the Topic creation and reuse.
     */
    private TopicManager topicManager;

    /**
     * Object that is used to send and receive messages.
     */
    private Session session;

    /**
     * Indicates what kind of acknowledging mode we have.
     */
    protected int acknowledgeMode;

    /**
     * Unique name for the agent handling the queue(s)
     */
    private String agentName;

    /**
     * Type of JMS provider used to connect to the JMS Provider
     */
    private int providerType;

    /**
     * Property indicates whether persistent messages are sent
     */
    protected boolean persistent;

    /**
     * URL to use to connect to the JMS broker.
     */
    protected String providerURL;

    /**
     * Indicates whether messages are processed transactionally
     */
    protected boolean transacted;

    /**
     * Property indicating how long a message is allowed to live in the broker
     */
    private long timeToLive;

    /**
     * Class Constructor.
     *
     */
    public JmsAgent(String agentName, int providerType, String providerURL) {
        //initialize all the object here
        connection = null;

        consumerManager = null;
        queueManager = null;

        producerManager = null;

        topicManager = null;

        session = null;

        //acknowledge mode
        acknowledgeMode = javax.jms.Session.AUTO_ACKNOWLEDGE;

        //agentName
        this.agentName = agentName;

        //provider type
        this.providerType = providerType;

        //persistence
        this.persistent = false;

        //url
        this.providerURL = providerURL;

        //transactions
        this.transacted = false;

        //message time to live
        this.timeToLive = 0;

        // All four managers are created here, so they are non-null until close.
        consumerManager = new ConsumerManager();
        queueManager = new QueueManager();

        producerManager = new ProducerManager();

        topicManager = new TopicManager();
    }

    /**
     * Method close
     *
     * This closes the consumers, producers and queues associated to this agent,
     * then the session and the connection.
     *
     * <br><br>
     *
     *
     */
    public void close() {
    	// The steps run in the order consumers, producers, queue manager, session, connection. Any
    	// exception stops the remaining steps, is logged and is not rethrown.
    	try {    		        	
	        if (this.consumerManager != null) {
	        	this.consumerManager.close();
	        	// The consumer and producer managers are nulled but not recreated, so after close
	        	// the agent can no longer hand out consumers or producers.
	        	this.consumerManager = null;
	        }
	        
	        if (this.producerManager != null) {
	        	this.producerManager.close();
	        	this.producerManager = null;
	        }
	
			if (this.queueManager != null) {
			    this.queueManager.close();
			}
	
			if (session != null) {
                session.close();
                // set to null to prevent subsequent closing of an already closed session
                session = null; 
	        }
			    
			if (connection != null) {
                connection.close();
                // set to null to prevent subsequent closing of an already closed connection
                connection = null; 
	        }			    
		} catch (Exception e) {
			String msg = EventLog.formatExceptionStackTrace(e);
			EventLog.getLogger(JmsAgent.class.getName()).severe(msg);
		}
    }

    /**
     * Returns true for null and for the empty string.
     */
    private boolean isNull(String str) {
        if ((str == null) || (str.length() == 0))
            return true;
        else
            return false;
    }

    /**
     * startConnection() that decrypts the given password before connecting
     * @param userName
     * @param encryptedPassword
     * @throws Exception
     */
    private void startConnection(String userName, String encryptedPassword) throws Exception {
        // ActiveMQ's default credentials are used when no user name is given, and
        // encryptedPassword is then ignored.
        String theUser = ActiveMQConnection.DEFAULT_USER;
        String thePassword = ActiveMQConnection.DEFAULT_PASSWORD;

        if (!isNull(userName)) {
            theUser = userName;
            thePassword = decryptPassword(encryptedPassword);
        }

        // Only the ActiveMQ provider type is supported; any other value throws before a connection
        // is made.
        if (providerType == PROVIDER_TYPE_ACTIVEMQ) {
            ActiveMQConnectionFactory connectionFactory = new ActiveMQConnectionFactory(theUser, thePassword, providerURL);
            connection = connectionFactory.createConnection();
            // The connection is started so that consumers on its session receive messages.
            connection.start();
        } else {
            throw new Exception("Unknown provider type");
        }
    }

    public void connect(String userName, String encryptedPassword) throws Exception {
        // Connection failures are retried for a window of 10 minutes.
        this.connectRetry(userName, encryptedPassword, 10);
    }

    /**
     * Method connectRetry()
     * <p/>
     * This method is the one which needs to be called when connecting to the JMS provider.
     * <p/>
     * If unable to connect to the JMS Provider it will wait for a minute and try again.
     * It will repeat the connection attempt every minute for the period of the retryTimeoutInMinute parameter.
     * After this period is elapsed, the connect method throws an exception, thus indicating that a fatal
     * error occurred. Failures other than connection failures are thrown at once.
     * <p/>
     *
     * @throws Exception if connection fails
     */
    public void connectRetry(String userName, String encryptedPassword, int retryTimeoutInMinute) throws Exception {
        // The deadline is fixed once, before the first attempt. Each failure inside the window
        // waits a full minute, so the last attempt can start up to a minute after the deadline.
        // With 10, attempts run at about minutes 0 to 10, and the first connection failure after
        // the deadline is rethrown. A negative value makes the first connection failure final.
        boolean retry = true;
        Calendar startTime = Calendar.getInstance();
        startTime.add(Calendar.MINUTE, retryTimeoutInMinute);
        while (retry) {
            try {
                startConnection(userName, encryptedPassword);
                retry = false;  // success
            } catch (Exception e) {
                String msg = EventLog.formatExceptionStackTrace(e);
                EventLog.getLogger(JmsAgent.class.getName()).severe(msg);
                if (isConnectionFailure(e)) {
                    Calendar now = Calendar.getInstance();
                    if (startTime.before(now)) {
                        throw e;
                    } else {
                        EventLog.getLogger(JmsAgent.class.getName()).info("Will retry connecting to JMS in a minute.");
                        // 60000 ms is one minute.
                        Thread.sleep(60000);
                        retry = true;
                    }
                } else {
                    throw e;
                }
            }
        }
    }
    
    /**
     * Makes a single attempt with no retry. On success the connection stays open on this agent.
     */
    public void testConnect(String userName, String encryptedPassword) throws Exception {
        startConnection(userName, encryptedPassword);
    }
    
    /**
     * This check matches on message text alone, case-insensitively. An exception whose message
     * does not contain the phrase is not retried, and a null message never counts as a connection
     * failure.
     */
    private boolean isConnectionFailure(Exception e) {
        boolean isConnectionFailure = false;
        String message = e.getMessage();
        if (message != null && message.toLowerCase().indexOf("could not connect to broker") >= 0) {
            isConnectionFailure = true;
        }
        return isConnectionFailure;
    }

    /**
     * Method getAcknowledgeMode
     *
     * This method returns the mode the acknowledging is done when a message is
     * received.
     *
     * <br><br>
     *
     * @return int with return type
     */
    public int getAcknowledgeMode() {
        return this.acknowledgeMode;
    }


    /**
     * Method getAgentName
     *
     * This function returns the agent name.
     *
     * <br><br>
     *
     * @return String with return type
     */
    public String getAgentName() {
        return this.agentName;
    }

    /**
     * Method getQueueConsumer
     *
     * This method returns a MessageConsumer used to access an existing queue.
     *
     * <br><br>
     *
     * @param queueName holds the name of the queue
     *
     * @return     MessageConsumer
     *
     * @throws     Exception
     *
     */
    public MessageConsumer getQueueConsumer(String queueName) throws Exception {
        MessageConsumer consumer = this.consumerManager.getQueueConsumer(this, queueName);
        return consumer;
    }


    /**
     * Method getProviderType
     *
     * This method returns what is the message provider used by this agent
     *
     * <br><br>
     *
     * @return     int
     *
     *
     */
    public int getProviderType() {
        return this.providerType;
    }

    /**
     * Method getQueueManager
     *
     * This method returns an object that manages the queues used by this agent.
     *
     * <br><br>
     *
     *
     */
    protected QueueManager getQueueManager() {
        return this.queueManager;
    }

    /**
     * Method getQueueProducer
     *
     * This method returns a MessageProducer used to access an existing queue.
     *
     * <br><br>
     *
     * @param queueName holds the name of the queue
     *
     * @return     MessageProducer
     *
     * @throws     Exception
     *
     */
    public MessageProducer getQueueProducer(String queueName) throws Exception {
        MessageProducer producer = this.producerManager.getQueueProducer(this, queueName);
        return producer;
    }

    /**
     * Method getTopicManager
     *
     * This method returns an object that manages the topics used by this agent.
     *
     * <br><br>
     */
    protected TopicManager getTopicManager() {
        return this.topicManager;
    }

    /**
     * Method getTopicConsumer
     *
     * This method returns a MessageConsumer used to access an existing topic.
     *
     * <br><br>
     *
     * @param topicName holds the name of the topic
     *
     * @return     MessageConsumer
     *
     * @throws     Exception
     *
     */
    public MessageConsumer getTopicConsumer(String topicName) throws Exception {
        MessageConsumer consumer = this.consumerManager.getTopicConsumer(this, topicName);
        return consumer;
    }

    /**
     * Method getTopicProducer
     *
     * This method returns a MessageProducer used to access an existing topic.
     *
     * <br><br>
     *
     * @param topicName holds the name of the topic
     *
     * @return     MessageProducer
     *
     * @throws     Exception
     *
     */
    public MessageProducer getTopicProducer(String topicName) throws Exception {
        MessageProducer producer = this.producerManager.getTopicProducer(this, topicName);
        return producer;
    }

    /**
     * Method getSession
     *
     * This method return the session associated to this agent.
     *
     * <br><br>
     *
     */
    public Session getSession() throws Exception {
        // The session is created lazily and shared by all producers, consumers and browsers of
        // this agent. It takes the transacted and acknowledge settings in force at its first
        // creation; later changes to them do not affect it. A connection must already be set by
        // connect or testConnect.
        if (session == null) {
            session = connection.createSession(transacted, acknowledgeMode);
        }
        return session;
    }

    // the delivery mode that the persistence setting names, for each send
    private int getDeliveryMode() {
        return isPersistent() ? DeliveryMode.PERSISTENT : DeliveryMode.NON_PERSISTENT;
    }

    /**
     * Method isPersistent
     *
     * This method queries whether the messages sent are persistent.
     *
     * <br><br>
     *
     */
    public boolean isPersistent() {
        return this.persistent;
    }

    /**
     * Method isTransacted
     *
     * This method queries whether the messages sent are transacted.
     *
     * <br><br>
     *
     */
    public boolean isTransacted() {
        return this.transacted;
    }

    public void sendMessageToQueueWithNoReply(String destQueueName, Message msg) throws Exception {
       this.sendMessageToQueueWithReply(destQueueName, null, msg);
    }

    /**
     * Method sendMessageToQueueWithReply
     *
     * This sends the message specified within the msg parameter to the
     * destination queue and establishes a queue for any replies.
     *
     * <br><br>
     *
     * @param destQueueName name of the destination queue
     * @param replyToQueueName Name of the replyTo queue
     * @param msg
     * @throws Exception
     *
     */
    public void sendMessageToQueueWithReply(String destQueueName, String replyToQueueName, Message msg) throws Exception {
		// Logged at finest level only.
		String logMsg = EventLog.formatMessage("JmsAgent-{0} sendMessageToQueueWithReply(destQueueName={1}, replyToQueueName={2})", 
			new Object[] { getAgentName(), destQueueName, replyToQueueName, msg.getJMSMessageID() });
  	    EventLog.getLogger(JmsAgent.class.getName()).finest(logMsg);
  	      
        // The reply-to header is set only when a reply queue name is given.
        if (replyToQueueName != null) {
            msg.setJMSReplyTo(this.getQueue(replyToQueueName));
        }

        // The delivery mode is passed on every send, so the current persistence setting applies
        // even to a producer that was cached earlier. Priority is always DEFAULT_PRIORITY.
        this.getQueueProducer(destQueueName).send(msg, getDeliveryMode(), DEFAULT_PRIORITY, this.getTimeToLive());
    }

    /**
     * The message is created on the shared session and carries a single entry.
     */
    public MapMessage createMapMessage(String messageKey, String messageValue) throws Exception {
    	MapMessage m;
    	m = this.getSession().createMapMessage();
    	m.setObject(messageKey, messageValue);
    	return m;
    }
    
    private Queue getQueue(String queueName) throws Exception {
        return this.getQueueManager().getQueue(this.getSession(), queueName);
    }

    /**
     * Method sendMessageToTopicWithReply
     *
     * This sends the message specified within the msg parameter to the
     * destination topic and establishes a queue for any replies.
     *
     * <br><br>
     *
     * @param destTopicName name of the destination topic
     * @param replyToQueueName    Name of the replyTo queue
     * @param msg
     * @throws     Exception
     *
     *
     */
    public void sendMessageToTopicWithReply(String destTopicName, String replyToQueueName, Message msg) throws Exception {
        String logMsg = EventLog.formatMessage("JmsAgent-{0} sendMessageToTopicWithReply(destTopicName={1}, replyToQueueName={2}, theMessage)", 
    			new Object[] { getAgentName(), destTopicName, replyToQueueName });
      	    EventLog.getLogger(JmsAgent.class.getName()).finest(logMsg);
    	      
        // This method always sets a reply-to, so replyToQueueName is required here.
        msg.setJMSReplyTo(this.getQueue(replyToQueueName));
        
        this.getTopicProducer(destTopicName).send(msg, getDeliveryMode(), DEFAULT_PRIORITY, this.getTimeToLive());
    }

    /**
     * Method sendMessageToTopicWithNoReply
     *
     * This sends the message specified within the msg parameter to the
     * destination topic.
     *
     * <br><br>
     *
     * @param destTopicName name of the destination topic
     * @param msg
     * @throws     Exception
     *
     *
     */
    public void sendMessageToTopicWithNoReply(String destTopicName, Message msg) throws Exception {
    	String logMsg = EventLog.formatMessage("JmsAgent-{0} sendMessageToTopicWithNoReply(destTopicName={1}, theMessage)", 
			new Object[] { getAgentName(), destTopicName });
	    EventLog.getLogger(JmsAgent.class.getName()).finest(logMsg);
         
        getTopicProducer(destTopicName).send(msg, getDeliveryMode(), DEFAULT_PRIORITY, this.getTimeToLive());
    }

    /**
     * Method setAcknowledgeMode
     *
     * This method sets the acknowledge mode. The acknowledge mode represents the way the
     * data is acknowledged by sender and received by the receiver.
     *
     * <br><br>
     *
     * @param acknowledgeMode holds the acknowledging mode
     *
     *
     */
    public void setAcknowledgeMode(int acknowledgeMode) {
        // This only takes effect if it is called before the session is first created.
        this.acknowledgeMode = acknowledgeMode;
    }

    /**
     * Method setProviderType
     *
     * This sets which message provider is used by the JMS agent.
     *
     * <br><br>
     *
     * @param providerType     holds the providerType
     *
     *
     */
    public void setProviderType(int providerType) {
        this.providerType = providerType;
    }

    /**
     * Method setPersistent
     *
     * This sets whether messages are persistent
     * <br><br>
     *
     * @param persistent    if true, then messages are  persistent
     */
    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    /**
     * Method setTransacted
     *
     * This sets whether messages are sent on a given session in a transaction
     *
     * @param transacted    if true, then messages are sent in the context of a transaction
     * <br><br>
     */
    public void setTransacted(boolean transacted) {
        // This only takes effect if it is called before the session is first created.
        this.transacted = transacted;
    }

    /**
     * The reply queue is supplied by the caller, so its producer is created for this one send, is
     * not cached in ProducerManager, and is closed afterwards. Replies are always persistent,
     * whatever the persistence setting.
     */
    public void sendReplyToQueue(Queue replyTo, String messageKey, Object replyContent) throws Exception {
    	String logMsg = EventLog.formatMessage("JmsAgent-{0} sendReplyToQueue(ReplyQueue={1}, messageKey={2})", 
    			new Object[] { getAgentName(), replyTo.getQueueName(), messageKey });
    	EventLog.getLogger(JmsAgent.class.getName()).finest(logMsg);

    	MapMessage msg;

        msg = getSession().createMapMessage();
        msg.setObject(messageKey, replyContent);
        msg.setJMSDeliveryMode(DeliveryMode.PERSISTENT);
        MessageProducer producer = this.getSession().createProducer(replyTo);
        producer.send(msg, DeliveryMode.PERSISTENT, DEFAULT_PRIORITY, this.getTimeToLive());
        producer.close();
    }

    /**
     * This is synchronized so a value set from another thread is seen by the senders. Zero, the
     * default, means messages never expire in JMS.
     */
    public synchronized long getTimeToLive() {
        return timeToLive;
    }

    public synchronized void setTimeToLive(long timeToLive) {
        this.timeToLive = timeToLive;
    }
    
    public int getNumberOfMessagesAtQueue(BrokerService bs, String queueName) throws Exception {
        int rval = 0;
       // This count is available only with the ActiveMQ provider type; otherwise the result is 0.
       // bs must be the broker that holds this agent's queues.
       if (this.providerType == PROVIDER_TYPE_ACTIVEMQ) {
           Map<ActiveMQDestination, Destination> destinationMap = bs.getBroker().getDestinationMap();
           ActiveMQDestination q = (ActiveMQDestination) this.getQueue(queueName);
           Destination dest = destinationMap.get(q);
           
           // A queue the broker has not registered yet counts as 0 messages.
           if (dest != null) {
               DestinationStatistics ds = dest.getDestinationStatistics();
               // The long count is narrowed to int, so counts above Integer.MAX_VALUE do not come
               // back intact.
               rval = (int) ds.getMessages().getCount();
           }           
       }
       
       return rval;
    }
    
    public boolean isQueueEmpty(String queueName) throws Exception {
    	boolean rval = true;
    	// getSession() runs before the argument is evaluated, so this.session is already set when
    	// it is read. A browser looks at messages without consuming them.
    	QueueBrowser qb = this.getSession().createBrowser(this.getQueueManager().getQueue(this.session, queueName));

    	if (qb.getEnumeration().hasMoreElements())
    		rval = false;
    	
    	qb.close();
    	
    	return rval;
    }

    /**
     * Method decryptPassword
     *
     * This method is to decrypt the password parameter.
     * If decryption fails, the parameter is returned unchanged.
     * 
     * <br><br>
     *
     * @param  encryptedPW a string containing the encrypted password   
     * 
     * @return A string containing the password in clear text.
     *
     */
    public static String decryptPassword(String encryptedPW) {
    	// If conversion or decryption fails for any reason, the input is returned unchanged, so a
    	// value not in the encrypted form is used exactly as given.
    	String decryptedPassword = encryptedPW;
    	try {
            byte[] encryptedBytes = StringHelper.numberStringToByteArray(encryptedPW);
		    byte[] decryptedBytes = CryptoHelper.decrypt(encryptedBytes, SEED);
	    	// This decodes with the platform default charset, matching getBytes in
	    	// encryptPassword. A round trip therefore holds only under the same default charset.
	    	decryptedPassword =  new String(decryptedBytes);
    	}
    	catch (Exception e) {}
    	
    	return decryptedPassword;
    }

    /**
     * Method encryptPassword
     *
     * This method is to encrypt the password parameter.
     *  
     * <br><br>
     *
     * @param  password a string containing the password to encrypt.
     * @return A string containing the encrypted password.
     *
     */
    public static String encryptPassword(String password) throws Exception {
        String encryptedPassword = password;
    	// A null password is encrypted as the empty string.
    	if (password == null)
    		password = "";
    	
		byte[] byteArray =  CryptoHelper.encrypt(password.getBytes(), SEED);
	    encryptedPassword = StringHelper.byteArrayToNumberString(byteArray);
    	
    	return encryptedPassword;
    }
    
}
