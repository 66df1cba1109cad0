/*
 * Parses a reply whose DataBean holds the text lines and payment details (pay, type, url, avatar,
 * tips) that a screen shows. Status stays 0 and data stays null when the reply lacks those keys,
 * so readers check data before use.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

public class PayVipResult {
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

    public static class DataBean {
        private List<String> textlistp;
        private List<String> textlist;
        private List<String> textp;
        /**
         * pay and type arrive as strings, and nothing in this class converts them to numbers.
         */
        private String pay;
        private String avatar;
        private String url;
        private String type;
        private String tips;

        public List<String> getTextlistp() {
            return textlistp;
        }

        public List<String> getTextlist() {
            return textlist;
        }

        public List<String> getTextp() {
            return textp;
        }

        public String getPay() {
            return pay;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUrl() {
            return url;
        }

        public String getType() {
            return type;
        }

        public String getTips() {
            return tips;
        }
    }
}
