/*
 * Checks the payment plugin's wire format with a fixed seed. RequestEncoder's output is parsed
 * field by field and checked with MposLib's decrypt and MAC, and ResponseDecoder is fed answers
 * that response builds. setUp initializes MyApplication and calls SessionManager.relogin(null), so
 * each test starts without a session id. The decoder is expected to store the answer's session id,
 * reject a changed MAC, and throw NoSessionException for the last result code.
 */
package com.lannelix.liangchenbufu.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.robolectric.RuntimeEnvironment;

import com.chinaums.mpos.net.MposLib;
import com.chinaums.pppay.app.MyApplication;
import com.chinaums.pppay.app.SessionManager;
import com.chinaums.pppay.net.NoSessionException;
import com.chinaums.pppay.net.RequestEncoder;
import com.chinaums.pppay.net.ResponseDecoder;
import com.chinaums.pppay.net.base.BaseRequest;
import com.chinaums.pppay.util.ByteUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;

/** The payment plugin's messages: a request encoded as the server reads it, a response decoded. */
@RunWith(RobolectricTestRunner.class)
public class PayPluginNetTest {
    /**
     * genWKey and genMKey derive both keys from this seed, so the encoder, the decoder and the
     * test's own checks must all use the same one.
     */
    private static final String SEED = "20240101seed";

    @Before
    public void setUp() {
        MyApplication.init(RuntimeEnvironment.getApplication());
        SessionManager.relogin(null);
    }

    @Test
    public void requestIsEncryptedSignedAndCarriesTheSeedKey() throws Exception {
        BaseRequest request = new BaseRequest() {
            public String msgType = "query";
            @Override public String getFunctionCode() { return "81010012"; }
        };
        byte[] json = request.toJsonString().getBytes("UTF-8");
        ByteBuffer out = ByteBuffer.wrap(RequestEncoder.encode(json, request.getFunctionCode(), SEED));
        // A 4-byte length prefix comes first and counts every byte after it, so it equals
        // remaining minus 4 before this read.
        assertEquals(out.remaining() - 4, out.getInt());
        // A 44-byte header follows, which reads as "1.0 81010012" once the padding is trimmed.
        byte[] header = new byte[44];
        out.get(header);
        assertEquals("1.0 81010012", new String(header, "UTF-8").trim());
        // getDataWithLength reads one length-prefixed field; the body must decrypt with the
        // working key to the request's _rawJson.
        byte[] body = ByteUtil.getDataWithLength(out);
        assertEquals(request._rawJson, new String(MposLib.decrypt(body, MposLib.genWKey(SEED)), "UTF-8"));
        // An 8-byte MAC of the encrypted body under the MAC key follows, then a last
        // length-prefixed field of 128 bytes.
        byte[] mac = new byte[8];
        out.get(mac);
        assertArrayEquals(MposLib.mac(body, MposLib.genMKey(SEED)), mac);
        assertEquals(128, ByteUtil.getDataWithLength(out).length);
    }

    @Test
    public void responseIsCheckedAndDecrypted() throws Exception {
        byte[] plain = "{\"respCode\":\"0000\"}".getBytes("UTF-8");
        assertArrayEquals(plain, ResponseDecoder.decode(response("00000000", plain, false), SEED));
        // decode is expected to store the session id S123 taken from the answer's header.
        assertEquals("S123", SessionManager.getSessionId());
    }

    @Test
    public void tamperedMacAndLostSessionAreRefused() throws Exception {
        try {
            ResponseDecoder.decode(response("00000000", "{}".getBytes(), true), SEED);
            fail();
        } catch (Exception e) {
            assertEquals("应答校验失败", e.getMessage());
        }
        // Clears the session again so the second case starts with none.
        SessionManager.relogin(null);
        try {
            ResponseDecoder.decode(response("11000001", new byte[0], false), SEED);
            fail();
        } catch (NoSessionException e) {
            assertTrue(e.getMessage().contains("session"));
        }
    }

    /** A server answer: version, function, session id, result, result info, body, MAC. */
    private static byte[] response(String result, byte[] plain, boolean badMac) throws Exception {
        byte[] enc = MposLib.encrypt(plain, MposLib.genWKey(SEED));
        byte[] mac = MposLib.mac(enc, MposLib.genMKey(SEED));
        // Changing one byte after the MAC is computed makes it no longer match the body.
        if (badMac) mac[0]++;
        // Fixed-width header: version padded to 4, function to 8, session id to 32 and result code
        // to 8, 52 bytes in all. The length-prefixed result info, the length-prefixed encrypted
        // body and the raw MAC follow it.
        String head = String.format("%-4s%-8s%-32s%-8s", "1.0", "81010012", "S123", result);
        return ByteUtil.getIntegrationBytes(new byte[][]{head.getBytes(), ByteUtil.getIntegrationBytesWithLength("session lost".getBytes()),
                ByteUtil.getIntegrationBytesWithLength(enc), mac});
    }
}
