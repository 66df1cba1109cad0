/*
 * Carries a JD reply made of a string status and a DataBean with a link, profile, price, pictures,
 * title and goodsid. Unlike most sibling results it has a setter on every field, so it can also be
 * built or changed in code, not only decoded.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

public class JDKouLingResult {
    /**
     * status is a String here, so checks must compare text rather than numbers; no reason field is
     * kept.
     */
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String url;
        private String profile;
        private String price;
        /**
         * thumb is a list of strings, unlike the single-string thumb of other results; it is null
         * when absent.
         */
        private List<String> thumb;
        private String title;
        /**
         * goodsid is a String, whereas IndexDetailResult's GoodslistBean keeps it as an int.
         */
        private String goodsid;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public List<String> getThumb() {
            return thumb;
        }

        public void setThumb(List<String> thumb) {
            this.thumb = thumb;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }
    }
}
