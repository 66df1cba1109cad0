package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

/**
 * The user's red beans: the total, the settled (countSh), expected (countYj) and exchangeable
 * (countDh) amounts as yuan strings, the notes listed on the screen, the popup text (modal) and the
 * Alipay account that withdrawals go to.
 */
public class HdResult {
    private int status;
    private String reason;
    private Data data;

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String count;
        private String countSh;
        private String countYj;
        private String countDh;
        private String alaccount;
        private String alname;
        private String modal;
        private List<String> note;

        public String getCount() {
            return count;
        }

        public String getCountSh() {
            return countSh;
        }

        public String getCountYj() {
            return countYj;
        }

        public String getCountDh() {
            return countDh;
        }

        public String getAlaccount() {
            return alaccount;
        }

        public String getAlname() {
            return alname;
        }

        public String getModal() {
            return modal;
        }

        public List<String> getNote() {
            return note;
        }
    }
}
