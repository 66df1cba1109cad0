// Stand-in for Meizu push's MzPushMessage: a notification's title, content and the app's own payload.
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {
    public String title;
    public String content;
    public String selfDefineContentString;

    public String getSelfDefineContentString() {
        return selfDefineContentString;
    }

    @Override
    public String toString() {
        return "MzPushMessage{title=" + title + ", content=" + content + ", selfDefineContentString=" + selfDefineContentString + "}";
    }
}
