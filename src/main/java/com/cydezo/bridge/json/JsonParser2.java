/*
 * Turns JSON text into an object of a class or generic Type.
 */
package com.cydezo.bridge.json;

import java.lang.reflect.Type;

public interface JsonParser2 {

    <T> T parse(Class<T> c, String json);

    <T> T parse(Type type, String json);
}
