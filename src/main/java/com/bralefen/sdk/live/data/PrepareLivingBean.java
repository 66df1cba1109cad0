/*
 * Carries a prepared live between screens as a Parcelable. It has getters but no setters, so the
 * fields are filled only by unparcelling.
 */
package com.bralefen.sdk.live.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A live prepared for an activity (topic): its suggested title and the activity's end time (ms).
 */
public class PrepareLivingBean implements Parcelable {
    private String title;
    private long endTime;
    private long topicId;

    public String getTitle() {
        return title;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getTopicId() {
        return topicId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order title, endTime, topicId. createFromParcel must read them
        // in the same order, or the values land in the wrong fields.
        dest.writeString(title);
        dest.writeLong(endTime);
        dest.writeLong(topicId);
    }

    public static final Creator<PrepareLivingBean> CREATOR = new Creator<PrepareLivingBean>() {
        @Override
        public PrepareLivingBean createFromParcel(Parcel in) {
            // The fields are private, but this nested creator may still assign them directly.
            PrepareLivingBean b = new PrepareLivingBean();
            b.title = in.readString();
            b.endTime = in.readLong();
            b.topicId = in.readLong();
            return b;
        }

        @Override
        public PrepareLivingBean[] newArray(int size) {
            return new PrepareLivingBean[size];
        }
    };
}
