/*
 * Models the restock-card reply: a status and reason, then one data object that holds both the
 * goods summary and the paged record lists. Success and Fail share the same three fields, and Fail
 * adds none, so both lists are parsed and read alike. Only the list a record arrives in tells the
 * two kinds apart.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

/**
 * The crown member's restock card: the goods (title, pictures, price per piece, pieces now held),
 * the restock total and a page of done (successlist) and cancelled (faillist) restocks.
 */
public class CardResult {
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
        /**
         * This is the only page count in the reply; the two record lists have none of their own.
         */
        private int pageAll;
        private String type;
        private String title;
        private String price;
        private int now;
        private int all;
        private List<String> goodsThumbList;
        private List<Success> successlist;
        private List<Fail> faillist;

        public int getPageAll() {
            return pageAll;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public int getNow() {
            return now;
        }

        public int getAll() {
            return all;
        }

        public List<String> getGoodsThumbList() {
            return goodsThumbList;
        }

        public List<Success> getSuccesslist() {
            return successlist;
        }

        public List<Fail> getFaillist() {
            return faillist;
        }
    }

    public static class Success {
        private String title;
        private String time;
        private String money;

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getMoney() {
            return money;
        }
    }

    /**
     * Fail adds nothing, so a Fail is read through the same getters as a Success.
     */
    public static class Fail extends Success {
    }
}
