package com.cydezo.module.live_room.controller.action.base;

import androidx.annotation.NonNull;

import com.sh.sc.session.model.ActionBean;
import com.sh.sc.session.model.FloatAdsModel;

import java.util.List;

import la.shanggou.live.models.RoomFansMedalBean;

import tv.fennevel.arch.view.PresenterView;

/**
 * Contract of a room's action area: the activity banner, the action page, ads and the
 * first-charge button.
 */
public interface BaseActionContract {

    interface View<T extends Presenter> extends PresenterView<T> {
        void hideFirstChargeButton();

        void setupFloatAds();

        void refreshGuardBuyH5();

        void showRechargeSuccess(int money);

        void setActionsVisible(boolean visible);

        void setHonorUrl(String honorUrl);

        void refreshNobleH5(@NonNull String action);

        /**
         * The room is ready: room info is observed from now on.
         */
        void onActive();

        void release();

        void showBanner(@NonNull List<ActionBean> actions);

        void openActionUrl(String url);

        void showImageAds(FloatAdsModel floatAdsModel);

        void bindBottomMenu(Class<?> bottomMenuListener);

        void onRechargeResult(int requestCode, boolean result);
    }

    interface Presenter {
        void setRoomUid(int roomUid);

        void setRoomNo(int roomNo);

        void setCategoryId(int categoryId);

        /**
         * Loads the room's activities and hands them to the view's banner.
         */
        void fetchActions();

        RoomFansMedalBean getFansMedal();
    }
}
