package com.lannelix.liangchenbufu.vipmodule.bean;

/**
 * Stock check answer for one goods id: status 2 = off sale, the stock left and a tip (empty when all is fine).
 */
public class StockEntity {
    private int status;
    private int stock;
    private String tips;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getStock() { return stock; }
    public void setStock(int stock) { this.stock = stock; }
    public String getTips() { return tips; }
    public void setTips(String tips) { this.tips = tips; }
}
