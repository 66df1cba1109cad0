/*
 * Five strings filled through setters and returned unchanged; because the class is Serializable,
 * FansBean.user_list entries can be passed in an Intent or Bundle.
 */
package com.lannelix.liangchenbufu.vipmodule.bean;

import java.io.Serializable;

/**
 * One scrolling line of the VIP page's talk view: who did what, and the value shown.
 */
public class UserListBean implements Serializable {
    private String username;
    private String avatar;
    private String main_title;
    /**
     * sub_title_value is text, not a number, so it is shown exactly as received, with no
     * formatting or rounding here.
     */
    private String sub_title_value;
    private String remark;

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getMain_title() { return main_title; }
    public void setMain_title(String main_title) { this.main_title = main_title; }
    public String getSub_title_value() { return sub_title_value; }
    public void setSub_title_value(String sub_title_value) { this.sub_title_value = sub_title_value; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
}
