package com.lannelix.liangchenbufu.util;

import java.util.Map;

/**
 * The result map PayTask.payV2 answers: resultStatus ("9000" paid, "8000" being handled, ...)
 * and result, the signed reply to check on the server.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
