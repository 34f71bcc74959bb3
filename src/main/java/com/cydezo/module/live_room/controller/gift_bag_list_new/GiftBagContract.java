/*
 * Defines the contract between the gift bag panel controller and the panels that show it. The
 * controller side sends gifts, uses props, switches between gift and prop tabs and opens the
 * detail, noble and recharge screens. GiftBagView is the panel side: it exposes the views the
 * controller fills and receives callbacks such as onBagChanged and onSendFinished. Panels attach
 * with addListener and detach with removeListener, and GiftBagViewRegistry maps each activity to
 * its controller.
 */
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

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.models.PropBean;

/**
 * Contract of the gift bag panel controller. GiftBagViewRegistry keeps at most one of these per
 * activity; the panels showing the gift bag register as GiftBagView listeners.
 */
public interface GiftBagContract {

    /**
     * A panel showing the gift bag: the views the controller fills and the callbacks it makes.
     */
    interface GiftBagView {
        ViewGroup getPanelView();

        TextView getSendButton();

        TextView getCountButton();

        TextView getHeldCountView();

        View getTabContainer();

        GiftCardContract.View2 getGiftCardView();

        Button getNobleButton();

        TextView getNobleTextView();

        DanmuListContract.DanmuListView getDanmuListView();

        boolean isShowing();

        void hidePanel();

        void reset();

        void refreshList();

        void onNobleStateBound();

        void onShowGift();

        void onShowProp();

        void onBagChanged();

        void onSendFinished();

        void updateSendState();

        void updatePropCount(int count, int position);

        void setGiftCount(int count);

        void setCountPopupOpen(boolean open);

        void showGiftDetail(String eventPage);
    }

    /**
     * Returns the handler that item views report gift touches to.
     */
    GiftActionListener getGiftItemControl();

    /**
     * Sets up gift handling for the given context and is meant to run before the send and use
     * methods.
     */
    void initGiftControl(Context context);

    /**
     * Registers a panel for the GiftBagView callbacks; removeListener takes it off again.
     */
    void addListener(GiftBagView listener);

    void removeListener(GiftBagView listener);

    void bindNobleState(Context context);

    void refreshHeldCount();

    void showGiftTab();

    void showPropTab();

    void switchToBagTab();

    void setGiftCount(int count);

    /**
     * Tells which tab is shown, gift or prop, as set by showGiftTab, showPropTab or
     * switchToBagTab.
     */
    int getTabType();

    void clear();

    /**
     * Sends count of the gift to the room's anchor; combo carries the combo state, and
     * fragmentManager hosts any dialog the send opens.
     */
    void onSendGift(Context context, GiftConfig gift, int count, int combo, FragmentManager fragmentManager, int ownId, String anchorNickname);

    /**
     * As above, to the given receiver (anchorId) in place of the room's anchor.
     */
    void onSendGift(Context context, GiftConfig gift, int count, int combo, FragmentManager fragmentManager, int ownId, String anchorNickname, int anchorId);

    /**
     * Uses the prop in the owner's room; the four-argument form names the receiver in toId.
     */
    void usePropItem(PropBean prop, Context context, int ownerId);

    void usePropItem(PropBean prop, Context context, int ownerId, int toId);

    void openGiftDetail(String eventPage);

    void openNobleDetail(int anchorId, String anchorNickname, String sign);

    void openNobleWebPage(String anchorId, String sign, String anchorNickname, String eventPage);

    void showCountPopup(Context context, View countBtn);

    /**
     * Builds the text a panel shows when the bag is empty; fragmentManager hosts any dialog that
     * the text opens.
     */
    CharSequence buildEmptyBagText(Context context, FragmentManager fragmentManager);

    /**
     * Shows the recharge dialog for a purchase of count items at price each.
     */
    void showRechargeDialog(int price, int count, FragmentManager fragmentManager);

    void refreshSendState();
}
