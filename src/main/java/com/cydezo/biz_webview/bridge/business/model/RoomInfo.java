/*
 * Payload for a room jump; islive and jumpType are ints, while the ids are strings.
 */
package com.cydezo.biz_webview.bridge.business.model;

import androidx.annotation.Keep;

/**
 * 去直播间
 */
@Keep
public class RoomInfo {
    public String no;
    public String roomID;
    public String thumb;
    public int jumpType;
    public String category_id;
    public int islive;
}
