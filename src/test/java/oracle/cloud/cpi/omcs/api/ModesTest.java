/*
 * Checks the lookups that turn a numeric code or a name into an acknowledgement, transaction or
 * delivery mode. Any value that matches no mode falls back to a default: AUTO_ACKNOWLEDGE,
 * NOT_TRANSACTED and PERSISTENT.
 */
package oracle.cloud.cpi.omcs.api;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import oracle.cloud.cpi.omcs.api.CpiOmcsConnectionFactory.AckMode;
import oracle.cloud.cpi.omcs.api.CpiOmcsConnectionFactory.TransactionMode;
import oracle.cloud.cpi.omcs.api.ProduceOptions.DeliveryMode;

public class ModesTest {

	@Test
	public void ackModeFromCodeOrNameDefaultsToAuto() {
		// Codes 2 and 3 are the JMS Session values for client and dups-ok acknowledgement.
		assertEquals(AckMode.CLIENT_ACKNOWLEDGE, AckMode.getAcknowledgementMode(2));
		assertEquals(AckMode.DUPS_OK_ACKNOWLEDGE, AckMode.getAcknowledgementMode(3));
		// Code 9 matches no mode, so the lookup falls back to AUTO_ACKNOWLEDGE.
		assertEquals(AckMode.AUTO_ACKNOWLEDGE, AckMode.getAcknowledgementMode(9));
		// The lower-case name still matches, so lookup by name ignores case.
		assertEquals(AckMode.CLIENT_ACKNOWLEDGE, AckMode.getAcknowledgementMode("client_acknowledge"));
		assertEquals(AckMode.DUPS_OK_ACKNOWLEDGE, AckMode.getAcknowledgementMode("DUPS_OK_ACKNOWLEDGE"));
		assertEquals(AckMode.AUTO_ACKNOWLEDGE, AckMode.getAcknowledgementMode("unknown"));
	}

	@Test
	public void transactionModeFromCodeOrNameDefaultsToNotTransacted() {
		assertEquals(TransactionMode.TRANSACTED, TransactionMode.getTransactionMode(true));
		assertEquals(TransactionMode.NOT_TRANSACTED, TransactionMode.getTransactionMode(false));
		// TransactionMode's lookup by name is the method named getAcknowledgementMode.
		assertEquals(TransactionMode.TRANSACTED, TransactionMode.getAcknowledgementMode("transacted"));
		assertEquals(TransactionMode.NOT_TRANSACTED, TransactionMode.getAcknowledgementMode("unknown"));
	}

	@Test
	public void deliveryModeFromCodeOrNameDefaultsToPersistent() {
		// Code 1 is the JMS NON_PERSISTENT value.
		assertEquals(DeliveryMode.NON_PERSISTENT, DeliveryMode.getDeliveryMode(1));
		assertEquals(DeliveryMode.PERSISTENT, DeliveryMode.getDeliveryMode(9));
		assertEquals(DeliveryMode.NON_PERSISTENT, DeliveryMode.getDeliveryMode("non_persistent"));
		assertEquals(DeliveryMode.PERSISTENT, DeliveryMode.getDeliveryMode("unknown"));
	}
}
