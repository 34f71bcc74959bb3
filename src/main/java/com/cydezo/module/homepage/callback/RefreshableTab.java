/*
 * A single hook that an implementer answers by refreshing only when it judges a refresh is needed.
 */
package com.cydezo.module.homepage.callback;

public interface RefreshableTab {
    void refreshIfNeeded();
}
