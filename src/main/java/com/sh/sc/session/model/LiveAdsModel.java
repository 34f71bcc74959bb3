/*
 * Holds the ads placed inside the live list as AdsBean entries; getAdsList returns them unchanged.
 */
package com.sh.sc.session.model;

import com.sh.sc.session.model.bean.AdsBean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播列表中的广告
 */
public class LiveAdsModel implements Serializable {
    private List<AdsBean> adsList;

    public List<AdsBean> getAdsList() {
        return adsList;
    }
}
