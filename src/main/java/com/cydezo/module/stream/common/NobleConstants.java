/*
 * Tag strings posted with HorEntireNobleBean when the noble panel is closed, plus a page size.
 */
package com.cydezo.module.stream.common;

public class NobleConstants {
    public static final String horEntireNoble = "hor_entire_noble";
    public static final String horEntireNoblePush = "hor_entire_noble_push";
    public static final int noblePageSize = 10;
}
