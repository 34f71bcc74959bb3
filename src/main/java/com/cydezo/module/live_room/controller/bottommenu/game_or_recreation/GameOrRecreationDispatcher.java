/*
 * Relays show and hide notifications to every DanmuListener held in the owning landscape bottom
 * menu's danmuItems list, and does nothing when that list is null; the idle and reset callbacks
 * are empty.
 */
package com.cydezo.module.live_room.controller.bottommenu.game_or_recreation;

import com.cydezo.module.live_room.controller.danmu.widget.DanmuListener;

/**
 * 弹幕分发器，用来所有实现了 {@link DanmuListener} 接口的控件统一分发动作
 */
class GameOrRecreationDispatcher implements DanmuListener {

    final LandscapeBottomMenuView owner;

    GameOrRecreationDispatcher(LandscapeBottomMenuView owner) {
        this.owner = owner;
    }

    @Override
    public void onIdle() {
        // 留空
    }

    @Override
    public void notifyShown() {
        // The list is read from the owner on each call, so it reflects the owner's current items
        // rather than a copy taken at construction.
        if(owner.danmuItems != null) {
            for(DanmuListener listener : owner.danmuItems) {
                listener.notifyShown();
            }
        }
    }

    @Override
    public void notifyHidden() {
        if(owner.danmuItems != null) {
            for(DanmuListener listener : owner.danmuItems) {
                listener.notifyHidden();
            }
        }
    }

    @Override
    public void onReset() {
        // 留空
    }
}
