// Stand-in for Apache HttpCore's EncodingUtils (gone from Android's SDK): bytes to text in the named
// charset, falling back to the platform charset when the name is unknown.
package org.apache.http.util;

import java.io.UnsupportedEncodingException;

public final class EncodingUtils {
    public static String getString(byte[] data, String charset) {
        try {
            return new String(data, charset);
        } catch (UnsupportedEncodingException e) {
            return new String(data);
        }
    }
}
