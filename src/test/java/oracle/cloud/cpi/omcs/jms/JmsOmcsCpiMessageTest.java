/*
 * Checks how JmsOmcsCpiMessage converts to and from JMS and CpiMessage forms. A message that has
 * only been created converts to a null CpiMessage, and its JMS form follows setData until the
 * message is sent. After a round trip, headers with the "JCA_" prefix are grouped under
 * "JcaProperties", while other headers stay flat. Byte data stays compressed through both the
 * receive and the conversion.
 */
package oracle.cloud.cpi.omcs.jms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import javax.jms.TextMessage;

import org.junit.Test;

import oracle.cloud.cpi.common.core.CpiMessage;
import oracle.cloud.cpi.common.util.CompressionUtil;
import oracle.cloud.cpi.omcs.api.CpiOmcsConnection;
import oracle.cloud.cpi.omcs.api.CpiOmcsFactory;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class JmsOmcsCpiMessageTest {

	@Test
	public void convertsBetweenCpiAndJmsMessages() throws Exception {
		CpiOmcsConnection connection = CpiOmcsFactory.getInstance()
				.createConnectionFactory("localhost", "8080", "svc", "messages", "user", "password").createConnection();
		JmsOmcsCpiMessage message = (JmsOmcsCpiMessage) connection.createMessage("first");
		// The message was only created and never sent or received, so conversion gives null.
		assertNull(JmsOmcsCpiMessage.convertToCpiMessage(message));
		message.setData("second");
		assertEquals("second", ((TextMessage) message.convertToJMSMessage()).getText());
		Map<String, Object> headers = new HashMap<>();
		headers.put("JCA_operation", "store");
		headers.put("origin", "test");
		message.setHeaders(headers);
		connection.send("converted", message, null);
		message.setData("third");
		// Sending fixed the JMS message, so setting the data to "third" no longer changes it.
		assertEquals("second", ((TextMessage) message.convertToJMSMessage()).getText());

		CpiMessage cpiMessage = JmsOmcsCpiMessage.convertToCpiMessage((JmsOmcsCpiMessage) connection.receive("converted", 1000, null));
		assertEquals("second", cpiMessage.getData());
		assertEquals("test", cpiMessage.getHeaders().get("origin"));
		assertNull(cpiMessage.getHeaders().get("JCA_operation"));
		// "JCA_operation" comes back under the "JcaProperties" map as "operation", with the prefix
		// removed.
		assertEquals("store", ((Map) cpiMessage.getHeaders().get("JcaProperties")).get("operation"));

		connection.send("converted", connection.createMessage(new byte[] { 1, 2 }), null);
		JmsOmcsCpiMessage received = (JmsOmcsCpiMessage) connection.receive("converted", 1000, null);
		assertArrayEquals(CompressionUtil.compress(new byte[] { 1, 2 }), (byte[]) received.getData());
		cpiMessage = JmsOmcsCpiMessage.convertToCpiMessage(received);
		assertArrayEquals(CompressionUtil.compress(new byte[] { 1, 2 }), (byte[]) cpiMessage.getData());
		// Conversion leaves the received bytes compressed and unchanged.
		assertArrayEquals(CompressionUtil.compress(new byte[] { 1, 2 }), (byte[]) received.getData());
		// The compression flag comes back as the header string "true".
		assertEquals("true", cpiMessage.getHeaders().get("CPI_COMPRESS_FLAG"));
		connection.close();
	}
}
