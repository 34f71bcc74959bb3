/*
 * Holds an error number, error text, an untyped fingerprint and a nested data bean with a location
 * flag and link.
 */
package com.cydezo.module.live_room.model;

public class BigActionModel {

    public int errno;
    public String error;
    public DataBean data;
    public Object fingerprint;

    public static class DataBean {

        public int display_location;   //1=直播中，0=未直播
        public String link;
    }
}
