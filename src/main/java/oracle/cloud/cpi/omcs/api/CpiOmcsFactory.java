/*
 * Gives out connection factories through one shared instance; both overloads build a
 * JmsCpiOmcsConnectionFactory, which looks up the messaging service in its constructor, so bad
 * addresses or credentials surface here as CpiOmcsException.
 */
package oracle.cloud.cpi.omcs.api;

import oracle.cloud.cpi.omcs.jms.JmsCpiOmcsConnectionFactory;

/**
 * Singleton
 * creates connection factories backed 
 * by the MessagingServiceFactory
 */
public class CpiOmcsFactory {
    private static final CpiOmcsFactory ourInstance = new CpiOmcsFactory();

    public static CpiOmcsFactory getInstance() {
        return ourInstance;
    }

    private CpiOmcsFactory() {
    }

    public CpiOmcsConnectionFactory createConnectionFactory(String host
            , String port
            , String serviceId
            , String tenantId
            , String user
            , String password
    ) throws CpiOmcsException {
        return new JmsCpiOmcsConnectionFactory(host, port, serviceId, tenantId, user, password);
    }

    /**
     * Takes a complete service URI instead of building one from host, port, service and tenant.
     */
    public CpiOmcsConnectionFactory createConnectionFactory(String messagingServiceUri
            , String user
            , String password) throws CpiOmcsException {
        return new JmsCpiOmcsConnectionFactory(messagingServiceUri, user, password);
    }
}
