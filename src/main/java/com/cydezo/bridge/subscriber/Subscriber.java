/*
 * Describes a subscriber's class, handler methods, stickiness and instance creation.
 */
package com.cydezo.bridge.subscriber;

public interface Subscriber {
    SubscriberMethod[] getSubscriberMethods();

    Class<?> getSubscriberClass();

    Subscriber createInstance();

    boolean isSticky();
}
