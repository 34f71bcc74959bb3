/*
 * Describes a tab by its title, link, type, time strings and a list of CateListBean entries, and
 * lets both levels travel through an Android Parcel. writeToParcel writes the fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 * CateListBean repeats this pattern for its own fields, and the tab writes its list with
 * writeList, so each entry goes through its own Parcelable code. A field added on one side must be
 * added at the same spot on the other, or every later read shifts.
 */
package com.cydezo.module.userpage.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TabBean implements Parcelable {

    public String title;
    public String link;
    public int cateType;
    public String type;
    public int tabId;
    public String img;
    public String start;
    public String end;
    public String cateId;
    public String name;
    public String slug;
    public String screen;
    /**
     * Gson maps the JSON key default, a Java keyword, onto defaultX.
     */
    @SerializedName("default")
    public String defaultX;
    /**
     * Left null by the two-argument and no-argument constructors; only the Parcel constructor
     * creates it.
     */
    public List<CateListBean> cateList;

    /**
     * Sets only title and cateType, so writeToParcel writes nulls and zeros for every other field.
     */
    public TabBean(String title, int cateType) {
        this.title = title;
        this.cateType = cateType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.link);
        dest.writeInt(this.cateType);
        dest.writeString(this.type);
        dest.writeInt(this.tabId);
        dest.writeString(this.img);
        dest.writeString(this.start);
        dest.writeString(this.end);
        dest.writeString(this.cateId);
        dest.writeString(this.name);
        dest.writeString(this.slug);
        dest.writeString(this.screen);
        dest.writeString(this.defaultX);
        dest.writeList(this.cateList);
    }

    public TabBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; reading any field out of order would
     * misassign every field after it.
     */
    protected TabBean(Parcel in) {
        this.title = in.readString();
        this.link = in.readString();
        this.cateType = in.readInt();
        this.type = in.readString();
        this.tabId = in.readInt();
        this.img = in.readString();
        this.start = in.readString();
        this.end = in.readString();
        this.cateId = in.readString();
        this.name = in.readString();
        this.slug = in.readString();
        this.screen = in.readString();
        this.defaultX = in.readString();
        // A fresh list is made before readList fills it, so the rebuilt cateList is not null even
        // when the written one was.
        this.cateList = new ArrayList<CateListBean>();
        // Passing CateListBean's class loader lets readList find that class's CREATOR when it
        // rebuilds each entry.
        in.readList(this.cateList, CateListBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returning 0 declares no special contents, such as file descriptors.
        return 0;
    }

    /**
     * Android uses this to rebuild a TabBean from a Parcel and to size arrays of them.
     */
    public static final Creator<TabBean> CREATOR = new Creator<TabBean>() {
        @Override
        public TabBean createFromParcel(Parcel source) {
            return new TabBean(source);
        }

        @Override
        public TabBean[] newArray(int size) {
            return new TabBean[size];
        }
    };

    public static class CateListBean implements Parcelable {

        public int id;
        public int cateId;
        public int weight;
        public String firstLetter;
        public int roomNum;
        public String link;
        /**
         * Stored as Strings, while isForceShowInTabFeed and isForceHideInTabFeed are ints.
         */
        public String isForceShow;
        public String isForceHide;
        public String img;
        public String imgGray;
        public String icon;
        public String type;
        public String name;
        public String slug;
        public String screen;
        public int isForceShowInTabFeed;
        public int isForceHideInTabFeed;

        public CateListBean() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.cateId);
            dest.writeInt(this.weight);
            dest.writeString(this.firstLetter);
            dest.writeInt(this.roomNum);
            dest.writeString(this.link);
            dest.writeString(this.isForceShow);
            dest.writeString(this.isForceHide);
            dest.writeString(this.img);
            dest.writeString(this.imgGray);
            dest.writeString(this.icon);
            dest.writeString(this.type);
            dest.writeString(this.name);
            dest.writeString(this.slug);
            dest.writeString(this.screen);
            dest.writeInt(this.isForceShowInTabFeed);
            dest.writeInt(this.isForceHideInTabFeed);
        }

        protected CateListBean(Parcel in) {
            this.id = in.readInt();
            this.cateId = in.readInt();
            this.weight = in.readInt();
            this.firstLetter = in.readString();
            this.roomNum = in.readInt();
            this.link = in.readString();
            this.isForceShow = in.readString();
            this.isForceHide = in.readString();
            this.img = in.readString();
            this.imgGray = in.readString();
            this.icon = in.readString();
            this.type = in.readString();
            this.name = in.readString();
            this.slug = in.readString();
            this.screen = in.readString();
            this.isForceShowInTabFeed = in.readInt();
            this.isForceHideInTabFeed = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CateListBean> CREATOR = new Creator<CateListBean>() {
            @Override
            public CateListBean createFromParcel(Parcel source) {
                return new CateListBean(source);
            }

            @Override
            public CateListBean[] newArray(int size) {
                return new CateListBean[size];
            }
        };
    }

}
