/*
 * Bottom sheet holding a PlaySettingView. show(String) logs the room type, shows the sheet and
 * then makes it full width and as tall as its content. The view is released whenever the sheet is
 * dismissed.
 */
package com.cydezo.module.live_room.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

import com.cydezo.lib.util.LogUtil.Logger;
import com.cydezo.module.setting.widget.PlaySettingView;

/**
 * The room's settings sheet from the portrait toolbar: the play settings (hardware decoding,
 * background play), saved when the sheet closes.
 */
public class RoomSettingDialog extends AppCompatDialog {
    /**
     * Used only in the log line written by show(String).
     */
    private final int roomType;
    private final PlaySettingView settingView;

    public RoomSettingDialog(int roomType, Activity activity) {
        super(activity);
        this.roomType = roomType;
        settingView = new PlaySettingView(activity);
        // The view gets a solid opaque background so the sheet is drawn on an opaque surface.
        settingView.setBackgroundColor(0xFFFFFFFF);
        setContentView(settingView);
        // Each dismiss calls release on the setting view.
        setOnDismissListener(dialog -> settingView.release());
    }

    public void show(String tag) {
        Logger.info(tag, "room setting, roomType: " + roomType);
        // The window is sized after show(), so callers should use show(String) and not plain
        // show(), or the bottom full-width layout is never applied.
        show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
