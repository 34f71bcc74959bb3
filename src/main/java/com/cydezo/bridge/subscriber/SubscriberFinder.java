/*
 * Maps a class to its Subscriber description.
 */
package com.cydezo.bridge.subscriber;

public interface SubscriberFinder {
    Subscriber findSubscriber(Class<?> subscriberClass);
}
