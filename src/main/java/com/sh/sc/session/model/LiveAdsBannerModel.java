/*
 * Holds the home banner ads as AdsBean entries; the list has no setter and may be null.
 */
package com.sh.sc.session.model;

import com.sh.sc.session.model.bean.AdsBean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页横幅广告
 */
public class LiveAdsBannerModel implements Serializable {
    private List<AdsBean> adsList;

    public List<AdsBean> getAdsList() {
        return adsList;
    }
}
