/*
 * Holds the ads for a live room's floating layer as AdsBean entries; getAdsList returns the field
 * as it is, possibly null.
 */
package com.sh.sc.session.model;

import com.sh.sc.session.model.bean.AdsBean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播间浮层广告
 */
public class FloatAdsModel implements Serializable {
    private List<AdsBean> adsList;

    public List<AdsBean> getAdsList() {
        return adsList;
    }
}
