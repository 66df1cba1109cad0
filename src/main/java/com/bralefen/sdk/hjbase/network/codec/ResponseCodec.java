package com.bralefen.sdk.hjbase.network.codec;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * A reply of the SDK's server as JSON text: a plain reply stays as it is, an encoded one (Base64)
 * is decoded.
 */
public class ResponseCodec {

    public static String decode(String text) {
        if (text.trim().startsWith("{")) {
            return text;
        }
        return new String(Base64.decode(text, Base64.DEFAULT), Charset.forName("UTF-8"));
    }
}
