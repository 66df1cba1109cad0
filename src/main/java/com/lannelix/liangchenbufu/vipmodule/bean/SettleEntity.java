package com.lannelix.liangchenbufu.vipmodule.bean;

/**
 * One line of a settlement sent to the server: goods id and count.
 */
public class SettleEntity {
    private String goods_id;
    private String num;

    public SettleEntity(String goods_id, String num) {
        this.goods_id = goods_id;
        this.num = num;
    }

    public String getGoods_id() { return goods_id; }
    public String getNum() { return num; }
}
