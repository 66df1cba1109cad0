/*
 * Models a paged store-earnings detail reply: a status and reason, then a data object with the
 * store's avatar, sales and time, and one page of rows. Each row is a person with their count,
 * profile amount and time, all as strings.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

public class DzShouYiDetailResult {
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
        /**
         * This is the total number of pages, not the size of profilelist.
         */
        private int pageAll;
        private String avatar;
        /**
         * The key is spelled dainpusale, unlike dianputime. Renaming this field to match would
         * stop it from being filled from the reply.
         */
        private String dainpusale;
        private String dianputime;
        private List<DzShouYiDetail> profilelist;

        public int getPageAll() {
            return pageAll;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDainpusale() {
            return dainpusale;
        }

        public String getDianputime() {
            return dianputime;
        }

        public List<DzShouYiDetail> getProfilelist() {
            return profilelist;
        }
    }

    public static class DzShouYiDetail {
        private String avatar;
        private String username;
        private String count;
        private String profile;
        private String addtime;

        public String getAvatar() {
            return avatar;
        }

        public String getUsername() {
            return username;
        }

        public String getCount() {
            return count;
        }

        public String getProfile() {
            return profile;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
