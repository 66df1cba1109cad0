package com.lannelix.liangchenbufu.result;

/**
 * Reply of the user_info paths (login, register, bind phone, password, profile): ServerNo 200 is
 * success, ServerMsg the text to show, ServerData the user that SPUtil.saveUserInfo keeps.
 */
public class UserResult {
    private int ServerNo;
    private String ServerMsg;
    private ServerDataBean ServerData;

    public int getServerNo() {
        return ServerNo;
    }

    public String getServerMsg() {
        return ServerMsg;
    }

    public ServerDataBean getServerData() {
        return ServerData;
    }

    public static class ServerDataBean {
        private String user_guid;
        private String token;
        private String nick_name;
        private String header_img;
        private String phone;
        private int sex;
        private int age;

        public String getUser_guid() { return user_guid; }
        public String getToken() { return token; }
        public String getNick_name() { return nick_name; }
        public String getHeader_img() { return header_img; }
        public String getPhone() { return phone; }
        public int getSex() { return sex; }
        public int getAge() { return age; }
    }
}
