/*
 * Presenter for the chat-room danmu list, bound by ChatRoomDanmuList's @Presenter annotation;
 * apart from its constructor it adds nothing to BaseDanmuListPresenter.
 */
package com.cydezo.module.live_room.controller.danmu.recreation;

import androidx.annotation.NonNull;

import com.cydezo.module.live_room.controller.danmu.base.BaseDanmuListPresenter;

public class ChatRoomDanmuListP extends BaseDanmuListPresenter<RecreationDanmuContract.RecreationDanmuView> implements RecreationDanmuContract.RecreationDanmuPresenter {

    public ChatRoomDanmuListP(@NonNull RecreationDanmuContract.RecreationDanmuView view) {
        super(view);
    }
}
