/*
 * Holds a room stream ID and a user stream ID and makes the pair Parcelable, so it can be passed
 * through a Parcel such as an Intent extra.
 */
package com.cydezo.module.live_room.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LinkStreamInfoBean implements Parcelable {

    public String roomStreamId;
    public String userStreamId; // 用户流

    public LinkStreamInfoBean() {
    }

    public static final Creator<LinkStreamInfoBean> CREATOR = new Creator<LinkStreamInfoBean>() {
        @Override
        public LinkStreamInfoBean createFromParcel(Parcel in) {
            return new LinkStreamInfoBean(in);
        }

        @Override
        public LinkStreamInfoBean[] newArray(int size) {
            return new LinkStreamInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here must match the read order in the Parcel constructor; swapping one side
        // would silently swap the two IDs.
        dest.writeString(roomStreamId);
        dest.writeString(userStreamId);
    }

    protected LinkStreamInfoBean(Parcel in) {
        roomStreamId = in.readString();
        userStreamId = in.readString();
    }

}
