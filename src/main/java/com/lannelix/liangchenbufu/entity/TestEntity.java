package com.lannelix.liangchenbufu.entity;

import java.util.List;

/**
 * A made-up home section (title, picture, goods, type) that the new home screen shows while the
 * real sections are not wired.
 */
public class TestEntity {
    private String title;
    private String img;
    private List<TestGoods> goods;
    private String type;

    public TestEntity(String title, String img, List<TestGoods> goods, String type) {
        this.title = title;
        this.img = img;
        this.goods = goods;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }
}
