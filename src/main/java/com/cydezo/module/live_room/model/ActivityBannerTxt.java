/*
 * Serializable holder pairing a banner text with two integer ids.
 */
package com.cydezo.module.live_room.model;

import java.io.Serializable;

public class ActivityBannerTxt implements Serializable {
    public String txt;
    public int uid;
    public int owid;
}
