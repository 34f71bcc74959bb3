/*
 * Builds its two switch rows in code and lets one SettingManager hold both choices. The
 * constructor sets each switch from the manager, then listens for toggles and forwards them to it.
 * release writes the choices out through saveSetting and drops the manager, and does nothing when
 * called again.
 */
package com.cydezo.module.setting.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydezo.biz.strategy.setting.SettingManager;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.widget.SwitchView;

/**
 * The play settings: hardware decoding and background play, each a switch row kept by
 * SettingManager. The switches show the stored choice when the view is created.
 */
public class PlaySettingView extends LinearLayout {
    private SettingManager settingManager;

    public PlaySettingView(Context context) {
        this(context, null);
    }

    public PlaySettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Created before the rows because each switch's starting state comes from it.
        settingManager = new SettingManager(context);

        SwitchView hardware = addRow("硬件解码");
        // Sets the switch from the stored value before the listener is attached, so this first
        // state is not sent back as a change.
        settingManager.toggleHardware(hardware);
        hardware.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {
                settingManager.openHardware(hardware, false);
            }

            @Override
            public void toggleToOff(View view) {
                settingManager.closeHardware(hardware, false);
            }
        });

        SwitchView backPlay = addRow("后台播放");
        // Follows the same order as the hardware row: initial state first, then the listener.
        settingManager.toggleBackOpen(backPlay);
        backPlay.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {
                settingManager.openBackPlay(backPlay);
            }

            @Override
            public void toggleToOff(View view) {
                settingManager.closeBackPlay(backPlay);
            }
        });
    }

    private SwitchView addRow(String title) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // 15 dp of horizontal padding, converted once and used on both sides.
        int padding = DensityUtils2.dp2px(15);
        row.setPadding(padding, 0, padding, 0);
        TextView text = new TextView(getContext());
        text.setText(title);
        // Weight 1 with width 0 gives the title all the width the switch leaves. Its 50 dp height,
        // taller than the 28 dp switch, sets the row height.
        row.addView(text, new LayoutParams(0, DensityUtils2.dp2px(50), 1));
        SwitchView switchView = new SwitchView(getContext());
        row.addView(switchView, new LayoutParams(DensityUtils2.dp2px(45), DensityUtils2.dp2px(28)));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return switchView;
    }

    /**
     * Saves the settings; the view is not used after this.
     */
    public void release() {
        if (settingManager != null) {
            // Setting the field to null after saving makes a second release skip the save.
            settingManager.saveSetting();
            settingManager = null;
        }
    }
}
