/*
 * Implements the three FreeTabLayout.OnTabSelectedListener callbacks as no-ops, so subclasses
 * override only the events they need.
 */
package com.cydezo.lib.widget.tab;

public class FreeTabListenerAdapter implements FreeTabLayout.OnTabSelectedListener {
    @Override
    public void onTabSelected(FreeTabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(FreeTabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(FreeTabLayout.Tab tab) {
    }
}
