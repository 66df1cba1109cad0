/*
 * Holds a status string and a nested User with profile fields, all through plain getters and
 * setters with no parsing of its own. status here is a String, not the int used by the hand-parsed
 * beans in this package.
 */
package com.lannelix.liangchenbufu.Bean;

public class PersonBean {
    private String status;
    private User data;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public User getData() { return data; }
    public void setData(User data) { this.data = data; }

    /**
     * A static nested class, so it can be created without a PersonBean instance. userid is its
     * only int field; the rest, gender included, are strings.
     */
    public static class User {
        private String avatar;
        private String focusp;
        private String gender;
        private String note;
        private String showid;
        private String username;
        private int userid;

        public String getAvatar() { return avatar; }
        public void setAvatar(String avatar) { this.avatar = avatar; }
        public String getFocusp() { return focusp; }
        public void setFocusp(String focusp) { this.focusp = focusp; }
        public String getGender() { return gender; }
        public void setGender(String gender) { this.gender = gender; }
        public String getNote() { return note; }
        public void setNote(String note) { this.note = note; }
        public String getShowid() { return showid; }
        public void setShowid(String showid) { this.showid = showid; }
        public String getUsername() { return username; }
        public void setUsername(String username) { this.username = username; }
        public int getUserid() { return userid; }
        public void setUserid(int userid) { this.userid = userid; }
    }
}
