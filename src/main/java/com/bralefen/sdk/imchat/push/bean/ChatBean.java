package com.bralefen.sdk.imchat.push.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.sdk.hjdata.bean.AuthorBean;

import java.io.Serializable;

/**
 * A message pushed into a live room: who sent it and, for a red packet, the packet.
 */
public class ChatBean implements Parcelable {
    public int type;
    public AuthorBean sender;
    /** For a rich user entering the room: that user. */
    public AuthorBean anchorBean;
    public RedBean redBean;
    /** The text of a comment or of a gift's chat line. */
    public String content;
    /** A world gift's notice: its id, text and how long it runs (s). */
    public String ts_id;
    public String worldMessage;
    public float worldDuration;

    /** A red packet: its greeting, its id and its kind (2: shares of random size). */
    public static class RedBean implements Serializable {
        public String comment;
        public String tsId;
        public int type;
    }

    public ChatBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeSerializable(sender);
        dest.writeSerializable(redBean);
        dest.writeSerializable(anchorBean);
        dest.writeString(content);
        dest.writeString(ts_id);
        dest.writeString(worldMessage);
        dest.writeFloat(worldDuration);
    }

    public static final Creator<ChatBean> CREATOR = new Creator<ChatBean>() {
        @Override
        public ChatBean createFromParcel(Parcel in) {
            ChatBean c = new ChatBean();
            c.type = in.readInt();
            c.sender = (AuthorBean) in.readSerializable();
            c.redBean = (RedBean) in.readSerializable();
            c.anchorBean = (AuthorBean) in.readSerializable();
            c.content = in.readString();
            c.ts_id = in.readString();
            c.worldMessage = in.readString();
            c.worldDuration = in.readFloat();
            return c;
        }

        @Override
        public ChatBean[] newArray(int size) {
            return new ChatBean[size];
        }
    };
}
