/*
 * Holds two ad lists that Gson fills from the JSON keys "4009" and "4010" through SerializedName.
 */
package com.sh.sc.session.model;

import com.google.gson.annotations.SerializedName;
import com.sh.sc.session.model.bean.AdsBean;

import java.util.List;

/**
 * 应用中心-Fragment-广告配置
 */

public class RecreationAdsModel {

    /**
     * Gson maps the numeric key to this field, so the Java name never appears in the JSON.
     */
    @SerializedName("4009")
    private List<AdsBean> adsListOne;   //4009推荐
    @SerializedName("4010")
    private List<AdsBean> adsListTwo;   //4010推荐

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
