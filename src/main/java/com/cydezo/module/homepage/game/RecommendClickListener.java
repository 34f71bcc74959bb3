/*
 * Handles taps in the recommended-anchor pager for ListFragment. An item tap tracks the anchor's
 * title and opens the recommend web page for its rid, with device parameters and markId "10002". A
 * button tap either asks the user to enable notifications or posts a reservation through the
 * fragment's homeViewModel. ReserveCallback then handles the reply.
 */
package com.cydezo.module.homepage.game;

import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.cydezo.biz.core.url.DeviceUtils;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.module.homepage.config.HomePageConstants;
import com.cydezo.module.homepage.dialog.OpenNotificationDialog;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.recreation.adapter.UltraVerPagerAdapter;
import com.cydezo.module.homepage.util.UrlUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;
import java.util.Map;

import tv.fennevel.analytics.DogCat;

class RecommendClickListener implements UltraVerPagerAdapter.ItemClickListener {

    final ListFragment fragment;

    RecommendClickListener(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick2(RecommendAnchorBean bean) {
        DogCat.getInstance().trackById(1893, model -> {
            model.evtname = bean.title;
            return model;
        });
        // The page URL is RECOMMEND_URL followed by the rid, passed through
        // UrlUtils.appendDeviceParams.
        ARouter.getInstance().build("/h5/common/webview")
                .withString("web", UrlUtils.appendDeviceParams(HomePageConstants.HomePageUrls.RECOMMEND_URL + bean.rid))
                .withString("markId", "10002")
                .withBoolean("shareable", false)
                .navigation();
    }

    @Override
    public void onButtonClick(RecommendAnchorBean bean) {
        DogCat.getInstance().trackById(1895, model -> {
            model.evtname = bean.title;
            return model;
        });
        // A reservation is sent only when the app's notifications are enabled; otherwise only the
        // dialog opens and nothing is posted.
        if (!NotificationManagerCompat.from(fragment.getActivity()).areNotificationsEnabled()) {
            new OpenNotificationDialog(fragment.getActivity()).show();
        } else {
            // The request body carries the anchor rid, the device id, client 1, Build.BRAND as
            // platform, and the device info.
            Map<String, Object> map = new HashMap<>();
            map.put("rid", bean.rid);
            map.put("dev", DeviceUtil2.getDevId());
            map.put("client", 1);
            map.put("platform", Build.BRAND);
            map.put("device", DeviceUtils.getDeviceInfo());
            fragment.homeViewModel.subscribeRecommend(map).subscribe(new ReserveCallback(this, bean));
        }
    }
}
