/*
 * A common reply shape with a status code and a message, both plain strings filled by Gson;
 * AllianceDetailBeans extends it.
 */
package com.lannelix.liangchenbufu.alliance.entity;

public class BaseEntity {
    private String code;
    private String msg;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
}
