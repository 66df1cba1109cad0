/*
 * Plain holder for a login action string and a needBindPhone flag kept as text, exposed only
 * through getters and setters.
 */
package com.lannelix.liangchenbufu.Bean;

public class LoginActionBean {
    private String action;
    private String needBindPhone;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getNeedBindPhone() {
        return needBindPhone;
    }

    public void setNeedBindPhone(String needBindPhone) {
        this.needBindPhone = needBindPhone;
    }
}
