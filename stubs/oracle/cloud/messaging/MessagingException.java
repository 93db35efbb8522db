/*
 * Stand-in for Oracle's messaging library (oracle.cloud.messaging), which no
 * registry serves: the checked exception of the messaging service.
 */
package oracle.cloud.messaging;

public class MessagingException extends Exception {
	private static final long serialVersionUID = 2861449027319508361L;

	public MessagingException(Throwable cause) {
		super(cause);
	}
}
