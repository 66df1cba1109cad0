/*
 * Appends each parameter URL-encoded, starting with '?' only if the address has none yet; a null
 * value becomes empty.
 */
package com.bralefen.sdk.hjbase.network;

import android.net.Uri;

import java.util.Map;

public class HttpUtils {

    /** The address with the parameters appended to its query string. */
    public static String formatUrlByMethod(String url, Map<String, String> params) {
        StringBuilder b = new StringBuilder(url);
        for (Map.Entry<String, String> e : params.entrySet()) {
            // With url "a?x=1" and {k: "b c"} this gives "a?x=1&k=b%20c".
            b.append(b.indexOf("?") < 0 ? '?' : '&').append(Uri.encode(e.getKey())).append('=')
                    .append(Uri.encode(e.getValue() == null ? "" : e.getValue()));
        }
        return b.toString();
    }
}
