/*
 * Lists the user's fans medals for one room and lets a tap wear one. getMedalList fetches the list
 * with the cached uid and rid, and showMedals rebuilds the rows, marking a medal as worn by its
 * server flag or by wearingOwId. wear asks the server to wear a medal, records its owid, posts a
 * LabelBean with the medal's nickname and reloads the list. After bindRoom registers the view,
 * onEvent updates the worn-medal line on every posted LabelBean, its own included. rid must be set
 * through setRid or bindRoom before getMedalList, and release drops pending requests and the
 * registration.
 */
package com.cydezo.module.live_room.widget.send_barrage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cydezo.biz.core.model.MedalStatusModel;
import com.cydezo.biz.recharge.model2.LabelBean;
import com.cydezo.module.live_room.LiveRoomApi;
import com.cydezo.module.live_room.api_service.ApiServiceSY;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.bean.UserFansMedalBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import app.user.cache.UserInfoCache;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import tv.fennevel.api.impl.ApiFactory;

/**
 * 粉丝勋章面板: the user's fans medals in the send panel; a tap wears one, and the worn medal's name
 * is posted as a LabelBean.
 */
public class FansMedalSendView extends FrameLayout {

    private LinearLayout medalList;
    private TextView wearingText;
    /**
     * Holds the list and wear requests so release can drop them; clear, unlike dispose, leaves the
     * container usable for later requests.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private int rid;
    /**
     * The worn medal's owid as text, compared with String.valueOf(medal.owid); null matches no
     * row, so only the server's wear flag marks one.
     */
    private String wearingOwId;

    public FansMedalSendView(Context context) {
        this(context, null);
    }

    public FansMedalSendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.module_live_room_view_fans_medal_send, this, true);
        medalList = findViewById(R.id.ll_fans_medal_list);
        wearingText = findViewById(R.id.tv_fans_medal_wearing);
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    /**
     * Shows the medals of this room's anchor and listens for the worn label; the channel is not used.
     */
    public void bindRoom(int roomId, String channel) {
        this.rid = roomId;
        // The check lets bindRoom run more than once, since EventBus throws when the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Marks the medal the user wears now, from the room's medal status.
     */
    public void setMedalStatusOwId(MedalStatusModel model) {
        // A null model or data clears the worn id instead of keeping a stale one.
        wearingOwId = model == null || model.data == null ? null : model.data.currentOwId;
    }

    public void getMedalList() {
        // A failed request ends in showMedals(null), the same empty state as a reply with no data
        // or no list.
        disposables.add(ApiFactory.create(ApiServiceSY.class).getHonorList(0, UserInfoCache.getUid(), rid, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> showMedals(response.data == null ? null : response.data.list), throwable -> showMedals(null)));
    }

    private void showMedals(@Nullable List<UserFansMedalBean> medals) {
        // Old rows go first, so each reload replaces the list rather than appending to it.
        medalList.removeAllViews();
        if (medals == null || medals.isEmpty()) {
            wearingText.setText(R.string.module_live_room_fans_medal_empty);
            return;
        }
        for (UserFansMedalBean medal : medals) {
            TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.module_live_room_item_fans_medal, medalList, false);
            // Example: owid 12 with wearingOwId "12" is marked worn even when its wear flag is
            // false; if several rows match, the last one's name stays in the worn line.
            boolean wearing = medal.wear || String.valueOf(medal.owid).equals(wearingOwId);
            row.setText(getContext().getString(R.string.module_live_room_fans_medal_item, medal.nickname, medal.level));
            row.setSelected(wearing);
            if (wearing) {
                wearingText.setText(getContext().getString(R.string.module_live_room_fans_medal_wearing, medal.nickname));
            }
            // Each listener captures its own row's medal.
            row.setOnClickListener(v -> wear(medal));
            medalList.addView(row);
        }
    }

    private void wear(UserFansMedalBean medal) {
        disposables.add(LiveRoomApi.getInstance().wearHonor(medal.owid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Set before the reload, so the new list marks this medal even if the server's
                    // wear flag has not caught up yet.
                    wearingOwId = String.valueOf(medal.owid);
                    // The label comes back through onEvent, which sets the worn line, but only
                    // while the view is registered.
                    EventBus.getDefault().post(new LabelBean(medal.nickname));
                    getMedalList();
                }, throwable -> {
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LabelBean label) {
        // ThreadMode.MAIN makes this run on the main thread even when the label is posted from
        // another thread.
        wearingText.setText(getContext().getString(R.string.module_live_room_fans_medal_wearing, label.text));
    }

    public void release() {
        // Pending callbacks are cancelled so they no longer touch the rows or post labels.
        disposables.clear();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
