/*
 * Holds per-send settings that JmsCpiOmcsConnection hands to MessageProducer.send: delivery mode,
 * priority and time to live; passing null options makes the connection fall back to its defaults.
 */
package oracle.cloud.cpi.omcs.api;

import java.io.Serializable;

public class ProduceOptions implements Serializable{

	private static final long serialVersionUID = 618975784912880386L;
	public enum DeliveryMode{
		NON_PERSISTENT (javax.jms.DeliveryMode.NON_PERSISTENT){
	    	public String toString(){
	    		return "NON_PERSISTENT";
	    	}
		},
		PERSISTENT(javax.jms.DeliveryMode.PERSISTENT) {
	    	public String toString(){
	    		return "PERSISTENT";
	    	}
		}
		;

	    private final int mode;

	    private DeliveryMode(int _mode) {
	        this.mode = _mode;
	    }
	    
	    public final int getCode() {
	        return mode;
	    }
	    
	    
	    /**
	     * Only the JMS NON_PERSISTENT code maps to NON_PERSISTENT; every other int, valid or not,
	     * yields PERSISTENT.
	     */
	    public final static DeliveryMode getDeliveryMode(int code) {
	        if (code == DeliveryMode.NON_PERSISTENT.getCode()) {
	            return DeliveryMode.NON_PERSISTENT;
	        }
	        return DeliveryMode.PERSISTENT;
	    }

	    /**
	     * Case-insensitive name match; any unmatched text yields PERSISTENT, and a null string
	     * throws NullPointerException.
	     */
	    public final static DeliveryMode getDeliveryMode(String codeStr) {
	        if (codeStr.equalsIgnoreCase(DeliveryMode.NON_PERSISTENT.toString())) {
	            return DeliveryMode.NON_PERSISTENT;
	        }
	        return DeliveryMode.PERSISTENT;
	    }
	}
	private DeliveryMode deliveryMode;
	private int priority;
	private long  timeToLive;
	
	public ProduceOptions() {
		super();
		// Non-persistent by default; priority and time to live stay 0, which JMS reads as lowest
		// priority and no expiry.
		deliveryMode = DeliveryMode.NON_PERSISTENT;
	}
	public DeliveryMode getDeliveryMode() {
		return deliveryMode;
	}
	public void setDeliveryMode(DeliveryMode deliveryMode) {
		this.deliveryMode = deliveryMode;
	}
	public int getPriority() {
		return priority;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	public long getTimeToLive() {
		return timeToLive;
	}
	public void setTimeToLive(long timeToLive) {
		this.timeToLive = timeToLive;
	}
	
	
}
