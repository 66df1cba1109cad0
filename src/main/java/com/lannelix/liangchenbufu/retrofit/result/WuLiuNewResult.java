/*
 * Parses a reply whose data is a list of Data rows placed directly under data, not an object
 * wrapping a list, beside the int status and reason.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

/**
 * Reply of WuLiunewApi and WuLiuDingzhinewApi: the user's shipments.
 */
public class WuLiuNewResult {
    private int status;
    private String reason;
    /**
     * An empty array in the reply gives an empty list, while a missing data key gives null.
     */
    private List<Data> data;

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Every Data field is a string, num included, and each keeps the reply's own key name so the
     * parser can match it.
     */
    public static class Data {
        private String thumb;
        private String state;
        private String com;
        private String logistics;
        private String ordernum;
        private String color;
        private String num;

        public String getThumb() {
            return thumb;
        }

        public String getState() {
            return state;
        }

        public String getCom() {
            return com;
        }

        public String getLogistics() {
            return logistics;
        }

        public String getOrdernum() {
            return ordernum;
        }

        public String getColor() {
            return color;
        }

        public String getNum() {
            return num;
        }
    }
}
