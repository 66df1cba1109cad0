package com.bralefen.sdk.hjdata.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of a feed list: its type (1 live, 2 replay), the live or replay, and its host.
 */
public class FocusInfo implements Parcelable {
    public int type;
    public FeedInfo feed;
    public AuthorBean author;

    public FocusInfo() {
    }

    /** The feed itself (the SDK's feeds are never reposts of another here). */
    public FeedInfo getRealFeed() {
        return feed;
    }

    /**
     * The parameters the SDK's play screens read: liveId, type, background, is_privacy.
     */
    public Bundle getContentBundle() {
        Bundle b = new Bundle();
        b.putInt("type", type);
        if (feed != null) {
            b.putString("liveId", feed.relateid);
            b.putString("background", feed.image);
        }
        b.putBoolean("is_privacy", false);
        return b;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeSerializable(feed);
        dest.writeSerializable(author);
    }

    public static final Creator<FocusInfo> CREATOR = new Creator<FocusInfo>() {
        @Override
        public FocusInfo createFromParcel(Parcel in) {
            FocusInfo f = new FocusInfo();
            f.type = in.readInt();
            f.feed = (FeedInfo) in.readSerializable();
            f.author = (AuthorBean) in.readSerializable();
            return f;
        }

        @Override
        public FocusInfo[] newArray(int size) {
            return new FocusInfo[size];
        }
    };
}
