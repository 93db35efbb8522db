package oracle.cloud.cpi.common.core;

/**
 * plain CpiMessage, its data a String or a byte[]
 */
public class CpiMessageImpl extends AbstractCpiMessage<Object> {
	/**
	 * The data is typed Object, so readers must cast it to String or byte[] themselves.
	 */
	private static final long serialVersionUID = 7731294180654023917L;
}
