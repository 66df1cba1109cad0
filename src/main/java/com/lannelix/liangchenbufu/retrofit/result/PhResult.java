/*
 * Parses one page of a list: DataBean gives pageAll and the Goods rows of this page. Every row
 * field comes straight from the reply, and nothing here checks or converts it.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

public class PhResult {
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
         * pageAll reads 0 when the reply omits it, the same as an actual 0.
         */
        private int pageAll;
        private List<Goods> list;

        public int getPageAll() {
            return pageAll;
        }

        public List<Goods> getList() {
            return list;
        }
    }

    /**
     * Every field except timeline is a String, goodsid included, whereas NormalResult.Goods keeps
     * goodsid as an int; comparing ids across the two needs a conversion.
     */
    public static class Goods {
        private String thumb;
        private String title;
        private String num;
        private String state;
        private String addtime;
        /**
         * timeline is null, not an empty list, when the reply has no such key.
         */
        private List<String> timeline;
        private String goodsid;

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public String getNum() {
            return num;
        }

        public String getState() {
            return state;
        }

        public String getAddtime() {
            return addtime;
        }

        public List<String> getTimeline() {
            return timeline;
        }

        public String getGoodsid() {
            return goodsid;
        }
    }
}
