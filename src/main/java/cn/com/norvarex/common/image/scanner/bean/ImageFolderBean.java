/*
 * Describes one media-store bucket: image count, first image path seen, display name and bucket
 * id.
 */
package cn.com.norvarex.common.image.scanner.bean;

import android.text.TextUtils;

public class ImageFolderBean {
    public int count;
    public String firstImagePath;
    public String floderName;
    public String dir;
    public String floderId;

    /**
     * Equality uses only the bucket id, which lets getAllImageFloders spot an already-added bucket
     * through indexOf.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ImageFolderBean)) {
            return false;
        }
        String toFloderId = ((ImageFolderBean) o).floderId;
        return TextUtils.equals(toFloderId, this.floderId);
    }
}
