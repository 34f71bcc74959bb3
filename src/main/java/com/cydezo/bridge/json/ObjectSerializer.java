/*
 * Contract for turning any object into its serialized string form.
 */
package com.cydezo.bridge.json;

public interface ObjectSerializer {
    String serialize(Object object);
}
