// Stand-in for Boxing (not served): what the picker offers.
package com.bilibili.boxing.model.config;

import android.os.Parcel;
import android.os.Parcelable;

public class BoxingConfig implements Parcelable {
    public enum Mode {
        SINGLE_IMG, MULTI_IMG
    }

    private final Mode mode;
    private BoxingCropOption cropOption;
    private int maxCount = 9;
    private int mediaPlaceHolderRes;
    private int albumPlaceHolderRes;
    private int cameraRes;

    public BoxingConfig(Mode mode) {
        this.mode = mode;
    }

    public BoxingConfig withCropOption(BoxingCropOption option) {
        cropOption = option;
        return this;
    }

    public BoxingConfig withMaxCount(int count) {
        maxCount = count;
        return this;
    }

    public BoxingConfig withMediaPlaceHolderRes(int res) {
        mediaPlaceHolderRes = res;
        return this;
    }

    public BoxingConfig withAlbumPlaceHolderRes(int res) {
        albumPlaceHolderRes = res;
        return this;
    }

    /** Offers taking a photo, shown with the given icon. */
    public BoxingConfig needCamera(int cameraRes) {
        this.cameraRes = cameraRes;
        return this;
    }

    public Mode getMode() {
        return mode;
    }

    public BoxingCropOption getCropOption() {
        return cropOption;
    }

    public int getMaxCount() {
        return mode == Mode.SINGLE_IMG ? 1 : maxCount;
    }

    public int getMediaPlaceHolderRes() {
        return mediaPlaceHolderRes;
    }

    public int getAlbumPlaceHolderRes() {
        return albumPlaceHolderRes;
    }

    public int getCameraRes() {
        return cameraRes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode.ordinal());
        dest.writeParcelable(cropOption, flags);
        dest.writeInt(maxCount);
        dest.writeInt(mediaPlaceHolderRes);
        dest.writeInt(albumPlaceHolderRes);
        dest.writeInt(cameraRes);
    }

    public static final Creator<BoxingConfig> CREATOR = new Creator<BoxingConfig>() {
        @Override
        public BoxingConfig createFromParcel(Parcel in) {
            BoxingConfig config = new BoxingConfig(Mode.values()[in.readInt()]);
            config.cropOption = in.readParcelable(BoxingCropOption.class.getClassLoader());
            config.maxCount = in.readInt();
            config.mediaPlaceHolderRes = in.readInt();
            config.albumPlaceHolderRes = in.readInt();
            config.cameraRes = in.readInt();
            return config;
        }

        @Override
        public BoxingConfig[] newArray(int size) {
            return new BoxingConfig[size];
        }
    };
}
