package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

/**
 * Reply of the VIP earnings list: a page of trades; a trade of type "parent" is a month heading
 * (its text), the others one earning (who, when, how much, its number in the month).
 */
public class HgShouYiResult {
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
        private int pageAll;
        private List<Trade> tradelist;

        public int getPageAll() {
            return pageAll;
        }

        public List<Trade> getTradelist() {
            return tradelist;
        }
    }

    public static class Trade {
        private String type;
        private String text;
        private String avatar;
        private String username;
        private String addtime;
        private String profile;
        private String index;

        public String getType() {
            return type;
        }

        public String getText() {
            return text;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUsername() {
            return username;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getProfile() {
            return profile;
        }

        public String getIndex() {
            return index;
        }
    }
}
