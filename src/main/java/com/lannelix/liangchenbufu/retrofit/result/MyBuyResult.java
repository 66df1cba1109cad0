/*
 * Decodes a paged goods list: string status and reason, then a DataBean whose page count and every
 * row field are strings. Each GoodslistBean carries its own status, two time strings, title,
 * picture, price, pdd tip text and url, and a taobaoYushou value.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

public class MyBuyResult {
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
        /**
         * pageAll is a String here, unlike the int in sibling results, so paging code must parse
         * it and handle null.
         */
        private String pageAll;
        private List<GoodslistBean> goodslist;

        public String getPageAll() {
            return pageAll;
        }

        public List<GoodslistBean> getGoodslist() {
            return goodslist;
        }

        public static class GoodslistBean {
            /**
             * This row status is separate from the reply's top-level status.
             */
            private String status;
            private String date;
            private String title;
            private String thumb;
            private String addtime;
            private String price;
            /**
             * pddTipsText and pddTipsUrl are independent strings, and either may be null.
             */
            private String pddTipsText;
            private String pddTipsUrl;
            private String taobaoYushou;

            public String getStatus() {
                return status;
            }

            public String getDate() {
                return date;
            }

            public String getTitle() {
                return title;
            }

            public String getThumb() {
                return thumb;
            }

            public String getAddtime() {
                return addtime;
            }

            public String getPrice() {
                return price;
            }

            public String getPddTipsText() {
                return pddTipsText;
            }

            public String getPddTipsUrl() {
                return pddTipsUrl;
            }

            public String getTaobaoYushou() {
                return taobaoYushou;
            }
        }
    }
}
