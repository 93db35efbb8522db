package oracle.cloud.cpi.common.core;

import java.util.Map;

/**
 * holds the id, the data and the headers of a CpiMessage
 * @param <T> message data type
 */
public abstract class AbstractCpiMessage<T> implements CpiMessage<T> {
	private static final long serialVersionUID = -2315709487621049562L;
	private String id;
	private T data;
	private Map<String, Object> headers;

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public T getData() {
		return data;
	}

	@Override
	public void setData(T data) {
		this.data = data;
	}

	@Override
	public Map<String, Object> getHeaders() {
		return headers;
	}

	/**
	 * Stores the map as given, without a copy, so later changes by the caller show up in this
	 * message.
	 */
	@Override
	public void setHeaders(Map<String, Object> headers) {
		this.headers = headers;
	}
}
