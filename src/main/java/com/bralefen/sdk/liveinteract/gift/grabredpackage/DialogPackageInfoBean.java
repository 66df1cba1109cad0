/*
 * Carries an opened red packet through a Parcel. The three numbers go as primitives and the
 * receiver list as one Serializable object. createFromParcel must read them in the same order
 * writeToParcel wrote them. A null receiver list comes back null.
 */
package com.bralefen.sdk.liveinteract.gift.grabredpackage;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * An opened red packet: its shares and total amount, what the current user got (mamountself)
 * and who got the others.
 */
public class DialogPackageInfoBean implements Parcelable {
    public int shares;
    public long amount;
    public long mamountself;
    public List<DialogPackageUser> receivers;

    public DialogPackageInfoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(shares);
        dest.writeLong(amount);
        dest.writeLong(mamountself);
        // Copying into an ArrayList gives a Serializable container whatever List was set; the
        // elements are Serializable DialogPackageUser objects.
        dest.writeSerializable(receivers == null ? null : new ArrayList<>(receivers));
    }

    public static final Creator<DialogPackageInfoBean> CREATOR = new Creator<DialogPackageInfoBean>() {
        @Override
        @SuppressWarnings("unchecked")
        public DialogPackageInfoBean createFromParcel(Parcel in) {
            DialogPackageInfoBean b = new DialogPackageInfoBean();
            // The read order must match the writes above, int then two longs; reading out of order
            // would mix the values.
            b.shares = in.readInt();
            b.amount = in.readLong();
            b.mamountself = in.readLong();
            // The cast is unchecked; the stream holds what writeToParcel wrote, an ArrayList of
            // DialogPackageUser or null.
            b.receivers = (List<DialogPackageUser>) in.readSerializable();
            return b;
        }

        @Override
        public DialogPackageInfoBean[] newArray(int size) {
            return new DialogPackageInfoBean[size];
        }
    };
}
