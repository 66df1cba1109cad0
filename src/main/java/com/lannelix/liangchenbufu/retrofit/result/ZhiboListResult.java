package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

/**
 * Holds a parsed paged reply of live rooms: a string status and a reason, then a data block with
 * the page count and one page of LivelistBean rows. Only getters exist, so an absent field keeps
 * null, or 0 for pageAll.
 */
public class ZhiboListResult {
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
        private int pageAll;
        private List<LivelistBean> livelist;

        public int getPageAll() {
            return pageAll;
        }

        public List<LivelistBean> getLivelist() {
            return livelist;
        }

        /**
         * One room; every field is a string, ids and views included, so a number must be parsed
         * before any arithmetic.
         */
        public static class LivelistBean {
            private String userid;
            private String code;
            private String liveid;
            private String avatar;
            private String username;
            private String views;
            private String background;

            public String getUserid() {
                return userid;
            }

            public String getCode() {
                return code;
            }

            public String getLiveid() {
                return liveid;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getUsername() {
                return username;
            }

            public String getViews() {
                return views;
            }

            public String getBackground() {
                return background;
            }
        }
    }
}
