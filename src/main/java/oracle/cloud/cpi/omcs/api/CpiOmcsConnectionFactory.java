package oracle.cloud.cpi.omcs.api;

import javax.jms.Session;

/**
 * Ack and transaction modes are read when a connection first creates its session. Changing them
 * later only affects sessions not yet created.
 */
public interface CpiOmcsConnectionFactory {
	/**
	 * get a well configured CpiOmcsConnection 
	 * @return the created CpiOmcsConnection
	 * @throws CpiOmcsException
	 */
    public CpiOmcsConnection createConnection() throws CpiOmcsException;
    /**
     * 
     * @param clientId - client ID set on the connection
     * @return the created CpiOmcsConnection
     * @throws CpiOmcsException
     */
    public CpiOmcsConnection createConnection(String clientId) throws CpiOmcsException;
    /**
     *	create a queue on the MCS server
     * @param queueName
     * @throws CpiOmcsException
     */
    void createQueue(String queueName) throws CpiOmcsException;
    /**
     * 	create a topic on the MCS server
     * @param topicName
     * @throws CpiOmcsException
     */
    void createTopic(String topicName) throws CpiOmcsException;
    /**
     * 	delete a queue on the MCS server
     * @param queueName
     * @throws CpiOmcsException
     */
    void deleteQueue(String queueName) throws CpiOmcsException;
    /**
     * 	delete a topic on the MCS server
     * @param topicName
     * @throws CpiOmcsException
     */
    void deleteTopic(String topicName) throws CpiOmcsException;
    /*
     * set the acknowledge mode used for sessions of created connections
     */
    public void setAcknowledeMode(AckMode mode);
    /**
     * 
     * @return the acknowledge mode used for sessions of created connections
     */
    public AckMode getAcknowledgeMode();

    /**
	 * set the transaction mode used for sessions of created connections
	 */
	public void setTransactionMode(TransactionMode transactionMode);
	
	/**
	 *  get the transaction mode used for sessions of created connections
	 * @return  transaction mode
	 */
	public TransactionMode getTransactionMode();

    /**
     * transaction mode of a session
     */
    enum TransactionMode {
        /**
         * TRANSACTED maps to true, so getCode can be passed directly as the transacted flag of
         * Connection.createSession.
         */
        TRANSACTED(true) {
            public String toString() {
                return "TRANSACTED";
            }
        },
        NOT_TRANSACTED(false) {
            public String toString() {
                return "NOT_TRANSACTED";
            }
        };

        private final boolean mode;

        private TransactionMode(boolean _mode) {
            this.mode = _mode;
        }

        public final boolean getCode() {
            return mode;
        }


        /**
         * Any value other than the TRANSACTED code yields NOT_TRANSACTED. With only two boolean
         * values this covers every input.
         */
        public final static TransactionMode getTransactionMode(boolean code) {
            if (code == TransactionMode.TRANSACTED.getCode()) {
                return TransactionMode.TRANSACTED;
            }
            return TransactionMode.NOT_TRANSACTED;
        }

        /**
         * Parses a TransactionMode by a case-insensitive match on "TRANSACTED". Any other string,
         * including an empty one, gives NOT_TRANSACTED. Null throws NullPointerException.
         */
        public final static TransactionMode getAcknowledgementMode(String codeStr) {
            if (codeStr.equalsIgnoreCase(TransactionMode.TRANSACTED.toString())) {
                return TransactionMode.TRANSACTED;
            }
            return TransactionMode.NOT_TRANSACTED;
        }
    }

    /**
     * acknowledge mode of a session
     */
    public enum AckMode {
        /**
         * Codes are the javax.jms.Session constants, passed straight to createSession as the
         * acknowledge mode. JMS ignores this argument for transacted sessions.
         */
        AUTO_ACKNOWLEDGE(Session.AUTO_ACKNOWLEDGE) {
            public String toString() {
                return "AUTO_ACKNOWLEDGE";
            }
        },
        CLIENT_ACKNOWLEDGE(Session.CLIENT_ACKNOWLEDGE) {
            public String toString() {
                return "CLIENT_ACKNOWLEDGE";
            }
        },
        DUPS_OK_ACKNOWLEDGE(Session.DUPS_OK_ACKNOWLEDGE) {
            public String toString() {
                return "DUPS_OK_ACKNOWLEDGE";
            }
        };

        private final int mode;

        private AckMode(int _mode) {
            this.mode = _mode;
        }

        public final int getCode() {
            return mode;
        }


        /**
         * Unknown codes fall back to AUTO_ACKNOWLEDGE rather than failing.
         */
        public final static AckMode getAcknowledgementMode(int code) {
            if (code == AckMode.DUPS_OK_ACKNOWLEDGE.getCode()) {
                return AckMode.DUPS_OK_ACKNOWLEDGE;
            }
            if (code == AckMode.CLIENT_ACKNOWLEDGE.getCode()) {
                return AckMode.CLIENT_ACKNOWLEDGE;
            }
            return AckMode.AUTO_ACKNOWLEDGE;
        }

        /**
         * Matches the toString names case-insensitively. Null throws NullPointerException, and any
         * unmatched string gives AUTO_ACKNOWLEDGE.
         */
        public final static AckMode getAcknowledgementMode(String codeStr) {
            if (codeStr.equalsIgnoreCase(AckMode.DUPS_OK_ACKNOWLEDGE.toString())) {
                return AckMode.DUPS_OK_ACKNOWLEDGE;
            }
            if (codeStr.equalsIgnoreCase(AckMode.CLIENT_ACKNOWLEDGE.toString())) {
                return AckMode.CLIENT_ACKNOWLEDGE;
            }
            return AckMode.AUTO_ACKNOWLEDGE;
        }
    }

    

}
