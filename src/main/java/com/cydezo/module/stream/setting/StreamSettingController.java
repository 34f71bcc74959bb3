/*
 * Backs a settings switch and a level picker for a ban mode. User actions update the observable
 * fields, send the chosen level to the server, and on success post a StreamFlags event carrying
 * the level and whether the switch is on. A cooldown gate is checked before each request and
 * consumed only when the server accepts it. For requests started from the switch, failures report
 * a state back through ToggleListener2 so the view can update itself.
 */
package com.cydezo.module.stream.setting;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.SwitchView;
import com.cydezo.module.stream.StreamApi;
import com.cydezo.module.stream.bean.StreamFlags;
import com.cydezo.module.stream.utils.gate.CooldownGate;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;

public class StreamSettingController {

    public interface ToggleListener2 {
        void onToggle(boolean z);
    }

    private ToggleListener2 listener;

    public final ObservableBoolean checked = new ObservableBoolean(false);

    public final ObservableInt selectedLevel = new ObservableInt(0);

    /**
     * consume is called only from applySetting, so only requests the server accepted count
     * toward this gate; failed or rejected ones do not.
     */
    private final CooldownGate clickThrottle = new CooldownGate.Builder().setThreshold(2).setDuration(5000L).build();

    /**
     * Sends the level on an IO thread and handles the response on the main thread. A non-zero
     * response code is handled here: a switch request reports the negated checked state, and any
     * server error text is shown. A zero code defers to the base check. A transport failure
     * reports only for switch requests, passing the current checked state. Level-picker failures
     * notify no one.
     */
    private void submitSetting(int level, boolean fromSwitch) {
        ApiFactory.create(StreamApi.class).updateBanMode(level)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback<GeneralResponse>() {
            @Override
            public void onFail(Throwable throwable) {
                if (fromSwitch) {
                    listener.onToggle(checked.get());
                    throwable.printStackTrace();
                }
            }

            @Override
            public boolean onAssert(@NonNull GeneralResponse generalResponse) {
                if (generalResponse.code != 0) {
                    if (fromSwitch) {
                        listener.onToggle(!checked.get());
                    }
                    if (!TextUtils.isEmpty(generalResponse.error)) {
                        ToastUtils.showNormal(generalResponse.error);
                    }
                    return true;
                }
                return super.onAssert(generalResponse);
            }

            @Override
            public void onSuccess(@NonNull GeneralResponse generalResponse) {
                applySetting(level);
                ToastUtils.showNormal("\u8bbe\u7f6e\u6210\u529f");
            }
        });
    }

    /**
     * Public so the view can bind it; each callback casts the view to SwitchView.
     */
    public final SwitchView.ToggleListener switchListener = new SwitchView.ToggleListener() {
        @Override
        public void toggleToOff(View view) {
            onSwitchToggled((SwitchView) view, false);
        }

        @Override
        public void toggleToOn(View view) {
            onSwitchToggled((SwitchView) view, true);
        }
    };

    /**
     * If the gate refuses, the switch is flipped back to !on and nothing else changes. Otherwise
     * the switch and checked state are updated. A request is sent when turning off, which sends
     * level 0, or when turning on with a non-zero level: on with level 3 sends 3, off with level 3
     * sends 0, and on with level 0 sends nothing and posts no event.
     */
    private void onSwitchToggled(SwitchView view, boolean on) {
        if (!clickThrottle.isAllowed()) {
            ToastUtils.showNormal("\u64cd\u4f5c\u592a\u9891\u7e41\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            view.setSwitchState(!on);
            return;
        }

        view.setSwitchState(on);
        checked.set(on);
        // 如果是开启限制，且等级为关闭，不调用接口，只记录状态
        if (!on || selectedLevel.get() != 0) {
            submitSetting(on ? selectedLevel.get() : 0, true);
        }
    }

    /**
     * Level 0 comes from switching off and leaves selectedLevel untouched, so switching back on
     * reuses the previous level. E.g. selected 2, switch off, success posts (2, false).
     */
    private void applySetting(int level) {
        if (level != 0) {
            selectedLevel.set(level);
        }
        postLevelEvent(selectedLevel.get(), checked.get());
        clickThrottle.consume();
    }

    /**
     * Selecting the current level is ignored. While the switch is on, selectedLevel only changes
     * after the server accepts the request, via applySetting. While it is off, the level is
     * recorded and posted at once without using the gate.
     */
    public void onLevelSelected(int level) {
        if (level == selectedLevel.get()) {
            // 等级一样，忽略
            return;
        }
        if (checked.get()) {
            if (!clickThrottle.isAllowed()) {
                ToastUtils.showNormal("\u64cd\u4f5c\u592a\u9891\u7e41\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                return;
            }

            submitSetting(level, false);
        } else {
            // 限制未开启，只记录状态
            selectedLevel.set(level);
            postLevelEvent(level, false);
        }
    }

    /**
     * A new StreamFlags object is posted on the default EventBus each time.
     */
    private void postLevelEvent(int level, boolean streamStart) {
        StreamFlags flags = new StreamFlags();
        flags.index = level;
        flags.enabled = streamStart;
        EventBus.getDefault().post(flags);
    }

    /**
     * Drops the listener so this controller no longer references the view.
     */
    public void release() {
        listener = null;
    }

    public void setListener(ToggleListener2 listener) {
        this.listener = listener;
    }
}
