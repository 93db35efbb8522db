/*
 * Wraps one started JMS connection and one lazily built session, taken from a
 * JmsCpiOmcsConnectionFactory's messaging service, and uses them to send to and receive from named
 * queues. The constructor opens and starts the connection; the session is created on the first
 * send, receive or createMessage call using the factory's transaction and acknowledge modes at
 * that moment. Each send or receive makes a short-lived producer or consumer closed in finally.
 * Per-call options override the defaults set here, and commit and rollback act only on a
 * transacted session.
 */
package oracle.cloud.cpi.omcs.jms;

import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jms.BytesMessage;
import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.TextMessage;

import oracle.cloud.cpi.common.util.CompressionUtil;
import oracle.cloud.cpi.omcs.api.ConsumeOptions;
import oracle.cloud.cpi.omcs.api.CpiOmcsConnection;
import oracle.cloud.cpi.omcs.api.CpiOmcsConnectionFactory;
import oracle.cloud.cpi.omcs.api.CpiOmcsException;
import oracle.cloud.cpi.omcs.api.OmcsCpiMessage;
import oracle.cloud.cpi.omcs.api.ProduceOptions;
import oracle.cloud.messaging.MessagingException;

@SuppressWarnings("rawtypes")
public class JmsCpiOmcsConnection implements CpiOmcsConnection {
	/**
	 * Boolean property that createMessage(byte[]) sets on messages whose body it compressed.
	 */
	private static final String CPI_MSG_HDR_DATA_COMPRESS_FLAG = "CPI_COMPRESS_FLAG";
	private String clientId;
	private CpiOmcsConnectionFactory cpijmsConnectionFactory;
	private ConnectionFactory connectionFactory;
	private Connection connection;
	/**
	 * Built once by createSession and shared by every later send, receive and createMessage call;
	 * close sets it back to null.
	 */
	private Session session;
	/**
	 * Defaults used when a call passes null options; while these are null too, sends use the
	 * producer defaults and consumers get no selector.
	 */
	private ProduceOptions pOptions;
	private ConsumeOptions cOptions;

	public JmsCpiOmcsConnection(CpiOmcsConnectionFactory cpijmsConnectionFactory) throws CpiOmcsException {
		this(null,cpijmsConnectionFactory);
	}
	public JmsCpiOmcsConnection(String clientId, CpiOmcsConnectionFactory cpijmsConnectionFactory) throws CpiOmcsException {
		this.clientId = clientId;
		this.cpijmsConnectionFactory = cpijmsConnectionFactory;
		createJmsConnection();
	}

	private void createJmsConnection() throws CpiOmcsException {
		try{
		// Casts to the concrete factory to reach its messaging service, so any other
		// CpiOmcsConnectionFactory implementation fails here with an uncaught ClassCastException.
		this.connectionFactory = ((JmsCpiOmcsConnectionFactory)cpijmsConnectionFactory).getMessagingService().getConnectionFactory();
		connection = connectionFactory.createConnection();
	    // The client ID is set before start because JMS allows setClientID only before the
	    // connection is used; a null or empty ID is skipped.
	    if(this.isValid(clientId)){
		    connection.setClientID(this.clientId);
	    }
	    connection.start();
		}catch(MessagingException | JMSException e){
			// Releases whatever was opened; an error while closing is dropped so the original
			// failure is the one thrown.
			try {
				closeConnection();
			} catch (CpiOmcsException ce) {
			}
			throw new CpiOmcsException(e);
		}
		
	}
	private boolean isValid(String str){
		return str != null && ! str.isEmpty();
	}
	@Override
	public synchronized void close() throws CpiOmcsException {
		// The connection is closed through finally even if closing the session throws; both fields
		// end null, so a second close does nothing.
		try{
			this.closeSession();
		}finally{
			this.closeConnection();
		}
	}
	
	private void closeConnection() throws CpiOmcsException{
		try {
			if (connection != null)
				connection.close();
		} catch (JMSException e) {
			throw new CpiOmcsException(e);
		}finally{
			connection = null;
		}
	}
	
	private void closeSession() throws CpiOmcsException{
		try {
			if (session != null)
				session.close();
		} catch (JMSException e) {
			throw new CpiOmcsException(e);
		}
		finally{
			session = null;
		}
	}
	
	@Override
	public void send(String destinationName, OmcsCpiMessage message, ProduceOptions options) throws CpiOmcsException {
		// Headers are copied onto the wrapped JMS message before sending; afterwards the
		// provider-assigned JMS message ID becomes the wrapper's id, and a failure reading it is
		// ignored.
		this.send(destinationName, this.getJMSMessage(message), options);
		try {
			message.setId(message.getMessage().getJMSMessageID());
		} catch (JMSException e) {
		}
	}
	
	// copies the message headers into JMS string properties
	private Message getJMSMessage(OmcsCpiMessage message) throws CpiOmcsException{
		Message msg = message.getMessage();
		if(message.getHeaders() != null){
			for (Object obj : message.getHeaders().entrySet()) {
				try{
					// Keys and values are cast to String, so a non-String header throws
					// ClassCastException.
					Map.Entry<Object, Object> row = (Map.Entry<Object, Object>) obj;
					msg.setStringProperty((String) row.getKey(), (String) row.getValue());
				}catch(JMSException ex){
					throw new CpiOmcsException(ex);
				}
			}
		}
		return msg;
	}
	
