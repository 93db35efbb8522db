package oracle.cloud.cpi.omcs.api;

import javax.jms.Message;

/**
 * A null options argument to send or receive falls back to the defaults set through
 * setProduceOptions or setConsumeOptions. With no defaults either, the JMS provider's own settings
 * apply. Destinations are always treated as queues. commit and rollback only have an effect when
 * the session was created transacted.
 */
public interface CpiOmcsConnection {
    /**
     * closes a CpiOmcsConnection
     * @throws CpiOmcsException
     */
    public void close() throws CpiOmcsException;
    /**
     * 	send the message to the queue
     * @param destinationName - queue name
     * @param message - the OmcsCpiMessage to send
     * @param options [optional] - if not provided 
     * 		the default produce options will be used 
     * @throws CpiOmcsException
     */
    public void send(String destinationName, OmcsCpiMessage message, ProduceOptions options) throws CpiOmcsException;
    
    /**
     * 	send the message to the queue
     * @param destinationName - queue name
     * @param message - the JMS message to send
     * @param options [optional] - if not provided 
     * 		the default produce options will be used 
     * @throws CpiOmcsException
     */
    public void send(String destinationName, Message message, ProduceOptions options) throws CpiOmcsException;

    /**
     * receive a message 
     * @param destinationName - queue name
     * @param timeout in milliseconds, 0 waits forever
     * @param options [optional] - if not provided 
     * 		the default consume options will be used 
     * @return the received message, or null if none arrived
     * @throws CpiOmcsException
     */
    public OmcsCpiMessage receive(String destinationName, long timeout/* in milliseconds*/, ConsumeOptions options) throws CpiOmcsException;
    /**
     * create a message to work with
     * @param data - relevant data to be added to the message body
     * @return OmcsCpiMessage message
     * @throws CpiOmcsException
     */
    public OmcsCpiMessage createMessage(String data) throws CpiOmcsException;
    /**
     * create a message to work with
     * @param data - relevant data to be added to the message body
     * @return OmcsCpiMessage message
     * @throws CpiOmcsException
     */
    public OmcsCpiMessage createMessage(byte[] data) throws CpiOmcsException;
    /**
     * commit a transaction
     * @throws CpiOmcsException
     */
    public void commit() throws CpiOmcsException;
    /**
     * revert a transaction
     * @throws CpiOmcsException
     */
    public void rollback() throws CpiOmcsException;
    /**
     * @param options
     * 		set default options to be used when produce is performed
     */
    public void setProduceOptions(ProduceOptions options);
    /**
     * @param options
     * 		set default options to be used when consume is performed 
     */
    public void setConsumeOptions(ConsumeOptions options);
    /**
     * 
     * @return the client ID of this connection
     */
    public String getClientID();
}
