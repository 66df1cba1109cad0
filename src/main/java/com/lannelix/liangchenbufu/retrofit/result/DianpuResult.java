/*
 * Models a shop-earnings reply: a status and reason, then a data object with four earnings totals
 * as strings and one page of Profile rows with the total page count. Each Profile is one entry
 * with who it concerns, two timestamps, an amount and a count, all as strings. The figures
 * therefore arrive preformatted and must be parsed before any arithmetic.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

public class DianpuResult {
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
         * This is the number of pages in the whole list, not the length of profilelist.
         */
        private int pageAll;
        private String profileToday;
        private String profileAll;
        private String profileYesterday;
        private String profileMonth;
        private List<Profile> profilelist;

        public int getPageAll() {
            return pageAll;
        }

        public String getProfileToday() {
            return profileToday;
        }

        public String getProfileAll() {
            return profileAll;
        }

        public String getProfileYesterday() {
            return profileYesterday;
        }

        public String getProfileMonth() {
            return profileMonth;
        }

        public List<Profile> getProfilelist() {
            return profilelist;
        }
    }

    public static class Profile {
        /**
         * type is a free string from the reply, and nothing here limits its values.
         */
        private String type;
        private String addtime;
        private String successtime;
        private String avatar;
        private String username;
        private String profile;
        private String count;

        public String getType() {
            return type;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getSuccesstime() {
            return successtime;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUsername() {
            return username;
        }

        public String getProfile() {
            return profile;
        }

        public String getCount() {
            return count;
        }
    }
}
