/*
 * Subscriber described by a fixed array of method descriptors and no instance class, so
 * createInstance returns null.
 */
package com.cydezo.bridge.subscriber;

public class ArraySubscriber extends BaseSubscriber {

    public ArraySubscriber(Class subscriberClass, boolean sticky, SubscriberInfo[] subscriberInfos) {
        super(subscriberClass, null, sticky);
        this.subscriberInfos = subscriberInfos;
    }

    private final SubscriberInfo[] subscriberInfos;

    @Override
    public synchronized SubscriberMethod[] getSubscriberMethods() {
        int length = subscriberInfos.length;
        SubscriberMethod[] subscriberMethods = new SubscriberMethod[length];
        for (int n = 0; n < length; n++) {
            SubscriberInfo info = subscriberInfos[n];
            subscriberMethods[n] = findMethod(
                    info.methodName, info.eventType, info.priority, info.sticky
            );
        }
        return subscriberMethods;
    }
}
