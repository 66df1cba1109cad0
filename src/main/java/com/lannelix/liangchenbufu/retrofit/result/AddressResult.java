package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

/**
 * Reply parsed from the backend by Gson (retrofit/apiInterface): the user's delivery address,
 * status 200 when there is one. addresslist holds province and city.
 */
public class AddressResult {
    private int status;
    private String reason;
    private Data data;

    public int getStatus() { return status; }
    public String getReason() { return reason; }
    public Data getData() { return data; }

    public static class Data {
        private String name;
        private String phonenum;
        private String address;
        private String addressdetail;
        private List<String> addresslist;

        public String getName() { return name; }
        public String getPhonenum() { return phonenum; }
        public String getAddress() { return address; }
        public String getAddressdetail() { return addressdetail; }
        public List<String> getAddresslist() { return addresslist; }
    }
}
