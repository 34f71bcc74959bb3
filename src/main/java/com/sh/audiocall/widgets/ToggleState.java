package com.sh.audiocall.widgets;

/**
 * Possible states of a toggle switch.
 */
public enum ToggleState {
    /** Disabled toggle state. */
    DISABLE,
    /** Off toggle state. */
    OFF,
    /** On toggle state. */
    ON
}
