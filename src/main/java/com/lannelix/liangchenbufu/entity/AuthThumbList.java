/*
 * Pairs one text field, pay, with a list of strings, thumb; both are null until set and returned
 * as stored.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.List;

public class AuthThumbList {
    private String pay;
    private List<String> thumb;

    public String getPay() { return pay; }
    public void setPay(String pay) { this.pay = pay; }
    public List<String> getThumb() { return thumb; }
    public void setThumb(List<String> thumb) { this.thumb = thumb; }
}
