/*
 * Ad extends Banner with a screen corner, held in direction as one of the four corner constants.
 */
package com.cydezo.biz.core.model;

import android.net.Uri;
import android.text.TextUtils;

import com.cydezo.biz.core.url.UrlUtils;

public class Ad extends Banner {

    public final static int TOP_LEFT = 1;//左上
    public final static int TOP_RIGHT = 2; //右上
    public final static int BOTTOM_LEFT = 3; //左下
    public final static int BOTTOM_RIGHT = 4; //右下

    public int direction;  //广告方向

    /**
     * Returns null for a null or empty resource, so UrlUtils.parseUri only ever sees non-empty
     * text.
     */
    public Uri getResource() {
        if(TextUtils.isEmpty(this.resource)) {
            return null;
        }
        return UrlUtils.parseUri(this.resource);
    }
}
