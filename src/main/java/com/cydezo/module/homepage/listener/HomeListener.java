package com.cydezo.module.homepage.listener;

/**
 * Set on AllLiveAdapter by its owner; the adapter keeps it and calls nothing on it.
 */
public interface HomeListener {
}
