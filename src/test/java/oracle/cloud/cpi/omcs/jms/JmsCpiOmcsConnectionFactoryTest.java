/*
 * Tests connection factories made by CpiOmcsFactory. The helper fixes host, port, service and
 * credentials, so only the tenant changes between factories. The tests check that matching service
 * and tenant reach the same queues, that deleting a queue discards pending messages, and that one
 * client ID is held by only one open connection.
 */
package oracle.cloud.cpi.omcs.jms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

import oracle.cloud.cpi.omcs.api.CpiOmcsConnection;
import oracle.cloud.cpi.omcs.api.CpiOmcsConnectionFactory;
import oracle.cloud.cpi.omcs.api.CpiOmcsException;
import oracle.cloud.cpi.omcs.api.CpiOmcsFactory;

public class JmsCpiOmcsConnectionFactoryTest {

	private static CpiOmcsConnectionFactory factory(String tenantId) throws CpiOmcsException {
		return CpiOmcsFactory.getInstance().createConnectionFactory("localhost", "8080", "svc", tenantId, "user", "password");
	}

	@Test
	public void factoriesOfTheSameServiceShareQueuesAndAnotherTenantsDoNot() throws Exception {
		CpiOmcsConnectionFactory byParts = factory("shared");
		CpiOmcsConnectionFactory byUri = CpiOmcsFactory.getInstance()
				.createConnectionFactory("https://localhost:8080/messaging/svc-shared", "user", "password");
		byParts.createQueue("shared");
		CpiOmcsConnection sender = byParts.createConnection();
		sender.send("shared", sender.createMessage("one"), null);
		sender.send("shared", sender.createMessage("two"), null);
		CpiOmcsConnection other = factory("other").createConnection();
		// Tenant "other" reaches a different service, so this receive waits 200 ms and returns
		// null.
		assertNull(other.receive("shared", 200, null));
		CpiOmcsConnection receiver = byUri.createConnection();
		// The receive takes "one" before "two" because messages come off the queue in send order.
		assertEquals("one", receiver.receive("shared", 1000, null).getData());
		other.close();
		receiver.close();
		sender.close();
	}

	@Test
	public void deletingAQueueDropsItsMessages() throws Exception {
		CpiOmcsConnectionFactory factory = factory("destinations");
		factory.createQueue("deleted");
		CpiOmcsConnection connection = factory.createConnection();
		connection.send("deleted", connection.createMessage("gone"), null);
		factory.deleteQueue("deleted");
		// The message sent before the delete is gone, so the receive times out with null.
		assertNull(connection.receive("deleted", 200, null));
		factory.createTopic("news");
		factory.deleteTopic("news");
		connection.close();
	}

	@Test
	public void clientIdIsSetOnceAndFreedOnClose() throws Exception {
		CpiOmcsConnectionFactory factory = factory("clients");
		CpiOmcsConnection first = factory.createConnection("client-1");
		assertEquals("client-1", first.getClientID());
		try {
			factory.createConnection("client-1");
			fail("a client ID in use is refused");
		} catch (CpiOmcsException expected) {
		}
		// An empty client ID can be used twice in a row, so "" is never held as an ID in use.
		factory.createConnection("").close();
		factory.createConnection("").close();
		first.close();
		// Closing the first connection freed "client-1" for reuse.
		factory.createConnection("client-1").close();
	}
}
