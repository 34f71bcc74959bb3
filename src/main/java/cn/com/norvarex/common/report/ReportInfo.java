/*
 * Parcelable record of one report entry holding level, tag, message, creation time and row id.
 * writeToParcel and the Parcel constructor must keep the same order: id, level value, tag,
 * message, createTime. The level travels as its int value and is mapped back with
 * ReportLevel.getLevel.
 */
package cn.com.norvarex.common.report;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportInfo implements Parcelable {

    public Report.ReportLevel level;
    public String message;
    public String tag;
    String createTime;
    long id;

    public ReportInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        // A null level would throw here, so level must be set before parcelling.
        dest.writeInt(this.level.getValue());
        dest.writeString(this.tag);
        dest.writeString(this.message);
        dest.writeString(this.createTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected ReportInfo(Parcel in) {
        this.id = in.readLong();
        this.level = Report.ReportLevel.getLevel(in.readInt());
        this.tag = in.readString();
        this.message = in.readString();
        this.createTime = in.readString();
    }

    public static final Parcelable.Creator<ReportInfo> CREATOR = new Parcelable.Creator<ReportInfo>() {
        @Override
        public ReportInfo createFromParcel(Parcel source) {
            return new ReportInfo(source);
        }

        @Override
        public ReportInfo[] newArray(int size) {
            return new ReportInfo[size];
        }
    };
}
