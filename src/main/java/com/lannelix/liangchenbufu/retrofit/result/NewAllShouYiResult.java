/*
 * Decodes a paged list of trades: status, reason, page count and Trade rows, each just a date and
 * a text string.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

public class NewAllShouYiResult {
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
        private int pageAll;
        /**
         * Null when absent, so check before iterating.
         */
        private List<Trade> tradelist;

        public int getPageAll() {
            return pageAll;
        }

        public List<Trade> getTradelist() {
            return tradelist;
        }
    }

    public static class Trade {
        /**
         * date is kept as raw text; nothing here parses it.
         */
        private String date;
        private String text;

        public String getDate() {
            return date;
        }

        public String getText() {
            return text;
        }
    }
}
