/*
 * Stand-in for Oracle's messaging library (oracle.cloud.messaging), which no
 * registry serves. In place of Oracle Messaging Cloud Service, each namespace
 * URI gets its own embedded, non-persistent Apache ActiveMQ broker, started the
 * first time a service of that namespace is asked for. No port is opened.
 */
package oracle.cloud.messaging.client;

import java.util.HashMap;
import java.util.Map;

import org.apache.activemq.broker.BrokerService;

import oracle.cloud.messaging.MessagingException;

public class MessagingServiceFactory {
	private static final MessagingServiceFactory INSTANCE = new MessagingServiceFactory();
	private final Map<String, BrokerService> brokers = new HashMap<>();

	public static MessagingServiceFactory getInstance() {
		return INSTANCE;
	}

	public synchronized MessagingService getMessagingService(MessagingServiceNamespace namespace
			, MessagingServiceCredentials credentials) throws MessagingException {
		BrokerService broker = brokers.get(namespace.uri);
		if (broker == null) {
			broker = new BrokerService();
			broker.setBrokerName("omcs" + brokers.size());
			broker.setPersistent(false);
			broker.setUseJmx(false);
			try {
				broker.start();
			} catch (Exception e) {
				throw new MessagingException(e);
			}
			brokers.put(namespace.uri, broker);
		}
		return new MessagingService(broker, credentials);
	}
}
