package com.cydezo.module.live_room.controller.gift_bag_list_new;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.cydezo.module.live_room.adapter.gift.GiftActionListener;
import com.cydezo.module.live_room.controller.danmu.base.DanmuListContract;
import com.cydezo.module.live_room.controller.gift_card.base.GiftCardContract;
import com.cydezo.module.live_room.widget.send_gift_combo.GiftComboView;

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.models.PropBean;

/**
 * Contract of the gift bag panel controller. GiftBagViewRegistry keeps at most one of these per
 * activity.
 */
public interface GiftBagContract {
    /**
     * View driven by the controller. It supplies the send button, count, balance, recharge, tip
     * and combo widgets, and receives combo, chat mode and group owner updates.
     */
    interface GiftBagView {
        ViewGroup getContainer();

        Button getSendButton();

        TextView getCountView();

        TextView getBalanceView();

        TextView getRechargeView();

        GiftCardContract.View2 getGiftCardView();

        GiftComboView getComboView();

        void showSendButton();

        void hideSendButton();

        void showLoading();

        void hideLoading();

        void resetSelection();

        TextView getTipView();

        TextView getNobleView();

        boolean isPanelShowing();

        void dismissPanel();

        void refreshBalance();

        DanmuListContract.DanmuListView getDanmuListView();

        void onComboEnd();

        void onComboStart();

        void setGroupOwner(boolean isGroupOwner);

        void setChatMode(int chatMode);

        void setComboText(String combo);

        void showComboResult(int comboCount, int comboGold);
    }

    void show();

    void bindView(GiftBagView view);

    void unbindView(GiftBagView view);

    void attachView(Context context, View v);

    void refresh();

    void init(Context context);

    void setComboText(String combo);

    void setChatMode(int chatMode);

    void hide();

    /**
     * This overload adds screenFlag; the other arguments are the same as in the shorter form.
     */
    void sendGift(Context context, GiftConfig gift, int x, int y, FragmentManager fragmentManager, int swtichVal, String from);

    void sendGift(Context context, GiftConfig gift, int x, int y, FragmentManager fragmentManager, int swtichVal, String from, int screenFlag);

    void reset();

    void release();

    int getSendCount();

    void destroy(Context context);

    void showSendError(int code, String rootText, String msg);

    void showComboResult(int comboCount, int comboGold, FragmentManager fragmentManager);

    void sendProp(PropBean propEntity, Context context, int screenFlag);

    /**
     * Same as the three-argument sendProp, plus gesture.
     */
    void sendProp(PropBean propEntity, Context context, int screenFlag, int gesture);

    GiftActionListener getGiftActionListener();

    void clear();

    CharSequence getBalanceText(Context context, FragmentManager fragmentManager);

    void showConfirmDialog(String title, String rootText, String btnText, String checkedText);
}
