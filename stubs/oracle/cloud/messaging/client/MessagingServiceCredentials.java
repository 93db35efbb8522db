/*
 * Stand-in for Oracle's messaging library (oracle.cloud.messaging), which no
 * registry serves: the user and password a messaging service is opened with.
 */
package oracle.cloud.messaging.client;

public class MessagingServiceCredentials {
	final String user;
	final String password;

	public MessagingServiceCredentials(String user, String password) {
		this.user = user;
		this.password = password;
	}
}
