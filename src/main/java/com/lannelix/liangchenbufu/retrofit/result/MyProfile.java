/*
 * Holds a reply with a String status, a reason and a static nested DataBean of totals and tips,
 * each exposed through plain getters and setters. The class has no logic, and every DataBean
 * value, including money amounts, is a string.
 */
package com.lannelix.liangchenbufu.retrofit.result;

public class MyProfile {

    /**
     * data : {"leiji":"0","payAll":"0.00","profileAll":"0.00","profileNow":"0","tip":"","tipshow":"","todayRefundMoney":"0.00","todaySuccessMoney":"0.00"}
     * reason :
     * status : 1
     */

    private DataBean data;
    private String reason;
    /**
     * A String, not an int, so test it with equals, e.g. "1".equals(getStatus()), which returns
     * false without throwing when status is null.
     */
    private String status;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Static nested, so it can be created without a MyProfile instance.
     */
    public static class DataBean {
        /**
         * leiji : 0
         * payAll : 0.00
         * profileAll : 0.00
         * profileNow : 0
         * tip :
         * tipshow :
         * todayRefundMoney : 0.00
         * todaySuccessMoney : 0.00
         */

        private String leiji;
        /**
         * Amounts here are strings, so they keep their text as given, e.g. "0.00" rather than 0.0;
         * parse them before any arithmetic.
         */
        private String payAll;
        private String profileAll;
        private String profileNow;
        private String tip;
        private String tipshow;
        /**
         * todayRefundMoney and todaySuccessMoney are independent fields; no net value is derived
         * from them in this class.
         */
        private String todayRefundMoney;
        private String todaySuccessMoney;

        public String getLeiji() {
            return leiji;
        }

        public void setLeiji(String leiji) {
            this.leiji = leiji;
        }

        public String getPayAll() {
            return payAll;
        }

        public void setPayAll(String payAll) {
            this.payAll = payAll;
        }

        public String getProfileAll() {
            return profileAll;
        }

        public void setProfileAll(String profileAll) {
            this.profileAll = profileAll;
        }

        public String getProfileNow() {
            return profileNow;
        }

        public void setProfileNow(String profileNow) {
            this.profileNow = profileNow;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public String getTipshow() {
            return tipshow;
        }

        public void setTipshow(String tipshow) {
            this.tipshow = tipshow;
        }

        public String getTodayRefundMoney() {
            return todayRefundMoney;
        }

        public void setTodayRefundMoney(String todayRefundMoney) {
            this.todayRefundMoney = todayRefundMoney;
        }

        public String getTodaySuccessMoney() {
            return todaySuccessMoney;
        }

        public void setTodaySuccessMoney(String todaySuccessMoney) {
            this.todaySuccessMoney = todaySuccessMoney;
        }
    }
}
