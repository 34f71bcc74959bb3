/*
 * Plain holder of an enabled flag plus index and mode values.
 */
package com.cydezo.module.stream.bean;

public class StreamFlags {

    public boolean enabled;

    public int index;

    public int mode;
}
