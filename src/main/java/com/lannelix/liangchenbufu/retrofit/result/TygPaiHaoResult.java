/*
 * Parses a reply with an int status and reason and a DataBean of six strings: picture, color,
 * size, time added, salesman and num.
 */
package com.lannelix.liangchenbufu.retrofit.result;

/**
 * A queue number taken for goods of the shop: status 200 with the order's number, goods and salesman.
 */
public class TygPaiHaoResult {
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
         * All six are strings, num included, so a missing key gives null; nothing in this class
         * formats or checks them.
         */
        private String thumb, color, size, addtime, salesman, num;

        public String getThumb() {
            return thumb;
        }

        public String getColor() {
            return color;
        }

        public String getSize() {
            return size;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getSalesman() {
            return salesman;
        }

        public String getNum() {
            return num;
        }
    }
}
