/*
 * Stand-in for Oracle's messaging library (oracle.cloud.messaging), which no
 * registry serves: one messaging service, handed on to the embedded ActiveMQ
 * broker of its namespace.
 */
package oracle.cloud.messaging.client;

import javax.jms.ConnectionFactory;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQDestination;
import org.apache.activemq.command.ActiveMQQueue;
import org.apache.activemq.command.ActiveMQTopic;

import oracle.cloud.messaging.MessagingException;

public class MessagingService {
	private final BrokerService broker;
	private final MessagingServiceCredentials credentials;

	MessagingService(BrokerService broker, MessagingServiceCredentials credentials) {
		this.broker = broker;
		this.credentials = credentials;
	}

	public ConnectionFactory getConnectionFactory() throws MessagingException {
		return new ActiveMQConnectionFactory(credentials.user, credentials.password
				, "vm://" + broker.getBrokerName() + "?create=false");
	}

	public void createQueue(String name) throws MessagingException {
		create(new ActiveMQQueue(name));
	}

	public void createTopic(String name) throws MessagingException {
		create(new ActiveMQTopic(name));
	}

	public void deleteQueue(String name) throws MessagingException {
		delete(new ActiveMQQueue(name));
	}

	public void deleteTopic(String name) throws MessagingException {
		delete(new ActiveMQTopic(name));
	}

	private void create(ActiveMQDestination destination) throws MessagingException {
		try {
			broker.getDestination(destination);
		} catch (Exception e) {
			throw new MessagingException(e);
		}
	}

	private void delete(ActiveMQDestination destination) throws MessagingException {
		try {
			broker.removeDestination(destination);
		} catch (Exception e) {
			throw new MessagingException(e);
		}
	}
}
