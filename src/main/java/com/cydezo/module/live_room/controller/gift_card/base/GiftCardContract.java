/*
 * Pairs the gift-card controller with its presenter. View2 is the controller side, giving the
 * presenter its activity, layout switches, lazy inflation and user-card display, while Presenter2
 * receives the cards and the gift events the view forwards.
 */
package com.cydezo.module.live_room.controller.gift_card.base;

import live.gift.card.view.GiftCardView;

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.proto.gateway.GiftNotify;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.view.ViewFinder;

public interface GiftCardContract {
    interface View2<P extends Presenter2> extends ViewFinder<P> {

        /**
         * The presenter reads RoomViewModel through this activity in its constructor.
         */
        ControllerActivity getActivity();

        void bindBottomMenuListener(Class<?> clazz);

        void enterFullScreenLayout();

        void exitFullScreenLayout();

        void bindGiftView(Class<?> clazz);

        void inflateCards();

        void showUserCard(int userId);

        void onGiftNotify(GiftNotify p);

        void onGiftConfig(GiftConfig config, int giftCount, int combo, int newCount, int newCombo, int showTimeMs);

    }

    interface Presenter2 {


        int getRoomType();

        /**
         * BaseGiftCardController calls this once per card during inflation, up card first.
         */
        void addCard(GiftCardView card);

        void onGiftNotify(GiftNotify p);

        void onGiftConfig(GiftConfig config, int giftCount, int combo, int newCount, int newCombo, int showTimeMs);
    }

}
