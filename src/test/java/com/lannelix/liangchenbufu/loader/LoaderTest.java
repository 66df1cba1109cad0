/*
 * Calls the Retrofit loaders directly and checks what reaches the subscriber. BackendTest's await
 * hands a subscriber to the lambda and returns an Answer: next holds the emitted result and error
 * holds the failure. Each test reads one of the two.
 */
package com.lannelix.liangchenbufu.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lannelix.liangchenbufu.BackendTest;
import com.lannelix.liangchenbufu.result.IndexResult;
import com.lannelix.liangchenbufu.result.UserResult;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.HttpException;

public class LoaderTest extends BackendTest {

    /**
     * Wraps a JSON string as a request body with the UTF-8 JSON media type, the form these loader
     * methods take.
     */
    private static RequestBody json(String s) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
    }

    @Test
    public void phoneLoginAnswersTheUserOfThatPhone() throws Exception {
        Answer a = await(s -> new LoginLoader().getPhoneResult(json("{\"telephone\":\"13912340008\",\"password\":\"x\"}")).subscribe(s));
        // The emitted value is cast to the loader's result type; any other type would throw
        // ClassCastException and fail the test.
        UserResult user = (UserResult) a.next;
        assertEquals(200, user.getServerNo());
        assertEquals("13912340008", user.getServerData().getPhone());
        // The nick name is expected to come from the phone's last four digits: 13912340008 gives
        // user0008.
        assertEquals("user0008", user.getServerData().getNick_name());
    }

    @Test
    public void smsCodeGoesToTheAskedPhone() throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("telephone", "13700001111");
        Answer a = await(s -> new RegisterLoader().getYzm(map).subscribe(s));
        assertEquals("验证码已发送至13700001111", ((IndexResult) a.next).getServerMsg());
    }

    @Test
    public void failedRequestReachesOnError() throws Exception {
        // the message path finds nothing without a userid: HTTP 404
        Answer a = await(s -> new getSqMessageLoader().getChangeResult(json("{}")).subscribe(s));
        // Retrofit raises HttpException for a non-2xx status, so the 404 arrives through onError
        // and not as a result.
        assertNotNull(a.error);
        assertTrue(a.error instanceof HttpException);
    }
}
