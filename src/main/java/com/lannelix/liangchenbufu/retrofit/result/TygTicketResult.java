/*
 * An int status and reason wrap a DataBean with one image string and a list of text lines.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

/**
 * Reply of TygTicketApi: the ticket image and its readme lines.
 */
public class TygTicketResult {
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
        private String img;
        /**
         * readme is null, not an empty list, when the reply omits it, so check for null before
         * looping over it.
         */
        private List<String> readme;

        public String getImg() {
            return img;
        }

        public List<String> getReadme() {
            return readme;
        }
    }
}
