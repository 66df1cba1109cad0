/*
 * Holds a server reply: a status number, a message, and a nested object with an upload token and a
 * file key. Fields mirror the keys of the sample reply shown below, including their leading
 * capitals.
 */
package com.lannelix.liangchenbufu.result;

public class ImgUrlResult {


    /**
     * ServerNo : 0
     * ServerMsg :
     * ServerData : {"uploadToken":"UPLOAD_TOKEN_PLACEHOLDER","fileKey":"/appFile/member/receipt/aaaa.jpg"}
     */

    private int ServerNo;
    /**
     * Empty in the sample reply.
     */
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
     * Nested "ServerData" object; the sample shows fileKey as a slash-separated path ending in a
     * file name.
     */
    public static class ServerDataBean {
        /**
         * uploadToken : UPLOAD_TOKEN_PLACEHOLDER
         * fileKey : /appFile/member/receipt/aaaa.jpg
         */

        private String uploadToken;
        private String fileKey;

        public String getUploadToken() {
            return uploadToken;
        }

        public void setUploadToken(String uploadToken) {
            this.uploadToken = uploadToken;
        }

        public String getFileKey() {
            return fileKey;
        }

        public void setFileKey(String fileKey) {
            this.fileKey = fileKey;
        }
    }


}
