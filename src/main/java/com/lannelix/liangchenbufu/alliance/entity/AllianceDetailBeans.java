package com.lannelix.liangchenbufu.alliance.entity;

/**
 * An alliance shop found by its number: code "10000" with the shop's id, else another code.
 */
public class AllianceDetailBeans extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
