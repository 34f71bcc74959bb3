/*
 * Defines the generic contract for gift "across" banners shown over the live room. The presenter
 * side tracks whether a banner is on screen, plays queued banners one at a time through playNext
 * and onAcrossStart/onAcrossEnd, and requests banner configuration. The view side renders a banner
 * through many showAcross overloads, moves the banner container (expand, collapse, hide, dismiss),
 * clears the queue and exposes the activity. The overloads differ only in how the left and right
 * parts are given: a string, a list of strings, an int, a list of integers or a Drawable, with
 * optional style and middle parts.
 */
package com.cydezo.module.live_room.controller.gift_across.base;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;

import androidx.annotation.DrawableRes;

import com.cydezo.module.live_room.controller.activity.base.ActivityBaseContract;
import com.sh.sc.session.model.NewDanmuSocketModel;

import java.util.List;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.view.ViewFinder;

public interface GiftAcrossContract {


    interface Presenter {

        boolean canShowAcross();

        boolean isAcrossShowing();

        /**
         * The recreation presenter clears this flag when the queue is empty or playing an item
         * fails, and checkAndPlay starts playback only while it is false.
         */
        void setAcrossShowing(boolean isAcrossShowing);

        /**
         * In the recreation presenter, this plays and removes the head of the queue, or marks
         * nothing showing when the queue is empty.
         */
        void playNext();

        void onAcrossStart();

        void onAcrossEnd();

        void getGiftConfigBanner();

    }

    /**
     * Generic in the presenter type, so each sub-contract can bind its own Presenter, as
     * RecreationGiftAcrossContract.View2 does.
     */
    interface View<T extends Presenter> extends ViewFinder<T> {

        void resetAcross();

        void showAcrossDanmu(String tag, NewDanmuSocketModel socketModel);

        void dismissAcrossGift();

        void hideAcrossGift();

        void expandAcrossGift();

        void collapseAcrossGift();

        void showAcross(String left, int right, SpannableStringBuilder content, int style, boolean flag, int gift_sender_type);


        void showAcross(String left, int right, SpannableStringBuilder content, boolean flag, int gift_sender_type);

        void showAcross(List<String> left, int right, SpannableStringBuilder content, int style, boolean flag, int gift_sender_type);

        void showAcross(List<String> left, int right, SpannableStringBuilder content, boolean flag, int gift_sender_type);

        void showAcross(String left, String right, SpannableStringBuilder content, int style, boolean flag, int gift_sender_type);

        void showAcross(String left, String right, SpannableStringBuilder content, boolean flag, int gift_sender_type);

        void showAcross(List<String> left, String right, SpannableStringBuilder content, int style, boolean flag, int gift_sender_type);

        void showAcross(List<String> left, String right, SpannableStringBuilder content, boolean flag, int gift_sender_type);

        void showAcross(String left, List<String> right, SpannableStringBuilder content, int style, boolean flag, int gift_sender_type);

        void showAcross(String left, List<String> right, SpannableStringBuilder content, boolean flag, int gift_sender_type);

        void showAcross(List<String> left, List<String> right, SpannableStringBuilder content, int style, boolean flag, int gift_sender_type);

        void showAcross(List<Integer> left, List<String> right, SpannableStringBuilder content, boolean flag, int gift_sender_type);

        /**
         * This overload needs its own name because List<Integer> and List<String> erase to the
         * same List type, so it would clash with the showAcross(List<String>, String, ...,
         * boolean, int) overload above.
         */
        void showAcrossWithList(List<Integer> left, String right, SpannableStringBuilder content, boolean flag, int gift_sender_type);

        void showAcross(String left, String middle, String right, SpannableStringBuilder content, boolean flag, int gift_sender_type);

        /**
         * Named showAcrossWithList for the same erasure reason: as showAcross it would clash with
         * showAcross(List<String>, int, ..., boolean, int).
         */
        void showAcrossWithList(List<Integer> left, int right, SpannableStringBuilder content, boolean flag, int gift_sender_type);

        /**
         * Here the left part is a drawable resource id, not text.
         */
        void showAcross(@DrawableRes int left, String middle, String right, SpannableStringBuilder content, boolean flag, int gift_sender_type);

        void showAcross(boolean leftFlag, int left, String right, SpannableStringBuilder content, boolean flag, int gift_sender_type);

        void showAcross(boolean leftFlag, int left, List<String> right, SpannableStringBuilder content, boolean flag, int gift_sender_type);

        void showAcross(boolean leftFlag, int left, int right, SpannableStringBuilder content, boolean flag, int gift_sender_type);

        /**
         * As a showAcross overload it would share its erased signature with
         * showAcross(List<Integer>, List<String>, ..., boolean, int).
         */
        void showAcrossWithList(List<String> left, List<String> right, SpannableStringBuilder content, boolean flag, int gift_sender_type);

        void showAcross(int left, Drawable right, SpannableStringBuilder content, boolean flag, int gift_sender_type);

        <V extends ActivityBaseContract.ActivityBaseViewContract> void addView(Class<V> clz);

        void openActivity(Class<?> clz);

        void clearQueue();

        /**
         * Presenters use this activity as the scope for ViewModelProviders and as the LiveData
         * lifecycle owner.
         */
        ControllerActivity getActivity();
    }
}
