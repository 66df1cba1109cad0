/*
 * Flat row of nine strings, filled through setters and returned unchanged; no field is parsed or
 * cross-checked here.
 */
package com.lannelix.liangchenbufu.vipmodule.bean;

/**
 * One sale (or restock) order row: order number, goods, unit pay, count, sum and the buyer.
 */
public class SaleOrderEntity {
    private String ordernum;
    private String name;
    private String thumb;
    /**
     * pay, num and money are separate strings and nothing here computes one from the others; with
     * pay "2.50" and num "4", money is whatever was received, not a computed "10.00".
     */
    private String pay;
    private String num;
    private String money;
    private String username;
    private String avatar;
    /**
     * A raw string; formatting or parsing the time is up to the reader.
     */
    private String create_time;

    public String getOrdernum() { return ordernum; }
    public void setOrdernum(String ordernum) { this.ordernum = ordernum; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getPay() { return pay; }
    public void setPay(String pay) { this.pay = pay; }
    public String getNum() { return num; }
    public void setNum(String num) { this.num = num; }
    public String getMoney() { return money; }
    public void setMoney(String money) { this.money = money; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getCreate_time() { return create_time; }
    public void setCreate_time(String create_time) { this.create_time = create_time; }
}
