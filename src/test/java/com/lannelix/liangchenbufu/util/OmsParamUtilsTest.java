/*
 * Checks OmsParamUtils' request signing: which parameters enter the signed string, in what order,
 * and which ones the header map carries.
 */
package com.lannelix.liangchenbufu.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class OmsParamUtilsTest {

    @Test
    public void signSortsSkipsEmptyAndEndsWithKey() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        params.put("empty", "");
        params.put("list", Arrays.asList("x", "y"));
        // Worked case: the sorted keys give a=1&b=2, the empty value is dropped, and the list
        // appears as "list=" with nothing after it. Then "&key=k" ends the string before MD5.
        assertEquals(MD5Util.getMd5Value("a=1&b=2&list=&key=k"), OmsParamUtils.getSignParamStr(params, "k"));
    }

    @Test
    public void headersAreSignedWithSpecParamsButCarryOnlyCommonOnes() {
        HashMap<String, String> spec = new HashMap<>();
        spec.put("goodsId", "42");
        // goodsId is a request-specific parameter: it takes part in the sign but is not copied
        // into the headers.
        HashMap<String, String> headers = OmsParamUtils.getHeaderMap(spec, "sk", "tok");
        assertFalse(headers.containsKey("goodsId"));
        assertEquals("tok", headers.get(OmsParamUtils.PARAM_ACCOUNT_SEC_TOKEN));

        // Rebuilds the signed set from the headers without the sign and the token. Without goodsId
        // the sign does not match, and with it it does, so the token is left out of the sign while
        // goodsId is included.
        HashMap<String, Object> signed = new HashMap<>(headers);
        signed.remove(OmsParamUtils.PARAM_SIGN);
        signed.remove(OmsParamUtils.PARAM_ACCOUNT_SEC_TOKEN);
        assertNotEquals(OmsParamUtils.getSignParamStr(signed, "sk"), headers.get(OmsParamUtils.PARAM_SIGN));
        signed.put("goodsId", "42");
        assertEquals(OmsParamUtils.getSignParamStr(signed, "sk"), headers.get(OmsParamUtils.PARAM_SIGN));
    }
}
