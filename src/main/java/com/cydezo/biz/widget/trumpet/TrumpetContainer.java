package com.cydezo.biz.widget.trumpet;

/**
 * Callbacks a trumpet view uses to set its container's busy flag and advance its queue.
 */
public interface TrumpetContainer {
    void setFree(boolean free);
    void showNextTrumpet();
}
