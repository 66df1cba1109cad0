/*
 * The Gson target for the red packets reply: a status code and a list of red packet items that
 * reuse WelfareBean's red packet shape.
 */
package com.lannelix.liangchenbufu.alliance.entity;

import java.util.List;

public class RedPacketsBean {
    private String code;
    /**
     * Gson matches by field name, so the JSON key must be "readPackets" exactly; renaming the
     * field would leave the list null.
     */
    private List<WelfareBean.RedPacketSubBean> readPackets;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public List<WelfareBean.RedPacketSubBean> getReadPackets() { return readPackets; }
    public void setReadPackets(List<WelfareBean.RedPacketSubBean> readPackets) { this.readPackets = readPackets; }
}
