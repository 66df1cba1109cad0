// Stand-in for Alipay's PayTask (billing). No payment is made here: payV2 answers with resultStatus 6001
// (cancelled by the user), i.e. unpaid. Only a test may set resultStatus to something else.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "9000".equals(resultStatus) ? "" : "not paid");
        return result;
    }
}
