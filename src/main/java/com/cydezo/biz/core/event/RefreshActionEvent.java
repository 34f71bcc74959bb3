package com.cydezo.biz.core.event;

/**
 * Asks a live room to reload its activity entries.
 */
public class RefreshActionEvent {
}
