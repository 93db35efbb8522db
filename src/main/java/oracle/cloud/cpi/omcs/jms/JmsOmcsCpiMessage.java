/*
 * Wraps a JMS Message as a CPI message whose payload lives either in the base class or in the
 * wrapped JMS body. getData falls back to reading a text or bytes body when no data was set.
 * convertToJMSMessage copies set data into a JMS message that has no message ID yet, as before
 * sending. convertToCpiMessage turns a message that has an ID into a CpiMessageImpl holding its
 * body and string properties. Neither conversion does anything until setMessage has supplied a JMS
 * message.
 */
package oracle.cloud.cpi.omcs.jms;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.TextMessage;

import oracle.cloud.cpi.common.core.AbstractCpiMessage;
import oracle.cloud.cpi.common.core.CpiMessage;
import oracle.cloud.cpi.common.core.CpiMessageImpl;
import oracle.cloud.cpi.omcs.api.CpiOmcsException;
import oracle.cloud.cpi.omcs.api.OmcsCpiMessage;

/***
 * Implement OMCS JMS Message type
 * @param <T> message data type
 * 
 */
public class JmsOmcsCpiMessage<T> extends AbstractCpiMessage<T>  implements OmcsCpiMessage<T>{

    static final long serialVersionUID = -5597434681716873899L;
    private static final Logger LOGGER = Logger.getLogger(JmsOmcsCpiMessage.class.getName());
    private Message message;
    
    public JmsOmcsCpiMessage() {
    }
   

    /***
     * Get message data. If data is not ready get data from underneath JMS Message
     * @return message data
     */
    @Override
    public T getData() {
        // Data set on the base class wins; the JMS body is read only when that is null, and the
        // result is not stored, so each call reads the body again.
        T obj = super.getData();
        if (obj == null && this.message != null) {
            try {
                if (this.message instanceof TextMessage) { 
                    return (T)((TextMessage)this.message).getText(); 
                } else if (this.message instanceof BytesMessage) {
                   // The long body length is cast to int, so the whole body is read into one array
                   // of exactly that size.
                   int len = (int)((BytesMessage)this.message).getBodyLength();
                    byte[] data=new byte[len];
                   ((BytesMessage)this.message).readBytes(data);
                   ((BytesMessage)this.message).reset();
                   return (T)data; 
                }
            } catch (JMSException ex) {
                // A read failure is only logged, so the caller gets null as if no data existed.
                LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            }
        }
        // Also reached for message types other than text or bytes, which yield null.
        return obj;
    }

    @Override
    public Message getMessage() {
        return this.message;
    }

    @Override
    public void setMessage(Message m) {
        this.message = m;
    }
    
    /***
     * If data is ready after call setData(), copy data to the JMS Message
     * @return JMS Message
     * @see javax.jms.Message
     * @throws CpiOmcsException
     */
    public Message convertToJMSMessage() throws CpiOmcsException {
        if (this.message != null) {
           try {
               // A message that already has an ID is returned untouched; otherwise a String needs
               // a TextMessage and a byte array needs a BytesMessage, since the casts assume that
               // pairing.
               if (this.message.getJMSMessageID() == null) {
                    Object data = getData();
                    if (data != null) {
                        if (data instanceof String)
                         ((TextMessage)this.message).setText((String)data);
                        else if (data instanceof byte[ ])
                         ((BytesMessage)this.message).writeBytes((byte[]) data);
                    }
                }
           } catch (JMSException ex) {
                throw new CpiOmcsException(ex);
            }
        }
        return this.message;
    }
    
    /***
     * Convert a OMCS message to a CPI common CpiMessage
     * @param omcsMessage to be converted
     * @return   CpiMessage
     * @see oracle.cloud.cpi.common.core.CpiMessage
     * @throws CpiOmcsException
     */
    public static CpiMessage convertToCpiMessage(JmsOmcsCpiMessage<?> omcsMessage) throws CpiOmcsException {
        // Stays null when there is no JMS message or it has no message ID.
        CpiMessage cpiMessage = null;
        Message lJmsMessage = omcsMessage.getMessage();
        if (lJmsMessage != null) {
            try {
                if (lJmsMessage.getJMSMessageID() != null) {
                    if (lJmsMessage instanceof TextMessage) {
                        cpiMessage = new CpiMessageImpl();
                        cpiMessage.setData(((TextMessage)lJmsMessage).getText());
                    } else {
                        // Any message that is not a TextMessage is treated as a BytesMessage.
                        cpiMessage = new CpiMessageImpl();
                        int len = (int)((BytesMessage)lJmsMessage).getBodyLength();
                         byte[] data = new byte[len];
                        ((BytesMessage)lJmsMessage).readBytes(data);
                        ((BytesMessage)lJmsMessage).reset();
                        cpiMessage.setData(data);
                    }
                    Map headers = new HashMap();
                    Map jcaProps = new HashMap();
                    
                    Enumeration propNames = lJmsMessage.getPropertyNames();
                    while(propNames.hasMoreElements()){
                        String propName = (String)propNames.nextElement();
                        if(propName.startsWith("JCA_")){
                            // Keeps the text after the first underscore, so JCA_FileName is stored
                            // under FileName.
                            jcaProps.put(propName.substring(propName.indexOf("_")+1), lJmsMessage.getStringProperty(propName)); 
                        } else {
                            // Every property value is read as a String, whatever its JMS type.
                            headers.put(propName, lJmsMessage.getStringProperty(propName));
                        }
                    }
                    // The JCA map is always added, even when empty, and replaces any JMS property
                    // with this name.
                    headers.put("JcaProperties", jcaProps);
                    cpiMessage.setHeaders(headers);
                }
            } catch (JMSException ex) {
                throw new CpiOmcsException(ex);
            }
        }
        return cpiMessage;
    }
}
