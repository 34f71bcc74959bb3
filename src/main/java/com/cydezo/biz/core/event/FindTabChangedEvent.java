package com.cydezo.biz.core.event;

/**
 * The tabs of the find page changed and are to be reloaded.
 */
public class FindTabChangedEvent {
}
