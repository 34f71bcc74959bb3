/*
 * Holds an account summary: diamond and starlight as longs, today's and total takeout as floats.
 */
package com.cydezo.module.live_room.model;

public class RichInfo {


    /**
     * "diamond": 0,
     * "starlight": 0,
     * "takeoutToday": 0.0,
     * "takeoutTotal": 0.0
     */
    public long diamond;
    public long starlight;
    /**
     * A float, so large or fractional amounts can lose precision.
     */
    public float takeoutToday;
    public float takeoutTotal;
}
