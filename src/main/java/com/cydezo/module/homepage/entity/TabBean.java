/*
 * Holds a tab entry and its cateList of CateListBean choices, filled from JSON by Gson, where the
 * key "default" lands in defaultX. Both classes implement Parcelable, so Android can copy them
 * between components through CREATOR. Each Parcel constructor must read fields in exactly the
 * order its writeToParcel wrote them. The tab's cateList is parceled element by element through
 * CateListBean's own Parcel methods.
 */
package com.cydezo.module.homepage.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页顶部tab实体类，包含推荐、游戏等
 */

public class TabBean implements Parcelable {
    public String title; // 此tabType下对应的推荐或游戏等tab的字符串
    public String link;  // 链接地址
    public int cateType; // tab类型（1.推荐主页  2.游戏主页）
    public String type;  // 1、游戏属性  2、手游属性
    public int tabId;       // tab对应的ID
    public String img;
    public String start; // 开始时间
    public String end;   // 结束时间
    public String cateId; // 游戏id
    public String name; // 游戏名称
    public String slug; // 游戏类型对应的别名（如lol为'英雄联盟'）
    public String screen;// 横竖屏，是否是竖屏的power字段 （1：竖屏，0：横屏）
    /**
     * Here defaultX is a String. The annotation is needed because default is a Java keyword and
     * cannot be a field name.
     */
    @SerializedName("default")
    public String defaultX;
    public List<CateListBean> cateList; // 属于这个游戏tab下，可选择的游戏

    /**
     * Android looks up this static field to rebuild a TabBean from a Parcel; newArray only
     * allocates an empty array of the requested size.
     */
    public static final Creator<TabBean> CREATOR = new Creator<TabBean>() {
        @Override
        public TabBean createFromParcel(Parcel in) {
            return new TabBean(in);
        }

        @Override
        public TabBean[] newArray(int size) {
            return new TabBean[size];
        }
    };

    public TabBean() {

    }

    /**
     * Sets only title and cateType. Every other field keeps its default of null or 0, so cateList
     * stays null until it is assigned.
     */
    public TabBean(String title, int cateType) {
        this.title = title;
        this.cateType = cateType;
    }

    /**
     * Reads must follow writeToParcel's order exactly. Swapping, say, img and start in only one
     * method would silently put each value into the other field.
     */
    protected TabBean(Parcel in) {
        title = in.readString();
        link = in.readString();
        cateType = in.readInt();
        type = in.readString();
        tabId = in.readInt();
        img = in.readString();
        start = in.readString();
        end = in.readString();
        cateId = in.readString();
        name = in.readString();
        slug = in.readString();
        screen = in.readString();
        defaultX = in.readString();
        // A fresh list is created before readList fills it, so after unparceling cateList is never
        // null, even if it was null when written.
        cateList = new ArrayList<>();
        // The CateListBean class loader lets readList instantiate the CateListBean elements that
        // writeList stored.
        in.readList(cateList, CateListBean.class.getClassLoader());

    }

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(link);
        dest.writeInt(cateType);
        dest.writeString(type);
        dest.writeInt(tabId);
        dest.writeString(img);
        dest.writeString(start);
        dest.writeString(end);
        dest.writeString(cateId);
        dest.writeString(name);
        dest.writeString(slug);
        dest.writeString(screen);
        dest.writeString(defaultX);
        // Each element is written through CateListBean's own writeToParcel, since it is
        // Parcelable.
        dest.writeList(cateList);
    }

    /**
     * A static nested class, so it can be created without a TabBean. Its parceled order differs
     * from its declaration order but is the same in both Parcel methods.
     */
    public static class CateListBean implements Parcelable {
        public int id;       // 游戏id
        public int cateId;   // 游戏id(cateId与id是一样的)
        public String type;  // 游戏属性，1端游，2手游
        public String name;  // 游戏名称
        public String slug;  // 游戏别名
        public String screen; // 横竖屏，是否有power字段 （竖屏为1，横屏为0）
        public String icon;   // 图标：游戏icon
        public int roomNum; // 房间数量
        public int isForceShowInTabFeed;
        public int isForceHideInTabFeed;
        public int weight;
        public String link;
        public String firstLetter;
        public String isForceShow; // 是否强制显示，“1”表示强制显示，“0”表示强制隐藏
        public String isForceHide; // 是否强制隐藏，“1”表示强制隐藏，“0”表示强制显示
        public String img; // 选中模式的图片（华丽的游戏图片）
        public String imgGray; // 非选中模式的图片（灰白色的图片）

        public static final Creator<CateListBean> CREATOR = new Creator<CateListBean>() {
            @Override
            public CateListBean createFromParcel(Parcel in) {
                return new CateListBean(in);
            }

            @Override
            public CateListBean[] newArray(int size) {
                return new CateListBean[size];
            }
        };

        public CateListBean() {
        }

        /**
         * Follows writeToParcel's order, not the declaration order: id, cateId, weight,
         * firstLetter, roomNum, and so on. For example, reading roomNum before weight would swap
         * their values.
         */
        protected CateListBean(Parcel in) {
            id = in.readInt();
            cateId = in.readInt();
            weight = in.readInt();
            firstLetter = in.readString();
            roomNum = in.readInt();
            link = in.readString();
            isForceShow = in.readString();
            isForceHide = in.readString();
            img = in.readString();
            imgGray = in.readString();
            icon = in.readString();
            type = in.readString();
            name = in.readString();
            slug = in.readString();
            screen = in.readString();
            isForceShowInTabFeed = in.readInt();
            isForceHideInTabFeed = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * A new field must be written here and read in the Parcel constructor at the same
         * position, or every later value shifts.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(cateId);
            dest.writeInt(weight);
            dest.writeString(firstLetter);
            dest.writeInt(roomNum);
            dest.writeString(link);
            dest.writeString(isForceShow);
            dest.writeString(isForceHide);
            dest.writeString(img);
            dest.writeString(imgGray);
            dest.writeString(icon);
            dest.writeString(type);
            dest.writeString(name);
            dest.writeString(slug);
            dest.writeString(screen);
            dest.writeInt(isForceShowInTabFeed);
            dest.writeInt(isForceHideInTabFeed);
        }

    }
}
