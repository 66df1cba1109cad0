/*
 * Parses a reply whose DataBean carries the fields of an app payment request (appid, partnerid,
 * prepayid, noncestr, timestamp, sign) beside the int status and reason.
 */
package com.lannelix.liangchenbufu.retrofit.result;

public class PayWxResult {
    private int status;
    private String reason;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * All six fields are read-only strings and are null when the reply omits them.
     */
    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * timestamp stays a string, so it reaches the caller exactly as the server wrote it, with
         * no numeric conversion.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
