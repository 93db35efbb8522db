/*
 * Each constructor passes its arguments unchanged to the matching constructor of Exception.
 */
package oracle.cloud.cpi.common.core;

/**
 * checked exception of the CPI components
 */
public class CpiException extends Exception {
	private static final long serialVersionUID = 4310961871306518413L;

	public CpiException() {
		super();
	}

	public CpiException(String message) {
		super(message);
	}

	public CpiException(String message, Throwable cause) {
		super(message, cause);
	}

	public CpiException(Throwable cause) {
		super(cause);
	}

	/**
	 * Passing false for enableSuppression or writableStackTrace turns off suppressed exceptions or
	 * the stack trace.
	 */
	public CpiException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}
}
