/*
 * Describes a room's link state, such as status, type, owid, category, player type and the linked
 * users, and can be passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the ints in the same order: owid, status, type, linkersLandscape,
 * categoryId, playerType, and then the user list. Adding a field means changing both methods in
 * the same place, or every later value is read into the wrong field.
 */
package com.cydezo.module.live_room.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.User;

/*
    * 4：主播房间列表，用来在房间号旁边展示是否是连麦中或者pk中或者观众连麦等状态
    * */
public class RoomLinkBroadcast implements Parcelable {

    /**
     * Fields are declared in a different order from the parcel order, so the parcel order is set
     * by the two methods below, not by this list.
     */
    public int status;// 房间状态：1、游戏房间有其他用户发起连麦申请；房间连麦中；房间pk中；3、移动房间有其他用户发起连麦申请；移动房间连麦中
    public int type;// 房间类型:1、游戏房间有其他用户发起连麦申请2、房间连麦中；3、房间pk中；
    public int linkersLandscape;// 连麦用户中第一个用户的横竖屏
    public int categoryId;// 该房间的分类id
    public int owid;// 连麦的owid
    public int playerType;// 播放器类型（大直播播放器：BG_PLAYER，游戏直播播放器：GAME_PLAYER，全民秀播放器：QS_PLAYER）

    /**
     * Null after the no-arg constructor; after unparcelling it is always a non-null list.
     */
    public List<User> linkers;

    public RoomLinkBroadcast() {
    }


    /**
     * Reads in exactly the order writeToParcel writes; swapping any two lines would silently mix
     * up the values.
     */
    protected RoomLinkBroadcast(Parcel in) {
        owid = in.readInt();
        status = in.readInt();
        type = in.readInt();
        linkersLandscape = in.readInt();
        categoryId = in.readInt();
        playerType = in.readInt();
        // linkers has no initializer, so this always creates a new list here; readList appends
        // into an existing list and cannot take null.
        if (this.linkers == null) {
            this.linkers = new ArrayList<>();
        }
        // User.class's loader is passed so the list elements can be rebuilt as User objects.
        in.readList(this.linkers, User.class.getClassLoader());
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances; it delegates to the Parcel
     * constructor.
     */
    public static final Creator<RoomLinkBroadcast> CREATOR = new Creator<RoomLinkBroadcast>() {
        @Override
        public RoomLinkBroadcast createFromParcel(Parcel source) {
            return new RoomLinkBroadcast(source);
        }

        @Override
        public RoomLinkBroadcast[] newArray(int size) {
            return new RoomLinkBroadcast[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor.
        dest.writeInt(owid);
        dest.writeInt(status);
        dest.writeInt(type);
        dest.writeInt(linkersLandscape);
        dest.writeInt(categoryId);
        dest.writeInt(playerType);
        dest.writeList(linkers);
    }
}
