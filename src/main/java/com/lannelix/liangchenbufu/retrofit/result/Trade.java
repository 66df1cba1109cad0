/*
 * A mutable pair of date and text strings with plain getters and setters and no checks on either
 * value.
 */
package com.lannelix.liangchenbufu.retrofit.result;

public class Trade {
    private String date;
    private String text;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
