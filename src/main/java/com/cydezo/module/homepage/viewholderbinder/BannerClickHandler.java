/*
 * Handles taps on a home-page banner. It looks up the tapped BannerData by position in the list
 * that HomeHorBannerBinder bound, and reports the tap to analytics when the banner has a title. It
 * then branches on the banner's type string: "ad" opens the link in the common webview route with
 * user parameters appended, "play" opens a live room, "app" fires an ACTION_VIEW intent through
 * the binder's context, and "img" does nothing.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cydezo.biz.strategy.navigation.DiamondShortageDialog;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.homepage.entity.BannerData;
import com.cydezo.module.homepage.entity.LinkObjectBean;
import com.cydezo.module.homepage.util.UrlUtils;
import com.youth.banner.listener.OnBannerListener;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

class BannerClickHandler implements OnBannerListener {

    /**
     * Owning binder; only its context is read, to start activities for "app" banners.
     */
    final HomeHorBannerBinder binder;
    /**
     * Same list the binder bound; the position the banner reports indexes into it directly.
     */
    final List banners;

    BannerClickHandler(HomeHorBannerBinder binder, List banners) {
        this.binder = binder;
        this.banners = banners;
    }

    @Override
    public void OnBannerClick(int position) {
        final BannerData bannerData = (BannerData) banners.get(position);

        // A null entry is skipped quietly, with no tracking and no navigation.
        if (bannerData == null) {
            return;
        }
        // banner 点击上报
        if (!TextUtils.isEmpty(bannerData.title)) {
            // Tracking event keyed by id 2528; the callback fills the model with the banner title
            // and image id and returns it to be sent.
            DogCat.getInstance().trackById(2528, (LogEventModel model) -> {
                model.evtname = bannerData.title;
                model.imgid = bannerData.unique_id;
                return model;
            });
        }
        String type = bannerData.type;
        // Type strings other than these four cases match no branch and do nothing.
        switch (type) {
            case "img":
                break;
            case "ad":
                if (!TextUtils.isEmpty(bannerData.link)) {
                    ARouter.getInstance()
                            .build("/h5/common/webview")
                            .withString("title", bannerData.title)
                            .withString("web", UrlUtils.appendUserParams(bannerData.link, null))
                            .withBoolean("shareable", true)
                            .navigation();
                }
                break;
            case "play":
                LinkObjectBean bean = bannerData.link_object;
                if (bean != null) {
                    // An empty uid ends the click, so no room is opened.
                    if (TextUtils.isEmpty(bean.uid)) {
                        return;
                    }

                    // Player types 2 and 4 go to the transit route, and every other type goes
                    // through the game-live jump.
                    if (bean.playerType == 2 || bean.playerType == 4) {
                        try {
                            // The uid is parsed only to check that it is numeric; the room id is
                            // passed on as the parsed number's string, so "0012" becomes "12".
                            int uid = Integer.parseInt(bannerData.link_object.uid);
                            ARouter.getInstance()
                                    .build("/awesome/transit")
                                    .withString("roomId", "" + uid)
                                    .navigation();
                        } catch (NumberFormatException e) {
                            // A non-numeric uid shows a toast, and the break leaves the switch.
                            ToastUtils.showNormal("房间信息有误");
                            break;
                        }
                    }else {
                        try {
                            int uid = Integer.parseInt(bean.uid);
                            new DiamondShortageDialog.LiveRoomJump()
                                    .setAnchorUid(uid)
                                    .setRoomNo(bean.no)
                                    .setCategoryId(bean.category_id != null ? Integer.valueOf(bean.category_id) : -1)
                                    .openGameLive();
                        } catch (NumberFormatException e) {
                            ToastUtils.showNormal("房间信息有误");
                            break;
                        }
                    }

                }

                break;
            case "app":
                try {
                    Uri uri = Uri.parse(bannerData.link);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Any exception while parsing the link or starting the intent is swallowed,
                    // for example when no activity can handle the URI.
                    binder.context.startActivity(intent);
                } catch (Exception e) {
                }
                break;
        }
    }
}
