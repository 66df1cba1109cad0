package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

/**
 * Reply parsed from the backend by Gson (retrofit/apiInterface): one month's card purchases, a page
 * of them, with the month's count and amount paid.
 */
public class CardAllResult {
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
        private int count;
        private String pay;
        private int pageAll;
        private List<Time> list;

        public int getCount() {
            return count;
        }

        public String getPay() {
            return pay;
        }

        public int getPageAll() {
            return pageAll;
        }

        public List<Time> getList() {
            return list;
        }
    }

    /** One purchase: what was bought, when, how many and for how much. */
    public static class Time {
        private String title;
        private String addtime;
        private String num;
        private String money;

        public String getTitle() {
            return title;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getNum() {
            return num;
        }

        public String getMoney() {
            return money;
        }
    }
}
