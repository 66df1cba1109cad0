/*
 * Holds four strings given to the constructor: headurl, msg, name, and the fourth argument, named
 * stringList, which is stored in Listupdate. Each field has a plain getter and setter.
 */
package com.lannelix.liangchenbufu.eventMessage;

public class WXMessageEvent {

    private String headurl;
    private String msg;
    private String name;
    private String Listupdate;

    /**
     * Values are stored by position, so swapping two string arguments at a call site still
     * compiles.
     */
    public WXMessageEvent(String headurl, String msg, String name, String stringList) {
        this.headurl = headurl;
        this.msg = msg;
        this.name = name;
        this.Listupdate = stringList;
    }

    public String getListupdate() {
        return Listupdate;
    }

    public void setListupdate(String listupdate) {
        Listupdate = listupdate;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
