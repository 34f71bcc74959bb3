package com.cydezo.module.live_room.controller.bottommenu.base;

import android.view.View;

import com.cydezo.biz.core.model.MedalStatusModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.bridge.callback.Callback2;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.module.live_room.controller.danmu.widget.DanmuListener;

import la.shanggou.live.models.User;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.view.PresenterView;

/**
 * Contract of the bottom menu of every room: the menu bar with its danmu input panel, and the
 * presenter that fills it.
 */
public interface BottomMenuContract {

    /**
     * Offset of window coordinates against the screen height (the status bar above the content).
     */
    static int getBottomOffset() {
        return StatusBarUtil.getStatusBarHeight();
    }

    interface BottomMenuListener<P extends BottomMenuPresenter> extends PresenterView<P> {
        void showBottomMenu();

        void hideBottomMenu();

        void clickNormalDanmu();

        void showDanmuInputPanel();

        void refreshDanmuViewModel();

        void setVisibilityFlag(boolean visibilityFlag);

        void inflateBottomMenu();

        View getMoreFunctionView();

        ControllerActivity getActivity();

        void showSendPanel();

        void hideSendKeyboard();

        void setRoomInfo(NewRoomInfoModel roomInfo);

        void setMedalStatusModel(MedalStatusModel medalStatusModel);

        void showInputAtUser(User user);

        void addDanmuListener(DanmuListener danmuListener);

        void refreshBottomMenu();

        void setDanmuColorConfig(int type);

        void bindClosePanelClick(View view);

        void showShareDialog(Callback2 callback2);

        /**
         * The user's danmu ban changed; bannedType says which ban, cancelable whether it can be lifted.
         */
        void onBanStatusChanged(boolean cancelable, int bannedType);

        /**
         * Keeps the controller registered for the given contract class as the danmu list.
         */
        void bindDanmuListView(Class<?> type);

        void release();

        /**
         * A page of the room asked for an action URL to be opened.
         */
        void onBridgeAction(String url);
    }

    interface BottomMenuPresenter {
        void start();

        /**
         * The menu bar has been inflated and its views are ready.
         */
        void onBottomMenuInflated();
    }
}
