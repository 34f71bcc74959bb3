/*
 * Filters game-room join notices, queues the ones that pass a rank and level rule, and plays them
 * one at a time through showEnterRoomEffect. logNickname adds to the inherited queue, posts true
 * to the activity-wide state LiveData, and starts playback under lock only when the inherited
 * handled flag is clear. onExit takes the next entry, or clears handled and posts false once the
 * queue is empty. Both methods guard the queue and handled with the same inherited lock, so
 * notices from other threads and the step to the next entry do not overlap.
 */
package com.cydezo.module.live_room.controller.enter_room.game;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import app.user.cache.UserInfoCache;
import com.cydezo.lib.util.Logger;
import com.cydezo.module.live_room.controller.enter_room.base.BaseEnterRoomPresenter;
import com.cydezo.module.live_room.util.DayModeConfig;

import java.util.concurrent.LinkedBlockingQueue;

import la.shanggou.live.proto.gateway.RoomJoinNotify;

/**
 * <pre>
 *     desc   : 游戏直播间 用户进入通知
 * </pre>
 */
public class GameEnterRoomPresenter extends BaseEnterRoomPresenter<GameEnterRoomContract.GameEnterRoomViewContract> implements GameEnterRoomContract.GameEnterRoomPresenterContract {
    private static final String TAG = "GameEnterRoomPresenter";
    protected GameEnterRoomStateViewModel stateViewModel;

    public GameEnterRoomPresenter(@NonNull GameEnterRoomContract.GameEnterRoomViewContract view) {
        super(view);
        // The view model comes from the activity's scope, so other controllers in the same
        // activity get this same instance and see the state it posts.
        stateViewModel = ViewModelProviders.of(view.getActivity()).get(GameEnterRoomStateViewModel.class);
    }

    /**
     * A notice is queued only if its user passes one of the noble, guard, type or rider checks or
     * is at level 32 or above; a plain level-31 user is dropped. user is dereferenced without a
     * check, so callers must reject a null user first.
     */
    private boolean shouldQueue(RoomJoinNotify roomJoinNotify) {
        if (roomJoinNotify == null) return false;
        return isHigherNoble(roomJoinNotify)
                || isLowerNoble(roomJoinNotify)
                || isGuard(roomJoinNotify)
                || hasValidNoType(roomJoinNotify)
                || roomJoinNotify.user.level >= 32
                || isRider(roomJoinNotify);
    }


    /**
     * Returns true for the current user's own entry in any mode; anyone else's entry passes only
     * when simplify mode is off. A null notice or null user gives false.
     */
    private boolean isNotifyAllowed(RoomJoinNotify roomJoinNotify) {
        if (roomJoinNotify == null) return false;
        if (roomJoinNotify.user == null) return false;
        return roomJoinNotify.user.uid == (UserInfoCache.getUid())
                || !DayModeConfig.isSimplifyMode();
    }

    @Override
    public void logNickname(RoomJoinNotify roomJoinNotify) {
        if (!isNotifyAllowed(roomJoinNotify)) return;
        if (roomJoinNotify == null) return;
        if (roomJoinNotify.user == null) return;
        // The queue is created lazily on the first notice that gets past the checks.
        if (notifyQueue == null) {
            notifyQueue = new LinkedBlockingQueue<>();
        }
        if (shouldQueue(roomJoinNotify)) {
            notifyQueue.add(roomJoinNotify);
            stateViewModel.getStateLiveData().postValue(true);
            // If nothing is playing, handled is set and onExit starts the first effect at once.
            // Otherwise the entry waits until a later onExit takes it. The nested lock in onExit
            // is fine because Java monitors are reentrant.
            synchronized (lock) {
                if (!handled) {
                    handled = true;
                    onExit();
                }
            }
        }
    }

    @Override
    public void onExit() {
        synchronized (lock) {
            try {
                if (notifyQueue != null && !notifyQueue.isEmpty()) {
                    // take() does not wait here because the queue was just found non-empty inside
                    // the lock.
                    RoomJoinNotify roomJoinNotify = notifyQueue.take();
                    // The filter is checked again at play time because simplify mode may have
                    // changed while the entry waited.
                    if (isNotifyAllowed(roomJoinNotify)) {
                        showEnterRoomEffect(roomJoinNotify);
                    }
                } else {
                    // Clearing handled lets the next queued notice restart playback from
                    // logNickname.
                    setHandled(false);
                    stateViewModel.getStateLiveData().postValue(false);
                }
            } catch (Exception e) {
                // On any error the state is reset the same way as for an empty queue, so later
                // notices are not held back.
                setHandled(false);
                stateViewModel.getStateLiveData().postValue(false);
                Logger.log(TAG, (Object) e.getMessage());
            }
        }
    }
}
