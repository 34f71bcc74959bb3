/*
 * Extends the danmu list contract for the recreation and chat-room lists: the view adds a bottom
 * offset, bottom-menu and PK setters, and lianMai and PK getters, while the presenter adds
 * nothing.
 */
package com.cydezo.module.live_room.controller.danmu.recreation;

import com.cydezo.module.live_room.controller.danmu.base.DanmuListContract;

public interface RecreationDanmuContract extends DanmuListContract {
    interface RecreationDanmuView extends DanmuListContract.DanmuListView<RecreationDanmuPresenter> {
        void setBottomOffset(int offset);

        boolean isLianMai();

        void setBottomMenuShown(boolean show);

        void setPkShown(boolean pkShown);

        boolean isPkShown();
    }

    interface RecreationDanmuPresenter extends DanmuListContract.DanmuListPresenter {

    }
}
