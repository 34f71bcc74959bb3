/*
 * Describes a scene guide animation with a main URL and MD5 and an optional MP4 pair.
 */
package com.sh.sc.session.model;

import android.text.TextUtils;

/**
 * describe:动画场景引导
 */

public class SceneAnimationConfigBean {
    public String md5;
    public String id;
    public String residence_time;
    public String url;
    public String update_time;
    public String name;
    public String mp4_md5;
    public String mp4_url;

    /**
     * True when either the MP4 MD5 or the MP4 URL is null or empty, so only a complete pair counts
     * as an MP4 source.
     */
    public boolean isNotMp4Source() {
        return TextUtils.isEmpty(mp4_md5) || TextUtils.isEmpty(mp4_url);
    }
}
