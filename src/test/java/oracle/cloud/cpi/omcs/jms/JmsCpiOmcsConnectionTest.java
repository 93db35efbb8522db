/*
 * Tests sending and receiving through one CpiOmcsConnection. Every test reaches the same service
 * through factory(), so each test uses its own queue name and no leftover message reaches another
 * test. The tests cover headers and message ids, gzip compression of byte data, selectors given
 * per call or as a default, produce options, transactions and client acknowledgement. Options and
 * modes set on a connection or factory apply whenever a call passes null or a connection is
 * created later.
 */
package oracle.cloud.cpi.omcs.jms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Collections;
import java.util.zip.GZIPInputStream;

import javax.jms.BytesMessage;
import javax.jms.DeliveryMode;
import javax.jms.Message;

import org.junit.Test;

import oracle.cloud.cpi.omcs.api.ConsumeOptions;
import oracle.cloud.cpi.omcs.api.CpiOmcsConnection;
import oracle.cloud.cpi.omcs.api.CpiOmcsConnectionFactory;
import oracle.cloud.cpi.omcs.api.CpiOmcsConnectionFactory.AckMode;
import oracle.cloud.cpi.omcs.api.CpiOmcsConnectionFactory.TransactionMode;
import oracle.cloud.cpi.omcs.api.CpiOmcsException;
import oracle.cloud.cpi.omcs.api.CpiOmcsFactory;
import oracle.cloud.cpi.omcs.api.OmcsCpiMessage;
import oracle.cloud.cpi.omcs.api.ProduceOptions;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class JmsCpiOmcsConnectionTest {

	private static CpiOmcsConnectionFactory factory() throws CpiOmcsException {
		return CpiOmcsFactory.getInstance().createConnectionFactory("localhost", "8080", "svc", "connections", "user", "password");
	}

	// The header goes out as a JMS string property, and the selectors in the order test match on
	// those properties.
	private static OmcsCpiMessage message(CpiOmcsConnection connection, String text, String header, String value) throws CpiOmcsException {
		OmcsCpiMessage message = connection.createMessage(text);
		message.setHeaders(Collections.singletonMap(header, value));
		return message;
	}

	private static ConsumeOptions selecting(String selector) {
		ConsumeOptions options = new ConsumeOptions();
		options.setMessageSelector(selector);
		return options;
	}

	@Test
	public void sendCarriesHeadersAndSetsTheMessageId() throws Exception {
		CpiOmcsConnection connection = factory().createConnection();
		OmcsCpiMessage sent = message(connection, "hello", "origin", "test");
		connection.send("texts", sent, null);
		// Sending fills in the id of the message object that was passed in.
		assertNotNull(sent.getId());
		OmcsCpiMessage received = connection.receive("texts", 1000, null);
		assertEquals(sent.getId(), received.getId());
		assertEquals("hello", received.getData());
		// The header comes back as a string property of the underlying JMS message.
		assertEquals("test", received.getMessage().getStringProperty("origin"));
		connection.close();
	}

	@Test
	public void bytesAreSentCompressedAndFlagged() throws Exception {
		CpiOmcsConnection connection = factory().createConnection();
		byte[] data = "some bytes".getBytes("UTF-8");
		connection.send("bytes", connection.createMessage(data), null);
		OmcsCpiMessage received = connection.receive("bytes", 1000, null);
		assertTrue(received.getMessage() instanceof BytesMessage);
		// Byte data travels as a BytesMessage and is marked with the CPI_COMPRESS_FLAG property.
		assertTrue(received.getMessage().getBooleanProperty("CPI_COMPRESS_FLAG"));
		// getData returns the bytes still compressed, so the test unzips them itself.
		DataInputStream in = new DataInputStream(new GZIPInputStream(new ByteArrayInputStream((byte[]) received.getData())));
		byte[] unzipped = new byte[data.length];
		in.readFully(unzipped);
		assertArrayEquals(data, unzipped);
		// The value -1 shows that the stream held no bytes beyond the original ten.
		assertEquals(-1, in.read());
		connection.close();
	}

	@Test
	public void receiveTakesMessagesInOrderAndSelectsThem() throws Exception {
		CpiOmcsConnection connection = factory().createConnection();
		connection.send("selected", message(connection, "red", "color", "red"), null);
		connection.send("selected", message(connection, "blue", "color", "blue"), null);
		connection.send("selected", message(connection, "green", "color", "green"), null);
		// The selector takes "blue" even though "red" was sent first, and it leaves red and green
		// on the queue.
		assertEquals("blue", connection.receive("selected", 1000, selecting("color = 'blue'")).getData());
		// These options become the default for every receive that passes null.
		connection.setConsumeOptions(selecting("color = 'green'"));
		assertEquals("green", connection.receive("selected", 1000, null).getData());
		// The default selector still asks for green, and no green message is left, so the receive
		// returns null after 200 ms.
		assertNull(connection.receive("selected", 200, null));
		// An empty selector given in the call overrides the default and matches anything, so
		// "red", the only message left, arrives.
		assertEquals("red", connection.receive("selected", 1000, selecting("")).getData());
		assertNull(connection.receive("selected", 200, selecting("")));
		connection.close();
	}

	@Test(expected = CpiOmcsException.class)
	public void aMalformedSelectorFails() throws Exception {
		CpiOmcsConnection connection = factory().createConnection();
		// "color = " has no right-hand side, so it is not a valid selector, and the test expects
		// CpiOmcsException.
		connection.receive("selected", 200, selecting("color = "));
	}

	@Test
	public void produceOptionsApplyPerCallOrByDefault() throws Exception {
		CpiOmcsConnection connection = factory().createConnection();
		ProduceOptions options = new ProduceOptions();
		options.setPriority(2);
		connection.setProduceOptions(options);
		connection.send("options", connection.createMessage("default"), null);
		Message received = connection.receive("options", 1000, null).getMessage();
		// The defaults set only priority 2, and the test expects non-persistent delivery and
		// expiration 0, which means the message never expires.
		assertEquals(DeliveryMode.NON_PERSISTENT, received.getJMSDeliveryMode());
		assertEquals(2, received.getJMSPriority());
		assertEquals(0, received.getJMSExpiration());
		ProduceOptions call = new ProduceOptions();
		call.setDeliveryMode(ProduceOptions.DeliveryMode.PERSISTENT);
		call.setPriority(7);
		call.setTimeToLive(60000);
		// This send passes the raw JMS message, and the per-call options replace the defaults.
		connection.send("options", connection.createMessage("call").getMessage(), call);
		received = connection.receive("options", 1000, null).getMessage();
		assertEquals(DeliveryMode.PERSISTENT, received.getJMSDeliveryMode());
		assertEquals(7, received.getJMSPriority());
		// A time to live of 60000 ms puts the expiration one minute after the send, so it lies in
		// the future.
		assertTrue(received.getJMSExpiration() > System.currentTimeMillis());
		connection.close();
	}

	@Test
	public void transactedSendsAndReceivesWaitForCommit() throws Exception {
		CpiOmcsConnectionFactory factory = factory();
		// The transaction mode is set before createConnection, so it applies to the new
		// connection. The watcher comes from a fresh factory and is not transacted.
		factory.setTransactionMode(TransactionMode.TRANSACTED);
		CpiOmcsConnection connection = factory.createConnection();
		CpiOmcsConnection watcher = factory().createConnection();
		connection.send("transacted", connection.createMessage("dropped"), null);
		connection.rollback();
		connection.send("transacted", connection.createMessage("kept"), null);
		// "kept" is not visible to other connections until commit.
		assertNull(watcher.receive("transacted", 200, null));
		connection.commit();
		assertEquals("kept", connection.receive("transacted", 1000, null).getData());
		connection.rollback();
		// The rollback put the received message back on the queue, so it arrives again; this
		// receive waits longer than the others.
		assertEquals("kept", connection.receive("transacted", 5000, null).getData());
		connection.commit();
		// The committed receive removed "kept" for good, so the queue is empty.
		assertNull(watcher.receive("transacted", 200, null));
		watcher.send("transacted", watcher.createMessage("plain"), null);
		watcher.rollback();
		// The watcher is not transacted, so its rollback does not undo the send.
		assertEquals("plain", watcher.receive("transacted", 1000, null).getData());
		watcher.commit();
		watcher.close();
		connection.close();
	}

	@Test
	public void clientAcknowledgeRedeliversWhatWasNotAcknowledged() throws Exception {
		CpiOmcsConnectionFactory factory = factory();
		CpiOmcsConnection auto = factory.createConnection();
		auto.send("acknowledged", auto.createMessage("once"), null);
		// With automatic acknowledgement, this receive removes "once" for good.
		auto.receive("acknowledged", 1000, null);
		auto.close();
		// The acknowledgement mode, set through the method spelled setAcknowledeMode, applies only
		// to connections created afterwards.
		factory.setAcknowledeMode(AckMode.CLIENT_ACKNOWLEDGE);
		CpiOmcsConnection client = factory.createConnection();
		// The null shows that "once" was acknowledged.
		assertNull(client.receive("acknowledged", 200, null));
		client.send("acknowledged", client.createMessage("again"), null);
		assertEquals("again", client.receive("acknowledged", 1000, null).getData());
		client.close();
		client = factory.createConnection();
		// "again" was never acknowledged before close, so a new connection receives it again.
		assertEquals("again", client.receive("acknowledged", 1000, null).getData());
		client.close();
	}
}
