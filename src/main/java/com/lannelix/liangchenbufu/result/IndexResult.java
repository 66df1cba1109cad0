/*
 * Holds a server reply with a status number, a message and a nested object that has a single
 * string field. In the sample, status 0 comes with the message "success".
 */
package com.lannelix.liangchenbufu.result;

public class IndexResult {

    /**
     * ServerNo : 0
     * ServerMsg : success
     * ServerData : {"ServerData":"UPLOAD_TOKEN_PLACEHOLDER"}
     */

    private int ServerNo;
    private String ServerMsg;
    private ServerDataBean ServerData;

    public int getServerNo() {
        return ServerNo;
    }

    public void setServerNo(int ServerNo) {
        this.ServerNo = ServerNo;
    }

    public String getServerMsg() {
        return ServerMsg;
    }

    public void setServerMsg(String ServerMsg) {
        this.ServerMsg = ServerMsg;
    }

    public ServerDataBean getServerData() {
        return ServerData;
    }

    public void setServerData(ServerDataBean ServerData) {
        this.ServerData = ServerData;
    }

    /**
     * The nested object reuses the key "ServerData", so the string is read as
     * getServerData().getServerData().
     */
    public static class ServerDataBean {
        /**
         * ServerData : UPLOAD_TOKEN_PLACEHOLDER
         */

        private String ServerData;

        public String getServerData() {
            return ServerData;
        }

        public void setServerData(String ServerData) {
            this.ServerData = ServerData;
        }
    }
}
