/*
 * Wraps a status string and a DataBean with avatar, listupdate, msg and username strings. Callers
 * reach the inner values through getData(), which is null when no DataBean was set.
 */
package com.lannelix.liangchenbufu.entity;

public class UserMessageEntity {
    /**
     * status is a String, so checking it needs equals, as in "1".equals(getStatus()), not an int
     * comparison.
     */
    private String status;
    private DataBean data;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String avatar;
        private String listupdate;
        private String msg;
        private String username;

        public String getAvatar() { return avatar; }
        public void setAvatar(String avatar) { this.avatar = avatar; }
        public String getListupdate() { return listupdate; }
        public void setListupdate(String listupdate) { this.listupdate = listupdate; }
        public String getMsg() { return msg; }
        public void setMsg(String msg) { this.msg = msg; }
        public String getUsername() { return username; }
        public void setUsername(String username) { this.username = username; }
    }
}
