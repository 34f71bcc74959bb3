/*
 * Adds nothing to ActionListener, so implementers receive the same ad callback.
 */
package com.cydezo.module.homepage.listener;

public interface AdsActionListener extends ActionListener {
}
