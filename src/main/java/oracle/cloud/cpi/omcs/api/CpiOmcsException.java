/*
 * Wraps JMS and messaging-service failures in one checked exception type, so connection and
 * factory callers handle a single CpiException subtype; each constructor passes its arguments
 * unchanged to the superclass.
 */
package oracle.cloud.cpi.omcs.api;

import oracle.cloud.cpi.common.core.CpiException;

public class CpiOmcsException extends CpiException {

    public CpiOmcsException() {
		super();
	}

	public CpiOmcsException(String message) {
        super(message);
    }

    public CpiOmcsException(String message, Throwable cause) {
        super(message, cause);
    }

    public CpiOmcsException(Throwable cause) {
        super(cause);
    }

    public CpiOmcsException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
