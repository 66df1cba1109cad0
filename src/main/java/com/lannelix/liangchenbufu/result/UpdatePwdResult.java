/*
 * Holds the reply to a password change, with a status number and a message. In the sample, 0 comes
 * with a success message.
 */
package com.lannelix.liangchenbufu.result;

public class UpdatePwdResult {

    /**
     * ServerNo : 0
     * ServerMsg : 修改密码成功！
     * ServerData : {}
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
     * Empty because the sample reply's ServerData is an empty object, so only ServerNo and
     * ServerMsg carry information.
     */
    public static class ServerDataBean {
    }
}
