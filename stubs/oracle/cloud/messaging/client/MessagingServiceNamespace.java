/*
 * Stand-in for Oracle's messaging library (oracle.cloud.messaging), which no
 * registry serves: the URI that names one messaging service.
 */
package oracle.cloud.messaging.client;

public class MessagingServiceNamespace {
	final String uri;

	public MessagingServiceNamespace(String uri) {
		this.uri = uri;
	}
}
