package com.sh.sc.session.model;

import com.sh.sc.session.model.bean.AdsBean;

import java.io.Serializable;
import java.util.List;

/**
 * 旧版启动页广告: the home screen preloads the images of its ads.
 */
public class SplashAdsModel implements Serializable {
    private List<AdsBean> adsList;

    public List<AdsBean> getAdsList() {
        return adsList;
    }
}
