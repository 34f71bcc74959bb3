/*
 * Holds two public strings, in and ke51y; only in has accessors.
 */
package com.cydezo.module.userpage.model2;

public class UpTokenDc {

    public String in;
    public String ke51y;

    public String getIn() {
        return in;
    }

    public void setIn(String in) {
        this.in = in;
    }
}
