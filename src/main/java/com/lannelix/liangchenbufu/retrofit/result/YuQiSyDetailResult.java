package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

/**
 * Holds a parsed paged reply in the same shape as the other detail results: status, reason, and a
 * data block giving the page count and one page of Profile rows. There are only getters, so fields
 * absent from the reply stay null, or 0 for the ints.
 */
public class YuQiSyDetailResult {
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
        private int pageAll;
        private List<Profile> profilelist;

        public int getPageAll() {
            return pageAll;
        }

        public List<Profile> getProfilelist() {
            return profilelist;
        }
    }

    /**
     * One row, whose reason is separate from the reply's top-level reason; goodsid is its only
     * numeric field, and money, time and the rest stay strings as sent.
     */
    public static class Profile {
        private String reason;
        private String addtime;
        private String money;
        private String title;
        private String yuji;
        private String thumb;
        private int goodsid;

        public String getReason() {
            return reason;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getMoney() {
            return money;
        }

        public String getTitle() {
            return title;
        }

        public String getYuji() {
            return yuji;
        }

        public String getThumb() {
            return thumb;
        }

        public int getGoodsid() {
            return goodsid;
        }
    }
}
