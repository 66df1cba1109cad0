package com.lannelix.liangchenbufu.retrofit.result;

/**
 * Reply of AchieveApi: the status as text ("200"), the sold count (badge) and two notices.
 */
public class AchieveResult {
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String badge;
        private String noti1;
        private String noti2;

        public String getBadge() {
            return badge;
        }

        public String getNoti1() {
            return noti1;
        }

        public String getNoti2() {
            return noti2;
        }
    }
}
