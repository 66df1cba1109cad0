/*
 * Models a reply that gives one store's sales count under a status and reason, with the total page
 * count and one page of rows. Each row holds a buyer's avatar, name, money and time as strings.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

/**
 * Reply parsed from the backend by Gson (retrofit/apiInterface): a page of a store's expected income
 * per buyer, with the store's sales.
 */
public class DzYuQiShopResult {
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
        /**
         * This is a single store-wide figure, unlike DzDzdYuQiSyResult, where saleCount sits on
         * each row.
         */
        private String saleCount;
        private List<Profile> profilelist;

        public int getPageAll() {
            return pageAll;
        }

        public String getSaleCount() {
            return saleCount;
        }

        public List<Profile> getProfilelist() {
            return profilelist;
        }
    }

    public static class Profile {
        private String avatar;
        private String username;
        private String money;
        /**
         * addtime is kept as the reply's string; no date parsing happens here.
         */
        private String addtime;

        public String getAvatar() {
            return avatar;
        }

        public String getUsername() {
            return username;
        }

        public String getMoney() {
            return money;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
