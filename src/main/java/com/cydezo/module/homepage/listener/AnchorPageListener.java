/*
 * Declares one callback that receives the selected recommended anchor bean.
 */
package com.cydezo.module.homepage.listener;

import com.cydezo.module.homepage.entity.RecommendAnchorBean;

public interface AnchorPageListener {
    void onAnchorSelected(RecommendAnchorBean anchor);
}