	private void sendMessage(MessageProducer producer, Message message, ProduceOptions options) throws JMSException{
		// Explicit options win over the connection default. Example: options null and pOptions
		// PERSISTENT, priority 4, time to live 0 sends persistent at priority 4 without expiry;
		// with neither, the producer defaults apply.
		ProduceOptions opts = (options== null ? pOptions : options);
		if(opts != null){
			producer.send(message, opts.getDeliveryMode().getCode(), opts.getPriority(), opts.getTimeToLive());
		}else{
			producer.send(message);
		}
	}
	
	private void closeProducer(MessageProducer producer){
		if(producer!= null){
			try {
				producer.close();
			} catch (JMSException e) {
				System.out.println(e.getMessage());
			}
		}
	}
	
	@Override
	public void send(String destinationName, Message message, ProduceOptions options) throws CpiOmcsException {
		MessageProducer producer = null;
		try {
            createSession();
			// Session.createQueue only names the queue; it does not create it on the server.
			Queue queue = this.session.createQueue(destinationName);
			 producer = this.session.createProducer(queue);
			this.sendMessage(producer, message, options);
	        System.out.println("Message sent..."+message);
		} catch (JMSException e) {
			throw new CpiOmcsException(e);
		}finally{
			closeProducer(producer);
		}
	}

	@Override
	public OmcsCpiMessage receive(String destinationName, long timeout, ConsumeOptions options) throws CpiOmcsException {
		MessageConsumer consumer = null;
		try {
            createSession();
			Queue queue = this.session.createQueue(destinationName);
			consumer = createConsumer(queue, options);
			// Waits up to timeout milliseconds, 0 meaning no limit; a timeout yields null, which
			// becomes a null return.
			Message msg = consumer.receive(timeout);
	        return createMcsCpiMessage(msg);
		} catch (JMSException e) {
			throw new CpiOmcsException(e);
		}finally{
			closeConsumer(consumer);
		}
	}

	/**
	 * Copies the JMS message ID into the wrapper, which is still null for a message not yet sent;
	 * an ID read failure is logged and the wrapper returned anyway; null in gives null out.
	 */
	private OmcsCpiMessage createMcsCpiMessage(Message msg) {
		if(msg != null){
			JmsOmcsCpiMessage mcsMessage = new JmsOmcsCpiMessage<Message>();
			try {
				mcsMessage.setId(msg.getJMSMessageID());
			} catch (JMSException ex) {
				Logger.getLogger(JmsCpiOmcsConnection.class.getName()).log(Level.SEVERE, null, ex);
			}
			mcsMessage.setMessage(msg);
			return mcsMessage;
		}
		return null;
	}
	
	private void closeConsumer(MessageConsumer consumer){
		if(consumer!= null){
			try {
				consumer.close();
			} catch (JMSException e) {
				System.out.println(e.getMessage());
			}
		}
	}
	
	private MessageConsumer createConsumer(Queue queue, ConsumeOptions options) throws JMSException{
		MessageConsumer consumer;
		// A selector is applied only when the chosen options carry a non-null, non-empty one;
		// otherwise every message on the queue can be received.
		ConsumeOptions opts = (options== null ? cOptions : options);
		if((opts != null) && (isValid(opts.getMessageSelector()))){
			consumer = this.session.createConsumer(queue, opts.getMessageSelector());
		}else{
			consumer = this.session.createConsumer(queue);
		}
		return consumer;
	}

	@Override
	public void commit() throws CpiOmcsException{
		try {
			// Does nothing when no session exists yet or the session is not transacted; rollback
			// uses the same guard.
			if((this.session != null) && (this.session.getTransacted())){
				this.session.commit();
			}
		} catch (JMSException e) {
			throw new CpiOmcsException(e);
		}
	}

	@Override
	public void rollback() throws CpiOmcsException {
		try {
			if((this.session != null) && (this.session.getTransacted())){
				this.session.rollback();
			}
		} catch (JMSException e) {
			throw new CpiOmcsException(e);
		}
	}

	@Override
	public void setProduceOptions(ProduceOptions options) {
		this.pOptions = options;
	}

	@Override
	public void setConsumeOptions(ConsumeOptions options) {
		this.cOptions = options;
	}

	@Override
	public OmcsCpiMessage createMessage(String data) throws CpiOmcsException {
		try{
			if(session == null){
				createSession();
			}
			TextMessage msg = this.session.createTextMessage();
			msg.setText(data);
			return createMcsCpiMessage(msg);
		}catch(JMSException e){
			throw new CpiOmcsException(e);
		}
	}  
	
	/**
	 * Synchronized so concurrent first calls build one session; modes are read from the factory
	 * now, so later changes there do not affect this session, and JMS ignores the acknowledge mode
	 * when transacted.
	 */
	private synchronized void createSession() throws CpiOmcsException  {
		try{
			if(this.session == null){
				this.session = this.connection.createSession(this.cpijmsConnectionFactory.getTransactionMode().getCode(),this.cpijmsConnectionFactory.getAcknowledgeMode().getCode());
			}
		} catch (JMSException e) {
			throw new CpiOmcsException(e);
		}
	}

	@Override
	public OmcsCpiMessage createMessage(byte[] data) throws CpiOmcsException {
		try{
			if(session == null){
				createSession();
			}
			BytesMessage msg = this.session.createBytesMessage();
			// The data is compressed before writing, so the body length differs from data.length;
			// compression I/O errors surface as CpiOmcsException.
			msg.writeBytes(CompressionUtil.compress(data));
			msg.setBooleanProperty(CPI_MSG_HDR_DATA_COMPRESS_FLAG, true);
			return createMcsCpiMessage(msg);
		}catch(JMSException e){
			throw new CpiOmcsException(e);
		}catch(IOException e){
			throw new CpiOmcsException(e);
		}
	}

	@Override
	public String getClientID() {
		return clientId;
	}
}
