package com.cydezo.biz.strategy;

/**
 * Posted on EventBus when a call screen opens (after {@link CallStateManager#setInCall(boolean)}).
 */
public class CallStateEvent {
}
