/*
 * Bundles an ImageLoaderParams and an ImageLoaderInfo, both created in the constructor. Its
 * setters write straight into their fields, and the loaded frame is read back from info.
 */
package com.core.glcore.cv;

import com.welnotec.MMFrame;
import com.welnotec.imgloader.ImageLoaderInfo;
import com.welnotec.imgloader.ImageLoaderParams;

public class ImageLoader2 {

    ImageLoaderParams params;

    ImageLoaderInfo info;

    public ImageLoader2() {
        info = new ImageLoaderInfo();
        params = new ImageLoaderParams();
    }

    /**
     * 长边伸缩
     */
    public void setScaleRatio(float scale_ratio_) {
        // Writes into info, not params, unlike the other two setters.
        info.scale_ratio_ = scale_ratio_;
    }

    /**
     * 长边伸缩
     */
    public void setMaxLength(int max_length_) {
        params.max_length_ = max_length_;
    }

    /**
     * 输出格式
     */
    public void setDstFormat(int dst_format_) {
        params.dst_format_ = dst_format_;
    }

    public ImageLoaderParams getParams() {
        return params;
    }

    public MMFrame getMmframe() {
        return info.mmframe_;
    }

    public ImageLoaderInfo getInfo() {
        return info;
    }
}
