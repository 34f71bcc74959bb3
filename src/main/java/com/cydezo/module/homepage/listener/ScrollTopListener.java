/*
 * Declares one call asking the implementer to scroll its current list to the top.
 */
package com.cydezo.module.homepage.listener;

public interface ScrollTopListener {
    void scrollCurrentToTop();
}
