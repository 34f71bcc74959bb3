package com.cydezo.biz.core.event;

/**
 * The user opened or renewed a noble title.
 */
public class OpenNobleSuccessEvent {
}
