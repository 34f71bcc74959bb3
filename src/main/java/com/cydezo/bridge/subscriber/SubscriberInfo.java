package com.cydezo.bridge.subscriber;

/**
 * Names one subscriber method of an ArraySubscriber: its name, event type, priority and stickiness.
 */
public class SubscriberInfo {
    final String methodName;
    final Class<?> eventType;
    final int priority;
    final boolean sticky;

    public SubscriberInfo(String methodName, Class<?> eventType, int priority, boolean sticky) {
        this.methodName = methodName;
        this.eventType = eventType;
        this.priority = priority;
        this.sticky = sticky;
    }

    public SubscriberInfo(String methodName, Class<?> eventType) {
        this(methodName, eventType, 0, false);
    }
}
