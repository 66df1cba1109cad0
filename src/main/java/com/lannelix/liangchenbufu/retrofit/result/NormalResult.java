/*
 * Holds a parsed backend reply: an int status, a text reason, and a DataBean with the page's
 * content (readme lines, tips, banners, links, a price) plus a list of Goods. The classes have no
 * constructors and only one setter, so a reflection-based parser fills the fields. A key missing
 * from the reply leaves its field null, or 0 for an int.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

public class NormalResult {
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
        private List<String> readme;
        private String tips;
        private List<String> rulesp;
        private List<Goods> goodsList;
        private List<String> textlistp;
        private List<String> bannerlist;
        private String url;
        private String readmeurl;
        /**
         * price is kept as text, so callers must parse it before doing any arithmetic with it.
         */
        private String price;

        public List<String> getReadme() {
            return readme;
        }

        public String getTips() {
            return tips;
        }

        public List<String> getRulesp() {
            return rulesp;
        }

        public List<Goods> getGoodsList() {
            return goodsList;
        }

        public List<String> getTextlistp() {
            return textlistp;
        }

        public List<String> getBannerlist() {
            return bannerlist;
        }

        public String getUrl() {
            return url;
        }

        public String getReadmeurl() {
            return readmeurl;
        }

        public String getPrice() {
            return price;
        }
    }

    public static class Goods {
        private int goodsid;
        private String name;
        private String thumb;
        private String url;
        private String detail;
        private int amount;

        public int getGoodsid() {
            return goodsid;
        }

        public String getName() {
            return name;
        }

        public String getThumb() {
            return thumb;
        }

        public String getUrl() {
            return url;
        }

        public String getDetail() {
            return detail;
        }

        public int getAmount() {
            return amount;
        }

        /**
         * The only mutator in the file, so a caller can change a goods count after parsing; amount
         * reads 0 when the reply omits it.
         */
        public void setAmount(int amount) {
            this.amount = amount;
        }
    }
}
