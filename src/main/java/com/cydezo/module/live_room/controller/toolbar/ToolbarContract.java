/*
 * Defines the contract between the live-room toolbar view and its presenter. The presenter side
 * has no methods. The view exposes operations for the title, the viewer count, control visibility
 * and bottom-toolbar auto-hide.
 */
package com.cydezo.module.live_room.controller.toolbar;

import tv.fennevel.arch.view.ViewFinder;

public interface ToolbarContract {

    interface ToolbarPresenterBase {
    }

    interface ToolbarView extends ViewFinder<ToolbarPresenterBase> {

        void setTitle(String title);

        void setControlsVisible(boolean alreadyPlay);

        void setAutoHideEnabled(boolean enabled);

        void setViewerCount(String count);

        void restartAutoHide();

        boolean isBottomToolbarVisible();
    }

}
