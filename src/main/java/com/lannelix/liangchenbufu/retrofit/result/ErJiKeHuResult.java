/*
 * Models a reply whose data object holds a page count, a flag string, an optional recommender and
 * one page of fans, all using the Fans type. The recommender and each listed fan therefore carry
 * the same fields: a numeric id, plus string name, avatar, join time, auth, phone and wx.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

/**
 * The fans of one of the user's fans: the recommender (when there is one) and a page of fans.
 * Fields are named as the JSON keys.
 */
public class ErJiKeHuResult {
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
        private int pageAll;
        /** "0" when parentuser holds a recommender. */
        private String parentempty;
        /**
         * This is only meaningful when parentempty is "0", so check that flag before reading it.
         */
        private Fans parentuser;
        private List<Fans> fanslist;

        public int getPageAll() {
            return pageAll;
        }

        public String getParentempty() {
            return parentempty;
        }

        public Fans getParentuser() {
            return parentuser;
        }

        public List<Fans> getFanslist() {
            return fanslist;
        }
    }

    public static class Fans {
        /**
         * userid is an int, while the other Fans fields are all strings.
         */
        private int userid;
        private String username;
        private String avatar;
        private String addtime;
        private String auth;
        private String phone;
        private String wx;

        public int getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getAuth() {
            return auth;
        }

        public String getPhone() {
            return phone;
        }

        public String getWx() {
            return wx;
        }
    }
}
