package com.cydezo.module.live_room.util;

import com.cydezo.module.live_room.controller.danmu.base.DanmuListContract;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListContract;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftListController2;

/**
 * Links a room's danmu list with its gift panel once both are registered.
 */
public final class ControllerBinder {

    private ControllerBinder() {
    }

    /**
     * Hands the gift panel the danmu list when it has none yet; does nothing while either is
     * missing.
     */
    public static void bind(DanmuListContract.DanmuListView<?> danmuView, GiftBagListContract.GiftListUserView giftView) {
        if (danmuView == null || giftView == null || giftView.getDanmuListView() != null) {
            return;
        }
        if (giftView instanceof GiftListController2) {
            // the panel looks the list up by the contract the list is registered under
            for (Class<?> type : danmuView.getClass().getInterfaces()) {
                if (DanmuListContract.DanmuListView.class.isAssignableFrom(type)) {
                    ((GiftListController2) giftView).bindDanmuListView(type);
                    return;
                }
            }
        }
    }
}
