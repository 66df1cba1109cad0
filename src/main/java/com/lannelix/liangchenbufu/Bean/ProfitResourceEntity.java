/*
 * Pairs an img string with a nested RouteValue. Both are plain fields behind getters and setters,
 * with no parsing or checks of their own.
 */
package com.lannelix.liangchenbufu.Bean;

public class ProfitResourceEntity {
    private String img;
    private RouteValue routeValue;

    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public RouteValue getRouteValue() { return routeValue; }
    public void setRouteValue(RouteValue routeValue) { this.routeValue = routeValue; }

    /**
     * Static, public and shared with HomeBottomMsgEntity. Every field, needLogin included, is a
     * String, and param_url keeps its underscore in the getter and setter names.
     */
    public static class RouteValue {
        private String itemId;
        private String needLogin;
        private String param_url;
        private String productPlatform;
        private String type;

        public String getItemId() { return itemId; }
        public void setItemId(String itemId) { this.itemId = itemId; }
        public String getNeedLogin() { return needLogin; }
        public void setNeedLogin(String needLogin) { this.needLogin = needLogin; }
        public String getParam_url() { return param_url; }
        public void setParam_url(String param_url) { this.param_url = param_url; }
        public String getProductPlatform() { return productPlatform; }
        public void setProductPlatform(String productPlatform) { this.productPlatform = productPlatform; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
    }
}
