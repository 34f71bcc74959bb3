package com.cydezo.lib.widget.tab;

/**
 * A tab listener that overrides only the callbacks it needs: {@link FreeTabListenerAdapter} under
 * the name the pages use.
 */
public abstract class OnTabSelectedListener extends FreeTabListenerAdapter {
}
