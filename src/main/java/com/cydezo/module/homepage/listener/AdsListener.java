/*
 * Declares one callback that receives the AdsBean of an ad that was shown.
 */
package com.cydezo.module.homepage.listener;

import com.sh.sc.session.model.bean.AdsBean;

public interface AdsListener {
    void onAdsShown(AdsBean ads);
}
