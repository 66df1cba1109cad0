package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

/**
 * Reply parsed from the backend by Gson (retrofit/apiInterface): the user's saved shipping address.
 */
public class AddressResult {
    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String name;
        private String phonenum;
        private String address;
        private String addressdetail;
        /** province, city, district and, when chosen, the street */
        private List<String> addresslist;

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
    }
}
