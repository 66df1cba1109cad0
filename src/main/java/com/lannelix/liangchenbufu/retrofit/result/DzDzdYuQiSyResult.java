/*
 * Models a paged reply of Profile rows under a status and reason. Each row holds a buyer's avatar
 * and name, plus a sale count, money and time as strings. Only pageAll is an int; every amount
 * stays a string as it was sent.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

/**
 * Reply parsed from the backend by Gson (retrofit/apiInterface): a page of the store owner's expected
 * income per buyer.
 */
public class DzDzdYuQiSyResult {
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
         * This is the count of pages, which is separate from the number of rows in profilelist.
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

    public static class Profile {
        private String avatar;
        private String username;
        /**
         * saleCount sits on each row here, while DzYuQiShopResult carries it once for the whole
         * store.
         */
        private String saleCount;
        private String money;
        private String addtime;

        public String getAvatar() {
            return avatar;
        }

        public String getUsername() {
            return username;
        }

        public String getSaleCount() {
            return saleCount;
        }

        public String getMoney() {
            return money;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
