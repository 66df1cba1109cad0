// Stand-in for Meizu push's UnRegisterStatus: a status code and message.
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus {
    public String code;
    public String message;
}
