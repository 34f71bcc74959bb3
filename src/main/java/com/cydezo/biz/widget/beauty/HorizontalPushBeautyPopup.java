/*
 * Variant of BeautyFacePopup that supplies its own horizontal-push layout and returns 260 dp,
 * converted to pixels, from initReceiver.
 */
package com.cydezo.biz.widget.beauty;

import android.content.Context;
import android.view.View;

import com.cydezo.biz.widget.R;
import com.cydezo.lib.util.DensityUtils2;

public class HorizontalPushBeautyPopup extends BeautyFacePopup {

    public HorizontalPushBeautyPopup(Context context, View anchor) {
        super(context, anchor);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.biz_widget_pop_beautyface_common_setting_hor_push;
    }

    @Override
    public int initReceiver() {
        return DensityUtils2.dp2px(260f);
    }
}
