package oracle.cloud.cpi.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * compression of message data
 */
public final class CompressionUtil {

	private CompressionUtil() {
	}

	/**
	 * @param data - the bytes to compress
	 * @return the data compressed with gzip
	 * @throws IOException
	 */
	public static byte[] compress(byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
			gzip.write(data);
		}
		// This is read only after the try block has closed the gzip stream, which writes the
		// trailer. Before that the bytes are incomplete.
		return out.toByteArray();
	}
}
