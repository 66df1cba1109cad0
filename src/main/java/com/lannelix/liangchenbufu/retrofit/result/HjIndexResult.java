package com.lannelix.liangchenbufu.retrofit.result;

/**
 * Answer of the live index; the live screens hold one but read nothing of it.
 */
public class HjIndexResult {
    private String status;

    public String getStatus() {
        return status;
    }
}
