package encoding;

import android.util.Base64;

/**
 * Base64 for header values and request bodies: one line, no line breaks (a line break is not
 * allowed inside an HTTP header value).
 */
public class Base64Encoder {

	public static byte[] encode(byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}
}
