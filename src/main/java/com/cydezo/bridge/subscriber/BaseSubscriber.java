/*
 * Common base for subscribers: keeps the subscriber class, an optional class to instantiate and a
 * sticky flag, and lets subclasses turn a method name and event type into a SubscriberMethod by
 * reflective lookup on the subscriber class.
 */
package com.cydezo.bridge.subscriber;

import java.lang.reflect.Method;

public abstract class BaseSubscriber implements Subscriber {

    private final Class subscriberClass;

    protected SubscriberMethod findMethod(String methodName, Class<?> eventType){
        // Defaults to priority 0 and non-sticky.
        return findMethod(methodName,eventType,0,false);
    }

    protected BaseSubscriber(Class subscriberClass, Class<? extends Subscriber> subscriberInfoClass, boolean sticky) {
        this.subscriberClass = subscriberClass;
        this.subscriberInfoClass = subscriberInfoClass;
        this.sticky = sticky;
    }

    @Override
    public Class getSubscriberClass() {
        return subscriberClass;
    }

    private final Class<? extends Subscriber> subscriberInfoClass;

    @Override
    public Subscriber createInstance() {
        if (subscriberInfoClass == null) {
            return null;
        }

        Subscriber subscriberInfo = null;
        try {
            // Needs an accessible no-argument constructor; failure to instantiate or access it is
            // rethrown unchecked.
            subscriberInfo = subscriberInfoClass.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return subscriberInfo;
    }

    private final boolean sticky;

    @Override
    public boolean isSticky() {
        return sticky;
    }

    protected SubscriberMethod findMethod(String methodName, Class<?> eventType, int priority, boolean sticky){
        try {
            // getDeclaredMethod finds only methods declared on this class itself, of any
            // visibility, taking exactly one parameter of eventType; inherited ones end in the
            // RuntimeException below.
            Method method = subscriberClass.getDeclaredMethod(methodName, eventType);
            return new SubscriberMethod(method, eventType, priority, sticky);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Could not find subscriber method in " + subscriberClass +
                    ". Maybe a missing ProGuard rule?", e);
        }
    }
}
