/*
 * Pairs a CpiMessage with the JMS Message it wraps.
 */
package oracle.cloud.cpi.omcs.api;

import javax.jms.Message;

import oracle.cloud.cpi.common.core.CpiMessage;

public interface OmcsCpiMessage<T> extends CpiMessage<T> {
	public Message getMessage();
	public void setMessage(Message message);
	
}
