/*
 * Configuration for the chest ("bao xiang") types: a config version plus one entry per chest. Each
 * entry holds a name, icon URLs and checksums, a version and background text. Entries implement
 * Parcelable, so they can travel between Android components. writeToParcel and the Parcel
 * constructor must handle every field in the same order.
 */
package com.sh.sc.session.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BaoXiangConfig {

    /**
     * version : 1
     * list : [{"id":1,"name":"银牌宝箱","appIcon":"1111","md5":"222222","version":11,"backgroundNum":"1.1","backgroundWords":"这个东西这个东西"},{"id":2,"name":"金牌宝箱","appIcon":"1111","md5":"222222","version":12,"backgroundNum":"1.2","backgroundWords":"这个东西这个东西"},{"id":3,"name":"玉牌宝箱","appIcon":"1111","md5":"222222","version":14,"backgroundNum":"1.4","backgroundWords":"这个东西这个东西"},{"id":4,"name":"钻石宝箱","appIcon":"1111","md5":"222222","version":17,"backgroundNum":"1.7","backgroundWords":"这个东西这个东西"},{"id":5,"name":"黑钻宝箱","appIcon":"1111","md5":"222222","version":19,"backgroundNum":"1.9","backgroundWords":"这个东西这个东西"},{"id":6,"name":"当前宝箱","appIcon":"1111","md5":"222222","version":20,"backgroundNum":"2.0","backgroundWords":"这个东西这个东西"}]
     */

    public int version;
    /**
     * This list holds one entry per chest type.
     */
    public List<BaoXiangConfigList> list;

    /**
     * The public no-arg constructor allows plain construction, for example by a parser. The
     * protected Parcel constructor serves only CREATOR.
     */
    public static class BaoXiangConfigList implements Parcelable {
        /**
         * id : 1
         * name : 银牌宝箱
         * appIcon : 1111
         * md5 : 222222
         * version : 11
         * backgroundNum : 1.1
         * backgroundWords : 这个东西这个东西
         */

        public int id;
        public String name;
        public String appIcon;
        public String md5;
        public int version;
        public String backgroundNum;
        public String backgroundWords;
        public String appIconSvga;
        public String md5Svga;
        public String appIconOpen;
        public String appIconClose;

        public BaoXiangConfigList() {

        }

        /**
         * The printed form leaves out the four SVGA and open/close icon fields.
         */
        @Override
        public String toString() {
            return "BaoXiangConfigList{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", appIcon='" + appIcon + '\'' +
                    ", md5='" + md5 + '\'' +
                    ", version=" + version +
                    ", backgroundNum='" + backgroundNum + '\'' +
                    ", backgroundWords='" + backgroundWords + '\'' +
                    '}';
        }

        /**
         * Android uses CREATOR to rebuild entries and arrays of entries from a Parcel.
         */
        public static final Creator<BaoXiangConfigList> CREATOR = new Creator<BaoXiangConfigList>() {
            @Override
            public BaoXiangConfigList createFromParcel(Parcel in) {
                return new BaoXiangConfigList(in);
            }

            @Override
            public BaoXiangConfigList[] newArray(int size) {
                return new BaoXiangConfigList[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 means the entry holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeString(this.appIcon);
            dest.writeString(this.md5);
            dest.writeInt(this.version);
            dest.writeString(this.backgroundNum);
            dest.writeString(this.backgroundWords);
            dest.writeString(this.appIconSvga);
            dest.writeString(this.md5Svga);
            dest.writeString(this.appIconOpen);
            dest.writeString(this.appIconClose);
        }

        /**
         * This reads back exactly the sequence that writeToParcel writes.
         */
        protected BaoXiangConfigList(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.appIcon = in.readString();
            this.md5 = in.readString();
            this.version = in.readInt();
            this.backgroundNum = in.readString();
            this.backgroundWords = in.readString();
            this.appIconSvga = in.readString();
            this.md5Svga = in.readString();
            this.appIconOpen = in.readString();
            this.appIconClose = in.readString();
        }
    }
}
