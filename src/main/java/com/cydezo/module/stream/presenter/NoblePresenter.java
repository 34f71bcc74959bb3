/*
 * Fetches a room's noble ranking and rebroadcasts it under BROAD_NOBLE_LIST for other screens, and
 * forwards the live-stop event to the view. At setup, initData passes the noble-list and
 * open-success actions to showToast and then calls finish2. Loading happens only when
 * loadNobleRank is called with a room id.
 */
package com.cydezo.module.stream.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.module.stream.LiveStreamApi;
import com.cydezo.module.stream.view.StreamEndListener;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.sh.sc.session.model.NobleBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseViewModel;

public class NoblePresenter extends BasePresenter<StreamEndListener> {


    public void loadNobleRank(int roomId) {
        // The callback's view model comes from view.getActivity(), which must be a
        // FragmentActivity or the cast throws.
        ApiFactory.create(LiveStreamApi.class)
                .getNobleRank(roomId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<NobleBean>>(BaseViewModel.get((FragmentActivity) view.getActivity())) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<NobleBean> response) {
                        // A null body sends nothing, so listeners keep the previous ranking.
                        if (response.data != null) {
                            NobleBean nobleBean = response.data;
                            Intent intent = new Intent("BROAD_NOBLE_LIST");
                            intent.putExtra("noble_live_data", nobleBean);
                            BroadcastSender.send(intent);
                        }
                    }
                });
    }

    @Override public void initData(Bundle savedInstanceState) {
        initReceiver();
    }

    public void initReceiver() {
        showToast("BROAD_NOBLE_LIST");
        showToast("BROAD_NOTIFY_OPEN_NOBLE_SUCCESS");
        finish2();
    }

    public void notifyLiveStop() {
        view.onLiveStop();
    }
}
