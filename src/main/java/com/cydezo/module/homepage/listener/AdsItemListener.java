package com.cydezo.module.homepage.listener;

/**
 * Adds nothing to AdsListener, so implementers get the same ad-shown callback.
 */
public interface AdsItemListener extends AdsListener {
}
