/*
 * Decodes a reply with status, reason and a DataBean holding avatar, auth, title, an icon list and
 * an isshow360 flag.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

public class LevelNewResult {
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
        private String avatar;
        private String auth;
        /**
         * The only field missing from LevelResult's DataBean; it is a String, so the flag must be
         * compared as text.
         */
        private String isshow360;
        private String title;
        private List<String> iconlist;

        public String getAvatar() {
            return avatar;
        }

        public String getAuth() {
            return auth;
        }

        public String getIsshow360() {
            return isshow360;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getIconlist() {
            return iconlist;
        }
    }
}
