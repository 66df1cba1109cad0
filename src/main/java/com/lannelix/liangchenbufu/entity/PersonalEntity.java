/*
 * Models a personal page as a UserBean for the account, a share string and a list of
 * ButtonlistBean rows, each row holding icon, name and type strings. The top object only links
 * these parts: nothing is copied or checked, so getUser and getButtonlist return whatever was last
 * set, null included.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.List;

public class PersonalEntity {
    private UserBean user;
    private String share;
    /**
     * The list is kept by reference, so changing it after setButtonlist also changes what
     * getButtonlist returns; it may be null or empty.
     */
    private List<ButtonlistBean> buttonlist;

    public String getShare() { return share; }
    public void setShare(String share) { this.share = share; }
    public List<ButtonlistBean> getButtonlist() { return buttonlist; }
    public void setButtonlist(List<ButtonlistBean> buttonlist) { this.buttonlist = buttonlist; }

    public UserBean getUser() { return user; }
    public void setUser(UserBean user) { this.user = user; }

    public static class ButtonlistBean {
        private String icon;
        private String name;
        /**
         * type is free text; nothing in this class gives its values meaning.
         */
        private String type;

        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
    }

    public static class UserBean {
        private String auth;
        /**
         * phonenum is a String, so leading zeros or a plus sign survive unchanged.
         */
        private String phonenum;
        private String nickname;

        public String getNickname() { return nickname; }
        public void setNickname(String nickname) { this.nickname = nickname; }

        public String getAuth() { return auth; }
        public void setAuth(String auth) { this.auth = auth; }
        public String getPhonenum() { return phonenum; }
        public void setPhonenum(String phonenum) { this.phonenum = phonenum; }
    }
}
