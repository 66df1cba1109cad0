package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

/**
 * Reply of WuLiuApi: the order number, the notes, the tracking page of a waybill;
 * Messages are the tracking lines that WuLiuAdapter lists.
 */
public class WuLiuResult {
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
        private String ordernum;
        private List<String> readme;
        private String weburl;

        public String getOrdernum() {
            return ordernum;
        }

        public List<String> getReadme() {
            return readme;
        }

        public String getWeburl() {
            return weburl;
        }
    }

    public static class Messages {
        private String context;
        private String time;

        public String getContext() {
            return context;
        }

        public String getTime() {
            return time;
        }
    }
}
