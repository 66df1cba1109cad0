/*
 * The top level parses just a text status; DataBean nests QuanBean, whose money, text and time are
 * all strings.
 */
package com.lannelix.liangchenbufu.retrofit.result;

public class TbQuanResult {
    private String status;

    public String getStatus() {
        return status;
    }

    public static class DataBean {

        public static class QuanBean {
            /**
             * money is text, so an amount needs parsing before any sum or comparison.
             */
            private String money;
            private String text;
            private String time;

            public String getMoney() {
                return money;
            }

            public String getText() {
                return text;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
