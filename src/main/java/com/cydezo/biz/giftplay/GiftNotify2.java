/*
 * Pairs a gift's GiftConfig with a uid string, which GiftPlayer checks before playing.
 */
package com.cydezo.biz.giftplay;

import la.shanggou.live.models.GiftConfig;

public class GiftNotify2 {

    public GiftConfig config;
    public String uid;

    public GiftNotify2(GiftConfig config, String uid) {
        this.config = config;
        this.uid = uid;
    }
}
