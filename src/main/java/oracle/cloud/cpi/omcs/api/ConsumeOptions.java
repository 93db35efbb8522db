package oracle.cloud.cpi.omcs.api;

import java.io.Serializable;

/**
 * Per-receive consumer settings. When receive is given null options, the connection's default
 * ConsumeOptions are used instead.
 */
public class ConsumeOptions implements Serializable {
	private static final long serialVersionUID = -8601804414415502354L;
	private String messageSelector;
	private String subscriberName;
	
	public String getMessageSelector() {
		return messageSelector;
	}

	/**
	 * a message selector allows a consumer to specify the messages it is interested in.
	 * If the message selector is null or the empty String, the consumer is created without a message selector.
	 * @param messageSelector the JMS message selector expression
	 */
	public void setMessageSelector(String messageSelector) {
		this.messageSelector = messageSelector;
	}

	public String getSubscriberName() {
		return subscriberName;
	}
	
	public void setSubscriberName(String subscriberName) {
		this.subscriberName = subscriberName;
	}
}
