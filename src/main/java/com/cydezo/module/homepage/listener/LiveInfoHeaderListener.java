/*
 * Declares one callback with the header's text link and a flag telling whether the list is the
 * recommend list.
 */
package com.cydezo.module.homepage.listener;

import com.cydezo.module.homepage.entity.TextLinkBean;

public interface LiveInfoHeaderListener {
    void onHeaderBind(boolean isRecommend, TextLinkBean textLink);
}
