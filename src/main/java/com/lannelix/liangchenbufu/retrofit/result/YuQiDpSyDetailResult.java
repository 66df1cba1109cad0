package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

/**
 * Holds a parsed paged reply: status and reason, then a data block with the page count and one
 * page of Profile rows. Only getters exist, so unset fields stay null, or 0 for the int fields.
 */
public class YuQiDpSyDetailResult {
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
         * Page count for the whole list, while profilelist holds only one page.
         */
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
     * One row; every value, money and addtime included, stays as the text sent, not parsed to a
     * number or date.
     */
    public static class Profile {
        private String avatar;
        private String addtime;
        private String username;
        private String yuji;
        private String money;

        public String getAvatar() {
            return avatar;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getUsername() {
            return username;
        }

        public String getYuji() {
            return yuji;
        }

        public String getMoney() {
            return money;
        }
    }
}
