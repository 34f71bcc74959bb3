/*
 * Plays queued gift banners for recreation rooms only after two gates, set by other controllers
 * through activity-scoped view models, are open: the enter-room state and the color-danmu state.
 * Each observer stores its flag, but only an enter-room change calls checkAndPlay, so opening the
 * color-danmu gate alone does not start playback. Playback runs under the base class lock, one
 * queue item at a time, and the visible LiveData publishes whether a banner is in use.
 */
package com.cydezo.module.live_room.controller.gift_across.recreation;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.module.live_room.controller.color_danmu.ColorDanmuStateViewModel;
import com.cydezo.module.live_room.controller.enter_room.recreation_or_voice.RecreationEnterRoomStateViewModel;
import com.cydezo.module.live_room.controller.gift_across.base.BaseGiftAcrossPresenter;
import com.sh.sc.session.model.RcmdInfo;

public class RecreationGiftAcrossPresenter extends BaseGiftAcrossPresenter<RecreationGiftAcrossContract.View2> implements RecreationGiftAcrossContract.Presenter {

    private RecreationGiftAcrossStateViewModel stateViewModel;
    private RecreationEnterRoomStateViewModel enterRoomViewModel;
    private ColorDanmuStateViewModel colorDanmuViewModel;
    private static final String TAG = "GameGiftAcrossPresenter";

    private boolean enterRoomReady;
    private boolean colorDanmuReady;

    public RecreationGiftAcrossPresenter(@NonNull RecreationGiftAcrossContract.View2 view) {
        super(view);
        stateViewModel = ViewModelProviders.of(view.getActivity()).get(RecreationGiftAcrossStateViewModel.class);

        colorDanmuViewModel = ViewModelProviders.of(view.getActivity()).get(ColorDanmuStateViewModel.class);
        // This only stores the flag; it is read the next time the enter-room state changes.
        colorDanmuViewModel.getAcrossState().observe(view.getActivity(), state -> {
            colorDanmuReady = state;
            Logger.log("mColorDanmuStateViewModel", (Object) ("canShowAcross = " + state));
        });

        enterRoomViewModel = ViewModelProviders.of(view.getActivity()).get(RecreationEnterRoomStateViewModel.class);
        enterRoomViewModel.getStateLiveData().observe(view.getActivity(), state -> {
            enterRoomReady = state;
            Logger.log("mRecreationEnterRoomStateViewModel", (Object) ("canShowAcross = " + state));
            // Example: with colorDanmuReady already true and nothing showing, an enter-room value
            // of true starts playNext; a value of false stores the flag and plays nothing.
            checkAndPlay();
        });
    }

    private void checkAndPlay() {
        // The check runs through ThreadUtils.execute and holds the same lock as playNext, so the
        // flag test and the start of playback cannot interleave with another play.
        ThreadUtils.execute(() -> {
            synchronized (lock) {
                if (!acrossShowing && enterRoomReady && colorDanmuReady) {
                    playNext();
                }
            }
        });
    }


    @Override
    public void playNext() {
        synchronized (lock) {
            try {
                // With an empty or null queue, the banner is marked not showing and visibility is
                // set to false.
                if (queue == null || queue.isEmpty()) {
                    setAcrossShowing(false);
                    stateViewModel.getVisible().postValue(false);
                    return;
                }
                // postValue is used because this can run off the main thread; it is the
                // thread-safe LiveData setter.
                stateViewModel.getVisible().postValue(true);
                play(queue.getFirst());
                queue.removeFirst();
            } catch (Exception e) {
                // The head is removed only after play returns, so if play throws, this removes the
                // failing item and it is not retried.
                if (queue != null && !queue.isEmpty()) {
                    queue.removeFirst();
                }
                setAcrossShowing(false);
                stateViewModel.getVisible().postValue(false);
                Logger.log(TAG, (Object) e.getMessage());
            }
        }
    }


    @Override
    protected void onRcmdInfo(RcmdInfo rcmdInfo) {
        if (rcmdInfo != null) {
            // A non-null rcmdInfo marks the banner visible before the base class handles it; a
            // null one leaves visibility unchanged.
            stateViewModel.getVisible().postValue(true);
        }
        super.onRcmdInfo(rcmdInfo);
    }

}
