package com.lannelix.liangchenbufu.vipmodule.bean;

/**
 * Stock left of one goods after an order was refused: status, stock and the tip to show.
 */
public class VipStockBean {
    private int status;
    private String stock;
    private String tips;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getStock() { return stock; }
    public void setStock(String stock) { this.stock = stock; }
    public String getTips() { return tips; }
    public void setTips(String tips) { this.tips = tips; }
}
