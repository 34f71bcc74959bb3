/*
 * Listens on the room's socket for guess updates and wins once initViews has registered it under
 * the room id from the activity's RoomViewModel; onDestroy removes that registration. An update
 * sets the entry's text and visibility. A win for the current user refreshes the cached chips and
 * announces the change on the EventBus.
 */
package com.cydezo.module.live_room.controller.guess;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.event.GuessChipsChangeEvent;
import com.cydezo.module_live_room.R;

import app.user.cache.UserInfoCache;

import la.shanggou.live.proto.gateway.GuessSubject;
import la.shanggou.live.proto.gateway.GuessUpdate;
import la.shanggou.live.proto.gateway.GuessWin;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * 竞猜: the room's guess entry shows the title of the guess still open for betting and hides when
 * none is; an award to this user updates the cached guess chips for the guess panel.
 */
public class GuessController extends BaseController<Object> implements GuessContract.View {

    private TextView guessEntry;

    public GuessController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void initViews() {
        guessEntry = findView(R.id.tv_game_guess);
        RoomViewModel roomViewModel = ViewModelProviders.of(getActivity2()).get(RoomViewModel.class);
        SocketManager.getInstance().register(this, roomViewModel.getRoomId());
    }

    @CallHandlerMethod
    public void onMessage(GuessUpdate update) {
        GuessSubject open = null;
        if (update.subjects != null) {
            for (GuessSubject subject : update.subjects) {
                // A subject stays open for betting until its end time.
                if (subject.endTime != null && update.nowTime != null && subject.endTime > update.nowTime) {
                    open = subject;
                    break;
                }
            }
        }
        if (open == null) {
            guessEntry.setVisibility(View.GONE);
        } else {
            guessEntry.setText(getContext().getString(R.string.game_guess_entry, open.title));
            guessEntry.setVisibility(View.VISIBLE);
        }
    }

    @CallHandlerMethod
    public void onMessage(GuessWin win) {
        // Wins for other users are ignored.
        if (win.uid == null || win.uid != UserInfoCache.getUid()) {
            return;
        }
        if (win.chips != null) {
            // The cache is written before the event is posted, so subscribers that read
            // UserInfoCache see the new chips; the toast depends only on the award list having
            // entries, whether or not chips came.
            UserInfoCache.setChips(win.chips);
            EventBus.getDefault().post(new GuessChipsChangeEvent());
        }
        if (win.awards != null && !win.awards.isEmpty()) {
            ToastUtils.showNormal(R.string.game_guess_win);
        }
    }

    @Override
    public void onDestroy() {
        SocketManager.getInstance().unregister(this);
    }
}
