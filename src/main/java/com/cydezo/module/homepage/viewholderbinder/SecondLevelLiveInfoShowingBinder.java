package com.cydezo.module.homepage.viewholderbinder;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.module.homepage.entity.BaseTypeItem;

/**
 * The wide room card of a category page, bound like the home list's one; key names the page
 * the card is on.
 */
public class SecondLevelLiveInfoShowingBinder extends LiveInfoShowingBinder {

    public SecondLevelLiveInfoShowingBinder(Context context) {
        super(context);
    }

    public void bindView(BaseViewHolder holder, BaseTypeItem item, String key, boolean flagPadding) {
        bindView(holder, item, flagPadding);
    }
}
