/*
 * Sets up a local service with fixed host, port, service, tenant and credentials, then creates the
 * queue named by the first argument. Each later argument is sent as a text message with a
 * "position" header. The same number of messages is then received with a one-second wait each, and
 * each one is printed as id, text and headers. The connection is closed before the queue is
 * deleted.
 */
package oracle.cloud.cpi.omcs.example;

import java.util.HashMap;
import java.util.Map;

import oracle.cloud.cpi.common.core.CpiMessage;
import oracle.cloud.cpi.omcs.api.CpiOmcsConnection;
import oracle.cloud.cpi.omcs.api.CpiOmcsConnectionFactory;
import oracle.cloud.cpi.omcs.api.CpiOmcsFactory;
import oracle.cloud.cpi.omcs.api.OmcsCpiMessage;
import oracle.cloud.cpi.omcs.jms.JmsOmcsCpiMessage;

/**
 * sends each text given after the queue name to that queue, receives them back and prints them:
 * OmcsExample queueName text [text ...]
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class OmcsExample {

	public static void main(String[] args) throws Exception {
		String queue = args[0];
		CpiOmcsConnectionFactory factory = CpiOmcsFactory.getInstance()
				.createConnectionFactory("localhost", "8080", "example", "tenant", "user", "password");
		factory.createQueue(queue);
		CpiOmcsConnection connection = factory.createConnection();
		for (int i = 1; i < args.length; i++) {
			OmcsCpiMessage message = connection.createMessage(args[i]);
			Map<String, Object> headers = new HashMap<>();
			// The header value is a String, for example "1" for the first text after the queue
			// name.
			headers.put("position", String.valueOf(i));
			message.setHeaders(headers);
			connection.send(queue, message, null);
		}
		for (int i = 1; i < args.length; i++) {
			OmcsCpiMessage received = connection.receive(queue, 1000, null);
			// The headers are printed from the converted CpiMessage, because the conversion is
			// what carries the JMS properties back as headers.
			CpiMessage cpiMessage = JmsOmcsCpiMessage.convertToCpiMessage((JmsOmcsCpiMessage) received);
			System.out.println(received.getId() + " " + received.getData() + " " + cpiMessage.getHeaders());
		}
		connection.close();
		factory.deleteQueue(queue);
	}
}
