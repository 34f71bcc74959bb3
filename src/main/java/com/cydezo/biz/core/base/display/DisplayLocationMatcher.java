package com.cydezo.biz.core.base.display;

/**
 * Where a server-placed view may show: a flag set of 1 (portrait) and 2 (landscape), 3 for both;
 * 0 places no limit.
 */
public class DisplayLocationMatcher {
    private final int displayLocation;

    public DisplayLocationMatcher(int displayLocation) {
        this.displayLocation = displayLocation;
    }

    public boolean match(int location) {
        return displayLocation == 0 || (displayLocation & location) != 0;
    }
}
