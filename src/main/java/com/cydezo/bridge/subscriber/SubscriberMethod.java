/*
 * Pairs a reflected handler method with its event type, priority and sticky flag; equality
 * compares a lazily built signature string and ignores priority and stickiness.
 */
package com.cydezo.bridge.subscriber;

import java.lang.reflect.Method;

public class SubscriberMethod {
    /**
     * 与此订阅相关联的方法
     */
    final Method method;

    /**
     * 事件类型
     */
    final Class<?> eventType;

    /**
     * 优先级
     */
    final int priority;

    /** 是否粘性 */
    final boolean sticky;
    /**
     * 缓存的方法签名字符串
     */
    String methodString;

    public SubscriberMethod(Method method, Class<?> eventType,int priority,boolean sticky) {
        this.method = method;
        this.eventType = eventType;
        this.priority = priority;
        this.sticky = sticky;
    }

    /**
     * Builds the string once per instance, e.g. "com.a.Foo#onEvent(com.a.Bar" for onEvent(Bar)
     * declared in Foo; the string has no closing parenthesis.
     */
    private synchronized void buildMethodString() {
        if (methodString == null) {
            StringBuilder builder = new StringBuilder(64);
            builder.append(method.getDeclaringClass().getName());
            builder.append('#').append(method.getName());
            builder.append('(').append(eventType.getName());
            methodString = builder.toString();
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof SubscriberMethod) {
            // Both sides are built first because either may still hold a null methodString.
            buildMethodString();
            SubscriberMethod otherSubscriberMethod = (SubscriberMethod)other;
            otherSubscriberMethod.buildMethodString();
            // 按方法签名字符串比较，而不是 method.equals
            return methodString.equals(otherSubscriberMethod.methodString);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Method.hashCode combines the declaring class name and method name, so methods equal by
        // signature string also share a hash code.
        return method.hashCode();
    }
}
