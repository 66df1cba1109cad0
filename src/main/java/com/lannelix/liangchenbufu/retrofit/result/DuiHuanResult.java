package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

/**
 * Reply of DuiHuanApi: the code count, the price of one code, the page count and a page of codes.
 */
public class DuiHuanResult {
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
        private String count;
        private String price;
        private int pageAll;
        private List<String> codelist;

        public String getCount() {
            return count;
        }

        public String getPrice() {
            return price;
        }

        public int getPageAll() {
            return pageAll;
        }

        public List<String> getCodelist() {
            return codelist;
        }
    }
}
