// Stand-in for Meizu push's SubTagsStatus: a status code and message.
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus {
    public String code;
    public String message;
}
