/*
 * Holds one page of a paged list: pageAll as an int and dataList as rows of DataListBean, each
 * with avatar, money, timeprofile and username strings.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.List;

public class DianpuEntity {
    /**
     * Defaults to 0 until set, and nothing here checks it against the size of dataList or against
     * any page index.
     */
    private int pageAll;
    private List<DataListBean> dataList;

    public int getPageAll() { return pageAll; }
    public void setPageAll(int pageAll) { this.pageAll = pageAll; }
    public List<DataListBean> getDataList() { return dataList; }
    public void setDataList(List<DataListBean> dataList) { this.dataList = dataList; }

    public static class DataListBean {
        private String avatar;
        /**
         * money is text, so summing rows needs each value parsed first.
         */
        private String money;
        private String timeprofile;
        private String username;

        public String getAvatar() { return avatar; }
        public void setAvatar(String avatar) { this.avatar = avatar; }
        public String getMoney() { return money; }
        public void setMoney(String money) { this.money = money; }
        public String getTimeprofile() { return timeprofile; }
        public void setTimeprofile(String timeprofile) { this.timeprofile = timeprofile; }
        public String getUsername() { return username; }
        public void setUsername(String username) { this.username = username; }
    }
}
