/*
 * Supplier of a value of type T through one get call.
 */
package com.cydezo.bridge.function;

public interface Provider2<T> {

    T get();
}
