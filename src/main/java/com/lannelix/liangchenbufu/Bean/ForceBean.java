/*
 * Carries a single url value behind a plain getter and setter.
 */
package com.lannelix.liangchenbufu.Bean;

public class ForceBean {
    private String url;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
