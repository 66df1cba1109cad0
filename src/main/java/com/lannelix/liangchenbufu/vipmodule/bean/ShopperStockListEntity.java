/*
 * Pairs two ShopperStockEntity lists, buhuo and rexiao; the setters store the given reference
 * unchanged, and each getter returns null until set.
 */
package com.lannelix.liangchenbufu.vipmodule.bean;

import java.util.List;

public class ShopperStockListEntity {

    private List<ShopperStockEntity> buhuo;
    private List<ShopperStockEntity> rexiao;

    public List<ShopperStockEntity> getBuhuo() {
        return buhuo;
    }

    public void setBuhuo(List<ShopperStockEntity> buhuo) {
        this.buhuo = buhuo;
    }

    public List<ShopperStockEntity> getRexiao() {
        return rexiao;
    }

    public void setRexiao(List<ShopperStockEntity> rexiao) {
        this.rexiao = rexiao;
    }


}
