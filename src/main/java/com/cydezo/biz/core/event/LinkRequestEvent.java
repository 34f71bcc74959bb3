package com.cydezo.biz.core.event;

/**
 * A viewer asks the anchor to link mic.
 */
public class LinkRequestEvent {
}
