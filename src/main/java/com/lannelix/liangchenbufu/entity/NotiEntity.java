/*
 * Holds one int notification value, which reads 0 until set.
 */
package com.lannelix.liangchenbufu.entity;

public class NotiEntity {
    private int notification;

    public int getNotification() { return notification; }
    public void setNotification(int notification) { this.notification = notification; }
}
