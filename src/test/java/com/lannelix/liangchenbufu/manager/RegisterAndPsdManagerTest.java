/*
 * Sends the password-reset SMS request through RegisterAndPsdManager. On success the server's
 * message arrives as next; on refusal it arrives as an error whose message is the server's reason.
 */
package com.lannelix.liangchenbufu.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lannelix.liangchenbufu.BackendTest;

import org.junit.Test;

public class RegisterAndPsdManagerTest extends BackendTest {

    @Test
    public void smsForPasswordIsSentToThePhone() throws Exception {
        Answer a = await(s -> RegisterAndPsdManager.getInstance().sendSmsRepassword(s, "{\"phone\":\"13600002222\"}"));
        assertNull(a.error);
        assertEquals("验证码已发送至13600002222", a.next);
    }

    @Test
    public void refusedRequestGivesTheServersReason() throws Exception {
        // An empty JSON body has no phone, so the request is refused and the reason comes through
        // onError.
        Answer a = await(s -> RegisterAndPsdManager.getInstance().sendSmsRepassword(s, "{}"));
        assertEquals("请输入手机号", a.error.getMessage());
    }
}
