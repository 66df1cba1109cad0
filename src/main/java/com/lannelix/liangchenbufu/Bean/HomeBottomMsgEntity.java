/*
 * Bundles a message string, an integer txtType and a RouteValue from ProfitResourceEntity, so it
 * carries the same routing fields (itemId, type, param_url and the rest) as that class.
 */
package com.lannelix.liangchenbufu.Bean;

public class HomeBottomMsgEntity {
    private String message;
    private ProfitResourceEntity.RouteValue routeValue;
    private int txtType;

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public ProfitResourceEntity.RouteValue getRouteValue() { return routeValue; }
    public void setRouteValue(ProfitResourceEntity.RouteValue routeValue) { this.routeValue = routeValue; }
    public int getTxtType() { return txtType; }
    public void setTxtType(int txtType) { this.txtType = txtType; }
}
