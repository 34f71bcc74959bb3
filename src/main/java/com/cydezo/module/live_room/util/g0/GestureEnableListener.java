/*
 * When an observed value changes, reads the gesture_open preference, which is true when unset, and
 * if it is on, posts a FinishLiveEvent on the default EventBus.
 */
package com.cydezo.module.live_room.util.g0;

import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.observer.ValueObserver;
import com.cydezo.module.live_room.event.FinishLiveEvent;

import org.greenrobot.eventbus.EventBus;

public class GestureEnableListener implements ValueObserver.Listener {

    @Override
    public void onChanged(String newValue) {
        boolean gestrueOpen = PreferenceUtils.getDefault().getBoolean2("gesture_open",true);
        if (gestrueOpen) {
            EventBus.getDefault().post(new FinishLiveEvent());
        }
    }

}
