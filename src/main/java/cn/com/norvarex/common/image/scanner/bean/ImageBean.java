/*
 * Holds one media-store image row: its row id, original file path, bucket id and the path of its
 * cached small copy. The scanner utilities build it and image listeners receive it.
 */
package cn.com.norvarex.common.image.scanner.bean;

import android.text.TextUtils;

import java.io.File;

public class ImageBean {
    public long id;
    public String originalPath;
    public String floderId;
    public String thumbnailPath;

    /**
     * Equality compares only the bucket id, so any two images from the same bucket are equal.
     */
    @Override
    public boolean equals(Object o) {
        return o != null && o instanceof ImageBean && TextUtils.equals(((ImageBean) o).floderId, this.floderId);
    }

    /**
     * Returns the stored path only while that file exists on disk, else an empty string.
     */
    public String getThumbnailPath() {
        File file = new File(thumbnailPath);
        if (file.exists()) {
            return thumbnailPath;
        }
        return "";
    }

    @Override
    public String toString() {
        return "MediaBean{" +
                "id=" + id +
                ", originalPath='" + originalPath + '\'' +
                ", thumbnailSmallPath='" + thumbnailPath + '\'' +
                '}';
    }
}
