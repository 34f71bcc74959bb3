/*
 * A Parcelable bundle of six strings, two flags and an int, filled through setters and passed
 * between Android components as a Parcel. writeToParcel and the Parcel constructor must handle
 * fields in exactly the same order. CREATOR is what the platform uses to rebuild the object from a
 * Parcel.
 */
package com.velletix.xinyanoklsdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class KInfo implements Parcelable {
    private String is, ie, ic, m, cn;
    private String type;
    private boolean idfd, idfs;
    private int sid;

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setIs(String is) {
        this.is = is;
    }

    public void setIdfd(boolean idfd) {
        this.idfd = idfd;
    }

    public boolean isIdfd() {
        return idfd;
    }

    public void setIdfs(boolean idfs) {
        this.idfs = idfs;
    }

    public boolean isIdfs() {
        return idfs;
    }

    public void setIe(String ie) {
        this.ie = ie;
    }

    public void setIc(String ic) {
        this.ic = ic;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCn() {
        return cn;
    }

    public String getIc() {
        return ic;
    }

    public String getIe() {
        return ie;
    }

    public String getIs() {
        return is;
    }

    public String getM() {
        return m;
    }

    public int getSid() {
        return sid;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        // sid is not included in this text.
        return "is:" + is + "  ie:" + ie + "  ic:" + ic + "  m:" + m + "  cn:" + cn + "  idfd:" + idfd + "  idfs:" + idfs + "  type:" + type;
    }

    public KInfo() {
    }

    /**
     * Reads in the order writeToParcel writes: is, ie, ic, m, cn and type, then the two flags as
     * bytes, then sid. Adding a field means adding it at the same position in both methods.
     */
    protected KInfo(Parcel in) {
        is = in.readString();
        ie = in.readString();
        ic = in.readString();
        m = in.readString();
        cn = in.readString();
        type = in.readString();
        // Any nonzero byte reads as true, and the writer only emits 1 or 0.
        idfd = in.readByte() != 0;
        idfs = in.readByte() != 0;
        sid = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(is);
        dest.writeString(ie);
        dest.writeString(ic);
        dest.writeString(m);
        dest.writeString(cn);
        dest.writeString(type);
        dest.writeByte((byte) (idfd ? 1 : 0));
        dest.writeByte((byte) (idfs ? 1 : 0));
        dest.writeInt(sid);
    }

    /**
     * The platform needs this to unparcel KInfo and to create typed arrays of it.
     */
    public static final Creator<KInfo> CREATOR = new Creator<KInfo>() {
        @Override
        public KInfo createFromParcel(Parcel in) {
            return new KInfo(in);
        }

        @Override
        public KInfo[] newArray(int size) {
            return new KInfo[size];
        }
    };
}
