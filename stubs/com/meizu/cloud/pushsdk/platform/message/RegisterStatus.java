// Stand-in for Meizu push's RegisterStatus: a status code and message, and the push id.
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus {
    public String code;
    public String message;
    public String pushId;

    public String getPushId() {
        return pushId;
    }
}
