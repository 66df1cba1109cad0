package com.lannelix.liangchenbufu.retrofit.result;

/**
 * A Taobao command's goods as added to a shop: status and the goods (title, price, rebate, pictures).
 */
public class AddTaoKouLingResult {
    private String status;
    private TbBean data;

    public String getStatus() {
        return status;
    }

    public TbBean getData() {
        return data;
    }
}
