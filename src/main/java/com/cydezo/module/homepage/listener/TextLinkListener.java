/*
 * Declares one callback with a text link and whether it belongs to the recommend list.
 */
package com.cydezo.module.homepage.listener;

import com.cydezo.module.homepage.entity.TextLinkBean;

public interface TextLinkListener {
    void onTextLinkBind(boolean isRecommend, TextLinkBean textLink);
}
