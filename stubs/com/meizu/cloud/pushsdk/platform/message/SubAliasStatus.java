// Stand-in for Meizu push's SubAliasStatus: a status code and message.
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus {
    public String code;
    public String message;
}
