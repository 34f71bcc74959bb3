/*
 * Queues every voice-room join notice except the current user's own and plays them through
 * showEnterRoomEffect. Whether a notice plays at once or the panel slides out or back in first
 * depends on full-screen mode, the gift-across banner's visibility and micEnabled. The view's
 * slide animations set micEnabled and then call onExit, so a slide always continues with the next
 * queued notice. The gift banner observer and logNickname read the inherited queue and handled
 * flag under the inherited lock. onExit only takes entries and leaves handled as it is.
 */
package com.cydezo.module.live_room.controller.enter_room.recreation_or_voice;

import androidx.annotation.NonNull;
import app.user.cache.UserInfoCache;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.lib.util.Logger;
import com.cydezo.module.live_room.controller.enter_room.base.BaseEnterRoomPresenter;
import com.cydezo.module.live_room.controller.gift_across.recreation.RecreationGiftAcrossStateViewModel;

import java.util.concurrent.LinkedBlockingQueue;

import la.shanggou.live.proto.gateway.RoomJoinNotify;

/**
 * <pre>
 *     desc   : 语音房 用户进入通知
 * </pre>
 */
public class RecreationEnterRoomPresenter extends BaseEnterRoomPresenter<RecreationEnterRoomContract.RecreationEnterRoomViewContract>
        implements RecreationEnterRoomContract.RecreationEnterRoomPresenterContract {
    private static final String TAG = "GameEnterRoomPresenter";
    private RecreationEnterRoomStateViewModel stateViewModel;
    private RecreationGiftAcrossStateViewModel giftAcrossViewModel;
    /**
     * Written only through setMicEnabled; the view's slide-out end sets it true and the slide-in
     * end sets it false, so true means the panel was last slid away.
     */
    private boolean micEnabled;
    private boolean fullScreen;
    /**
     * Latest visibility reported by the activity-wide gift-across state view model.
     */
    private boolean giftAcrossOn;

    public RecreationEnterRoomPresenter(@NonNull RecreationEnterRoomContract.RecreationEnterRoomViewContract view) {
        super(view);
        stateViewModel = ViewModelProviders.of(view.getActivity()).get(RecreationEnterRoomStateViewModel.class);
        giftAcrossViewModel = ViewModelProviders.of(view.getActivity()).get(RecreationGiftAcrossStateViewModel.class);
        // Observed with the activity as lifecycle owner. When the banner turns on while notices
        // are queued or playing and the panel is not already slid away, the panel slides out.
        giftAcrossViewModel.getVisible().observe(view.getActivity(), isOn -> {
            synchronized (lock) {
                giftAcrossOn = isOn;
                if (giftAcrossOn &&
                        ((notifyQueue != null && !notifyQueue.isEmpty()) || handled) &&
                        !micEnabled) {
                    view.hideEnterRoom();
                }
            }
        });
    }

    @Override
    public boolean isIdle() {
        // Idle when nothing is queued and nothing is playing; otherwise idle only if the panel is
        // slid away. For example, two queued entries with micEnabled false give false. notifyQueue
        // must already exist, which happens on the first notice.
        if (notifyQueue.isEmpty() && !handled) return true;
        return micEnabled;
    }

    @Override
    public void setMicEnabled(boolean enabled) {
        // The value is mirrored into the shared state LiveData so other controllers can read the
        // panel state.
        stateViewModel.getStateLiveData().postValue(enabled);
        micEnabled = enabled;
    }

    @Override
    protected void logNickname(RoomJoinNotify roomJoinNotify) {
        super.logNickname(roomJoinNotify);
        if (roomJoinNotify == null) return;
        if (roomJoinNotify.user == null) return;
        // The current user's own entry is never queued in this room type.
        if ((int) roomJoinNotify.user.uid == UserInfoCache.getUid()) return;
        if (notifyQueue == null) {
            notifyQueue = new LinkedBlockingQueue<>();
        }
        notifyQueue.add(roomJoinNotify);
        synchronized (lock) {
            // When an effect is already playing, the new entry just waits in the queue for a later
            // onExit.
            if (!handled) {
                // In full screen the entry plays at once, whatever the banner and mic state are.
                if (fullScreen) {
                    onExit();
                } else if (giftAcrossOn) {
                    if (!micEnabled) {
                        stateViewModel.getStateLiveData().postValue(false);
                        view.hideEnterRoom();
                    } else {
                        stateViewModel.getStateLiveData().postValue(true);
                        if (!handled) {
                            onExit();
                        }
                    }
                } else {
                    stateViewModel.getStateLiveData().postValue(true);
                    if (!micEnabled) {
                        if (!handled) {
                            onExit();
                        }
                    } else {
                        view.showEnterRoom();
                    }
                }
            }
        }
    }

    @Override
    public void onExit() {
        // Takes the head of the queue and shows it. An empty queue does nothing and errors are
        // only logged.
        synchronized (lock) {
            try {
                if (notifyQueue != null && !notifyQueue.isEmpty()) {
                    RoomJoinNotify roomJoinNotify = notifyQueue.take();
                    showEnterRoomEffect(roomJoinNotify);
                }
            } catch (Exception e) {
                Logger.log(TAG, (Object) e.getMessage());
            }
        }
    }

    /**
     * Read by logNickname to skip the banner and mic logic in full screen.
     */
    @Override
    public void setFullScreen(boolean isFullScreen) {
        this.fullScreen = isFullScreen;
    }

    @Override
    public void hideEnterRoom() {
        view.hideEnterRoom();
    }

    @Override
    public void showEnterRoom() {
        view.showEnterRoom();
    }

}
