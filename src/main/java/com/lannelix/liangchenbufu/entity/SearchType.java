/*
 * Plain holder of two strings and a selection flag, with no parsing or accessors.
 */
package com.lannelix.liangchenbufu.entity;

public class SearchType {

    public String title,type;
    public boolean isSelect;
}
