package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

/**
 * Holds a parsed reply whose status is a string, unlike the int status of some other results, so
 * it must be compared as text rather than as a number. Data adds a tips line and four profile
 * totals (all, today, yesterday, month) as strings, then a page count and one page of
 * ProfilelistBean rows.
 */
public class YuShouResult {
    private String status;
    private String reason;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The totals come as text and are not summed from profilelist here; pageAll is the only int.
     */
    public static class DataBean {
        private String tips;
        private String profileAll;
        private String profileToday;
        private String profileYesterday;
        private String profileMonth;
        private int pageAll;
        private List<ProfilelistBean> profilelist;

        public String getTips() {
            return tips;
        }

        public String getProfileAll() {
            return profileAll;
        }

        public String getProfileToday() {
            return profileToday;
        }

        public String getProfileYesterday() {
            return profileYesterday;
        }

        public String getProfileMonth() {
            return profileMonth;
        }

        public int getPageAll() {
            return pageAll;
        }

        public List<ProfilelistBean> getProfilelist() {
            return profilelist;
        }

        /**
         * One row of the list: type, add time, count and success time, each a string as sent.
         */
        public static class ProfilelistBean {
            private String type;
            private String addtime;
            private String count;
            private String successtime;

            public String getType() {
                return type;
            }

            public String getAddtime() {
                return addtime;
            }

            public String getCount() {
                return count;
            }

            public String getSuccesstime() {
                return successtime;
            }
        }
    }
}
