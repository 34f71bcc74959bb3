/*
 * Wraps one public, mutable int so callers can pass a count around and update it in place.
 */
package com.cydezo.biz.usercard.holder;

public class CountHolder {

    public int count;

    public CountHolder(int count) {
        this.count = count;
    }
}
