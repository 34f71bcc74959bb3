/*
 * Shows whether young mode is on, read from a preference, and sends the user to the password
 * screen with that state. Between onCreate and onDestroy it listens on EventBus for the screen's
 * result. On index 1 it saves the mode as on, opens the young mode live list and closes. On index
 * 3 it posts a sticky YoungModeCloseEvent and closes. Any other index is ignored.
 */
package com.cydezo.module.homepage.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.event.TabIndexEvent;
import com.cydezo.module.homepage.event.YoungModeCloseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 青少年模式说明页. The button opens the guardian password screen: to set a password and turn
 * young mode on, or, when it is on, to check the password and turn it off. The password screen
 * reports back with TabIndexEvent 1 (turned on) or 3 (turned off).
 */
@Route(path = "/homepage/young/mode/hint")
public class YoungModeHintActivity extends AppCompatActivity {
    private static final String PREF_YOUNG_OPEN = "young_is_open";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any result can arrive; onDestroy unregisters it so the bus keeps no
        // reference to a finished activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.module_homepage_activity_young_mode_hint);
        boolean open = PreferenceUtils.getDefault().getBoolean2(PREF_YOUNG_OPEN, false);
        TextView state = findViewById(R.id.tv_young_mode_state);
        state.setText(open ? "青少年模式已开启" : "青少年模式未开启");
        Button button = findViewById(R.id.btn_young_mode);
        button.setText(open ? "关闭青少年模式" : "开启青少年模式");
        // open is read once in onCreate, so the button passes the state as it was when the screen
        // opened.
        button.setOnClickListener(v -> ARouter.getInstance().build("/juvenile/set/pass")
                .withBoolean("JuvenileModel", open).navigation(this));
    }

    /**
     * MAIN delivery lets the handler navigate and finish on the UI thread, whatever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TabIndexEvent event) {
        if (event.getIndex() == 1) {
            PreferenceUtils.getDefault().putBoolean3(PREF_YOUNG_OPEN, true);
            ARouter.getInstance().build("/homepage/young/mode/liveList").navigation(this);
            finish();
        } else if (event.getIndex() == 3) {
            // The event is sticky, so a subscriber that registers after this screen has closed
            // still receives it.
            EventBus.getDefault().postSticky(new YoungModeCloseEvent());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
