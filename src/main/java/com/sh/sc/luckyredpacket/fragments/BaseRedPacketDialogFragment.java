/*
 * Base for the red packet dialogs: subclasses supply a layout id and set up its views in initView,
 * which runs once the view is created. In onStart, when a window exists, settingWindow centres it
 * on a transparent background and stops outside touches from closing it. Subclasses may override
 * settingWindow to lay the window out differently.
 */
package com.sh.sc.luckyredpacket.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Red packet dialogs: a centred, transparent window showing getLayoutId(), set up in initView.
 */
public abstract class BaseRedPacketDialogFragment extends DialogFragment {

    protected abstract int getLayoutId();

    protected abstract void initView(@NonNull View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once a dialog has been created. Without one, for instance when
        // the fragment shows no dialog, the window is left untouched.
        if (getDialog() != null && getDialog().getWindow() != null) {
            settingWindow();
        }
    }

    /**
     * Centres the window on a transparent background; a touch outside does not close it.
     */
    protected void settingWindow() {
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        // The transparent background lets the layout's own shape show instead of the default
        // dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
