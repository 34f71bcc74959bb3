package com.cydezo.module.homepage.event;

/**
 * The user's categories were saved; isRecommend tells whether the recommend lists are the ones
 * to reload.
 */
public class RefreshCateEvent {
    public boolean isRecommend;

    public RefreshCateEvent(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }
}
