/*
 * Wraps a response as a status string, a reason and a nested DataBean payload, each exposed
 * through plain getters and setters with no checks. Callers read getStatus first and then getData,
 * which returns null until data has been set.
 */
package com.lannelix.liangchenbufu.retrofit.result;

public class TbWebDetailResult {

    /**
     * status is a String, so it must be compared with equals against textual codes rather than
     * numerically.
     */
    private String status;
    private DataBean data;
    private String reason;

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

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * DataBean is static, so it can be created on its own without an enclosing TbWebDetailResult
     * instance.
     */
    public static class DataBean {

        private String noshare;
        private String url;
        private String open_iid;
        private String profile;
        private String tips;
        private String profileMoney;
        /**
         * The accessors use this same spelling, getReademe and setReademe, so code reading the
         * field must use that name.
         */
        private String reademe;
        private String goodsid;

        public String getNoshare() {
            return noshare;
        }

        public void setNoshare(String noshare) {
            this.noshare = noshare;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }

        public String getProfileMoney() {
            return profileMoney;
        }

        public void setProfileMoney(String profileMoney) {
            this.profileMoney = profileMoney;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getOpen_iid() {
            return open_iid;
        }

        public void setOpen_iid(String open_iid) {
            this.open_iid = open_iid;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getReademe() {
            return reademe;
        }

        public void setReademe(String reademe) {
            this.reademe = reademe;
        }

        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }
    }
}
