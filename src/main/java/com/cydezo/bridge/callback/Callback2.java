package com.cydezo.bridge.callback;

/**
 * The callback a bridge handler answers the page through: the {@link Callback} contract under the
 * name the handlers use.
 */
public interface Callback2 extends Callback {
}
