/*
 * Holds a signResult flag and a list of protocols, each with a platId, name, URL and a jsList of
 * strings. Everything is plain getters and setters, so each list is whatever was set and may be
 * null.
 */
package com.lannelix.liangchenbufu.Bean;

import java.util.List;

public class SignNew {
    private List<ProtocolListBean> protocolList;
    private boolean signResult;

    public List<ProtocolListBean> getProtocolList() { return protocolList; }
    public void setProtocolList(List<ProtocolListBean> protocolList) { this.protocolList = protocolList; }
    public boolean isSignResult() { return signResult; }
    public void setSignResult(boolean signResult) { this.signResult = signResult; }

    /**
     * A static nested class, so it can be built on its own. jsList is stored and returned as the
     * same reference that was given.
     */
    public static class ProtocolListBean {
        private String platId;
        private String protocolName;
        private String protocolUrl;
        private List<String> jsList;

        public String getPlatId() { return platId; }
        public void setPlatId(String platId) { this.platId = platId; }
        public String getProtocolName() { return protocolName; }
        public void setProtocolName(String protocolName) { this.protocolName = protocolName; }
        public String getProtocolUrl() { return protocolUrl; }
        public void setProtocolUrl(String protocolUrl) { this.protocolUrl = protocolUrl; }
        public List<String> getJsList() { return jsList; }
        public void setJsList(List<String> jsList) { this.jsList = jsList; }
    }
}
