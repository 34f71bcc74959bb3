package com.sh.audiocall.widgets;

import android.view.View;

/**
 * A call-screen switch (mute, speaker) over a plain view: a tap turns it on or off and tells the
 * listener; a disabled switch ignores taps. The view is selected while the switch is on.
 */
public class ToggleView implements View.OnClickListener {
    private final View toggleView;
    private final ToggleListener listener;
    private ToggleState state;

    public ToggleView(View view, ToggleState initState, ToggleListener listener) {
        this.toggleView = view;
        this.listener = listener;
        view.setOnClickListener(this);
        setState(initState);
    }

    @Override
    public void onClick(View v) {
        if (state == ToggleState.ON) {
            off(true);
        } else if (state == ToggleState.OFF) {
            on(true);
        }
    }

    /** notify: also tell the listener. */
    public void on(boolean notify) {
        setState(ToggleState.ON);
        if (notify && listener != null) {
            listener.toggleOn(toggleView);
        }
    }

    public void off(boolean notify) {
        setState(ToggleState.OFF);
        if (notify && listener != null) {
            listener.toggleOff(toggleView);
        }
    }

    public void disable(boolean notify) {
        setState(ToggleState.DISABLE);
        if (notify && listener != null) {
            listener.toggleDisable(toggleView);
        }
    }

    public boolean isOn() {
        return state == ToggleState.ON;
    }

    public ToggleState getState() {
        return state;
    }

    private void setState(ToggleState state) {
        this.state = state;
        toggleView.setEnabled(state != ToggleState.DISABLE);
        toggleView.setSelected(state == ToggleState.ON);
    }
}
