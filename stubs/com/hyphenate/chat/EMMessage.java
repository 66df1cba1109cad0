// Stand-in for Hyphenate's EMMessage: a text message kept on this device, sent by the signed-in user or
// received from the user it names.
package com.hyphenate.chat;

public class EMMessage {
    public enum Direct { SEND, RECEIVE }

    private final String userName;
    private final Direct direct;
    private final EMTextMessageBody body;

    /** A message received from userName. */
    public EMMessage(String userName) {
        this(userName, Direct.RECEIVE, new EMTextMessageBody(""));
    }

    private EMMessage(String userName, Direct direct, EMTextMessageBody body) {
        this.userName = userName;
        this.direct = direct;
        this.body = body;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(username, Direct.SEND, new EMTextMessageBody(content));
    }

    /** The other side of the chat: whom a sent message goes to, whom a received one came from. */
    public String getUserName() {
        return userName;
    }

    public Direct direct() {
        return direct;
    }

    public EMTextMessageBody getBody() {
        return body;
    }
}
