package oracle.cloud.cpi.common.core;

import java.io.Serializable;
import java.util.Map;

/**
 * a CPI message: an id, the data and the headers that travel with it
 * @param <T> message data type
 */
public interface CpiMessage<T> extends Serializable {
	/**
	 * Because messages are Serializable, the data and header values must be serializable too for
	 * the message to serialize.
	 */
	public String getId();
	public void setId(String id);
	public T getData();
	public void setData(T data);
	public Map<String, Object> getHeaders();
	public void setHeaders(Map<String, Object> headers);
}
