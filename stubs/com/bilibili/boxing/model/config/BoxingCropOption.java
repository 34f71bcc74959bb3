// Stand-in for Boxing (not served): where and how a picked image is cropped.
package com.bilibili.boxing.model.config;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class BoxingCropOption implements Parcelable {
    private final Uri destination;
    private float aspectRatioX;
    private float aspectRatioY;
    private int maxWidth;
    private int maxHeight;

    public BoxingCropOption(Uri destination) {
        this.destination = destination;
    }

    public BoxingCropOption aspectRatio(float x, float y) {
        aspectRatioX = x;
        aspectRatioY = y;
        return this;
    }

    public BoxingCropOption withMaxResultSize(int width, int height) {
        maxWidth = width;
        maxHeight = height;
        return this;
    }

    public Uri getDestination() {
        return destination;
    }

    public float getAspectRatioX() {
        return aspectRatioX;
    }

    public float getAspectRatioY() {
        return aspectRatioY;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(destination, flags);
        dest.writeFloat(aspectRatioX);
        dest.writeFloat(aspectRatioY);
        dest.writeInt(maxWidth);
        dest.writeInt(maxHeight);
    }

    public static final Creator<BoxingCropOption> CREATOR = new Creator<BoxingCropOption>() {
        @Override
        public BoxingCropOption createFromParcel(Parcel in) {
            BoxingCropOption option = new BoxingCropOption(in.readParcelable(Uri.class.getClassLoader()));
            option.aspectRatio(in.readFloat(), in.readFloat());
            return option.withMaxResultSize(in.readInt(), in.readInt());
        }

        @Override
        public BoxingCropOption[] newArray(int size) {
            return new BoxingCropOption[size];
        }
    };
}
