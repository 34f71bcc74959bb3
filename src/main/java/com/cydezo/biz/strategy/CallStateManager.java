package com.cydezo.biz.strategy;

/**
 * Whether the user is busy in a call, a broadcast or listening to one.
 */
public class CallStateManager {
    private static final CallStateManager INSTANCE = new CallStateManager();

    private boolean enabled = true;
    private boolean inCall;
    private boolean calling;
    private boolean listening;

    public static CallStateManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setInCall(boolean inCall) {
        this.inCall = inCall;
    }

    public void setCalling(boolean calling) {
        this.calling = calling;
    }

    public void setListening(boolean listening) {
        this.listening = listening;
    }

    /**
     * Clears the busy states, as after an order's call has ended.
     */
    public void refresh() {
        inCall = false;
        calling = false;
        listening = false;
    }
}
