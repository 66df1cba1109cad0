/*
 * Three independent boolean switches with plain accessors; as primitives, each reads false until
 * it is set.
 */
package com.lannelix.liangchenbufu.vipmodule.bean;

public class SwithPoBean {

    private boolean productIsNewApi;
    private boolean incomeIsNewApi;
    private boolean isNewApi;

    public boolean isProductIsNewApi() {
        return productIsNewApi;
    }

    public void setProductIsNewApi(boolean productIsNewApi) {
        this.productIsNewApi = productIsNewApi;
    }

    public boolean isIncomeIsNewApi() {
        return incomeIsNewApi;
    }

    public void setIncomeIsNewApi(boolean incomeIsNewApi) {
        this.incomeIsNewApi = incomeIsNewApi;
    }

    public boolean isNewApi() {
        return isNewApi;
    }

    /**
     * The getter isNewApi and the setter setNewApi form a JavaBeans boolean property named newApi,
     * not isNewApi.
     */
    public void setNewApi(boolean newApi) {
        isNewApi = newApi;
    }
}
