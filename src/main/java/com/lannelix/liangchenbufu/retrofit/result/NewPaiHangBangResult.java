/*
 * Decodes a reply with status, reason and a DataBean holding title, totals, paihang, avatar, url
 * and two Detail lists. profilelist and paylist share the Detail type, so each row has avatar,
 * date, profile and username whichever list it sits in.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

public class NewPaiHangBangResult {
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
        private String title;
        /**
         * payAll, profileAll and paihang are strings, so any comparison or sum needs parsing.
         */
        private String payAll;
        private String profileAll;
        private String paihang;
        private String avatar;
        private String url;
        /**
         * Either list may be null on its own when the reply omits it.
         */
        private List<Detail> profilelist;
        private List<Detail> paylist;

        public String getTitle() {
            return title;
        }

        public String getPayAll() {
            return payAll;
        }

        public String getProfileAll() {
            return profileAll;
        }

        public String getPaihang() {
            return paihang;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUrl() {
            return url;
        }

        public List<Detail> getProfilelist() {
            return profilelist;
        }

        public List<Detail> getPaylist() {
            return paylist;
        }
    }

    public static class Detail {
        private String avatar;
        private String date;
        private String profile;
        private String username;

        public String getAvatar() {
            return avatar;
        }

        public String getDate() {
            return date;
        }

        public String getProfile() {
            return profile;
        }

        public String getUsername() {
            return username;
        }
    }
}
