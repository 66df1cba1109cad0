/*
 * Obscures text by XOR-ing its bytes with a repeating key and Base64-encoding them. decode
 * reverses this by Base64-decoding, then XOR-ing again with the same key, since XOR-ing twice with
 * one byte restores it.
 */
package com.lannelix.liangchenbufu.util;

import java.nio.charset.Charset;

public class DeEnCode {
    private static final String key0 = "";
    private static final Charset charset = Charset.forName("");
    private static byte[] keyBytes = key0.getBytes(charset);
    // XOR with the repeating key, then Base64
    public static String encode(String enc){
        byte[] b = enc.getBytes(charset);
        for(int i=0, size=b.length; i<size; i++){
            // The modulo wraps the key, so with a 3-byte key, data byte 4 pairs with key byte 1.
            b[i] ^= keyBytes[i%keyBytes.length];
        }
        String encode = Base64.encode(b);
        return encode;
    }
    public static String decode(String dec){
        byte[] e = Base64.decode(dec);
        for(int i=0, size=e.length; i<size; i++){
            e[i] ^= keyBytes[i%keyBytes.length];
        }
        return new String(e);
    }
}
