/*
 * Wraps an ExpectedEntity together with a status kept as a string; both read null until set.
 */
package com.lannelix.liangchenbufu.entity;

public class NewExpectedEntity {
    private String status;
    private ExpectedEntity data;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public ExpectedEntity getData() { return data; }
    public void setData(ExpectedEntity data) { this.data = data; }
}
