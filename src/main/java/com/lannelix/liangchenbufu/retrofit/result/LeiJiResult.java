/*
 * Decodes a paged profile history: string status and reason, then a DataBean with tips, the total
 * and today's figures, a page count and ProfilelistBean rows, each holding a type, two time
 * strings and a count.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

public class LeiJiResult {
    /**
     * status is a String here, while most sibling results use int, so it must be compared as text.
     */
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

    public static class DataBean {
        private String tips;
        /**
         * Totals and counts are kept as strings; parse them before arithmetic.
         */
        private String profileAll;
        private String profileToday;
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

        public int getPageAll() {
            return pageAll;
        }

        public List<ProfilelistBean> getProfilelist() {
            return profilelist;
        }

        public static class ProfilelistBean {
            private String type;
            private String addtime;
            private String successtime;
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

            public String getCount() {
                return count;
            }
        }
    }
}
