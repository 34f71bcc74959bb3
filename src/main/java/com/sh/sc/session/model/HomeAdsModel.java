/*
 * Holds two ad lists read from numbered keys and exposed through plain getters and setters that
 * return and store the lists unchanged.
 */
package com.sh.sc.session.model;

import com.google.gson.annotations.SerializedName;
import com.sh.sc.session.model.bean.AdsBean;

import java.util.List;

public class HomeAdsModel {

    /**
     * Gson fills adsListOne from key "4005" and adsListTwo from "4006". Renaming the fields keeps
     * these keys, but changing the annotation values does not.
     */
    @SerializedName("4005")
    private List<AdsBean> adsListOne;

    @SerializedName("4006")
    private List<AdsBean> adsListTwo;

    public List<AdsBean> getAdsListOne() {
        return adsListOne;
    }

    public List<AdsBean> getAdsListTwo() {
        return adsListTwo;
    }

    public void setAdsListOne(List<AdsBean> adsListOne) {
        this.adsListOne = adsListOne;
    }

    public void setAdsListTwo(List<AdsBean> adsListTwo) {
        this.adsListTwo = adsListTwo;
    }
}
