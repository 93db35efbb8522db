/*
 * Looks up a messaging service client from host, port, service and tenant or from a full service
 * URI, plus user credentials, then serves connections and queue and topic administration. The
 * service is looked up once in the constructor and kept; JmsCpiOmcsConnection reads it and the
 * current acknowledge and transaction modes when building its session. Modes start as
 * AUTO_ACKNOWLEDGE and NOT_TRANSACTED and can be changed at any time, affecting only sessions
 * created afterwards.
 */
package oracle.cloud.cpi.omcs.jms;

import oracle.cloud.cpi.omcs.api.CpiOmcsConnection;
import oracle.cloud.cpi.omcs.api.CpiOmcsConnectionFactory;
import oracle.cloud.cpi.omcs.api.CpiOmcsException;
import oracle.cloud.messaging.MessagingException;
import oracle.cloud.messaging.client.MessagingService;
import oracle.cloud.messaging.client.MessagingServiceCredentials;
import oracle.cloud.messaging.client.MessagingServiceFactory;
import oracle.cloud.messaging.client.MessagingServiceNamespace;

public class JmsCpiOmcsConnectionFactory implements CpiOmcsConnectionFactory{
	/**
	 * Set only by the six-argument constructor; they stay null when a full URI is given.
	 */
	private String host;
	private String port;
	private String serviceId;
	private String tenantId;

	private final String user;
	private final String password;
	private MessagingService messagingService ;
	private AckMode ackMode;
	private TransactionMode transactionMode;

	
	public JmsCpiOmcsConnectionFactory(
			String host
			, String port
			, String serviceId
			, String tenantId
            , String user
            , String password) throws  CpiOmcsException {
		this.host = host;
		this.port = port;
		this.tenantId = tenantId;
		this.serviceId = serviceId;
        this.user = user;
        this.password = password;
        this.ackMode = AckMode.AUTO_ACKNOWLEDGE;
        this.transactionMode = TransactionMode.NOT_TRANSACTED;
		// Runs last so the URI is built from fields already assigned.
		this.initMessageService();
	}

    public JmsCpiOmcsConnectionFactory(String messagingServiceUri
			, String user
			, String password) throws  CpiOmcsException{

		this.user = user;
		this.password = password;
		this.ackMode = AckMode.AUTO_ACKNOWLEDGE;
		this.transactionMode = TransactionMode.NOT_TRANSACTED;
		this.initMessageService(messagingServiceUri);
	}


	private void initMessageService() throws CpiOmcsException {
		this.initMessageService(getMessagingServiceUrl());
	}
	private void initMessageService(String serviceUri) throws CpiOmcsException {
        try {
			// A MessagingException from the namespace or the service lookup becomes
			// CpiOmcsException, so a failed lookup aborts construction.
			MessagingServiceFactory factory = this.getMessagingServiceFactory();
            MessagingServiceNamespace ns = new MessagingServiceNamespace(serviceUri);
            MessagingServiceCredentials cred = new MessagingServiceCredentials(this.user, this.password);

			this.messagingService = createMessagingService(factory, ns, cred);
        } catch (MessagingException e) {
            throw new CpiOmcsException(e);
        }
    }

	/**
	 * Protected so a subclass can substitute the factory or the lookup; both run during the
	 * constructor, before any subclass fields are initialized.
	 */
	protected MessagingServiceFactory getMessagingServiceFactory(){
		return MessagingServiceFactory.getInstance();
	}

	protected MessagingService createMessagingService(MessagingServiceFactory factory
			, MessagingServiceNamespace ns
			, MessagingServiceCredentials cred) throws MessagingException{
		return factory.getMessagingService(ns, cred);
	}

	// builds https://<host>:<port>/messaging/<serviceId>-<tenantId>
	private String getMessagingServiceUrl(){
		// Parts are neither encoded nor checked, so a null field appears as the text null in the
		// URI.
		StringBuilder builder = new StringBuilder();
		builder.append("https://");
		builder.append(this.host);
		builder.append(":");
		builder.append(this.port);
		builder.append("/messaging/");
        builder.append(this.serviceId);
		builder.append("-");
		builder.append(this.tenantId);
		return builder.toString();
	}
	
	@Override
	public CpiOmcsConnection createConnection() throws CpiOmcsException{
		return this.createConnection(null);
	}

    /**
     * create a JMS connection with the given client ID
     * @param clientId
     * @return the created connection
     * @throws CpiOmcsException
     */
	@Override
	public CpiOmcsConnection createConnection(String clientId) throws CpiOmcsException{
		// Each call opens and starts a new JMS connection; a null client ID is not set.
		return new JmsCpiOmcsConnection(clientId, this);
	}
	
	@Override
	public void createQueue(String queueName) throws CpiOmcsException {
        try {
			// Creates the queue on the server through the messaging service; the topic and delete
			// methods wrap errors the same way.
			messagingService.createQueue(queueName);
        } catch (MessagingException e) {
            throw new CpiOmcsException(e);
        }
	}

	@Override
	public void createTopic(String topicName) throws CpiOmcsException {
        try {
			messagingService.createTopic(topicName);
        } catch (MessagingException e) {
            throw new CpiOmcsException(e);
        }
	}

	@Override
	public void deleteQueue(String queueName) throws CpiOmcsException {
        try {
			messagingService.deleteQueue(queueName);
        } catch (MessagingException e) {
            throw new CpiOmcsException(e);
        }		
	}

	@Override
	public void deleteTopic(String topicName) throws CpiOmcsException {
        try {
			messagingService.deleteTopic(topicName);
        } catch (MessagingException e) {
            throw new CpiOmcsException(e);
        }
	}

	@Override
	public void setAcknowledeMode(AckMode mode) {
		// Affects only sessions created afterwards; a null mode makes later session creation throw
		// NullPointerException.
		this.ackMode = mode;
		
	}

	@Override
	public AckMode getAcknowledgeMode() {
		return this.ackMode;
	}

	@Override
	public void setTransactionMode(TransactionMode transactionMode) {
		this.transactionMode = transactionMode;
	}
	@Override
	public TransactionMode getTransactionMode() {
		return this.transactionMode;
	}

	/**
	 * Read by JmsCpiOmcsConnection to obtain its JMS ConnectionFactory.
	 */
	public MessagingService getMessagingService() {
		return messagingService;
	}

}
