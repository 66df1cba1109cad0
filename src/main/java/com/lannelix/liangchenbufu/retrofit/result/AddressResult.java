/*
 * Holds a delivery-address reply: a numeric status with reason text, and a data object of contact
 * and address strings plus three display texts. Fields are filled by JSON key name, so renaming a
 * field stops it from being parsed. There are only getters, so the object cannot be changed after
 * parsing.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

public class AddressResult {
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
        private String name;
        private String phonenum;
        private String address;
        private String addressdetail;
        /**
         * This is null if the key is missing from the reply, so callers must check it before
         * iterating.
         */
        private List<String> addresslist;
        private String pay;
        private String tips;
        private String prompt;

        public String getName() {
            return name;
        }

        public String getPhonenum() {
            return phonenum;
        }

        public String getAddress() {
            return address;
        }

        public String getAddressdetail() {
            return addressdetail;
        }

        public List<String> getAddresslist() {
            return addresslist;
        }

        public String getPay() {
            return pay;
        }

        public String getTips() {
            return tips;
        }

        public String getPrompt() {
            return prompt;
        }
    }
}
