package com.lannelix.liangchenbufu.entity;

/**
 * A made-up goods item of a TestEntity section.
 */
public class TestGoods {
    private String title;
    private String subTitle;
    private String price;
    private String type;

    public TestGoods(String title, String subTitle, String price, String type) {
        this.title = title;
        this.subTitle = subTitle;
        this.price = price;
        this.type = type;
    }
}
