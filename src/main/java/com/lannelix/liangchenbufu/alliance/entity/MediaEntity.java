package com.lannelix.liangchenbufu.alliance.entity;

/**
 * Reply of AllianceService.getMediaEntity: code "10000" on success, data the user's media id.
 */
public class MediaEntity {
    private String code;
    private String data;

    public String getCode() { return code; }
    public String getData() { return data; }
}
