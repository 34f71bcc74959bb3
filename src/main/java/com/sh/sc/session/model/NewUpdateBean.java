/*
 * Update-check bean parsed from android_update; every field, version numbers included, arrives as
 * text.
 */
package com.sh.sc.session.model;

public class NewUpdateBean {

    public String version;
    public String version_name;
    public String link;
    public String force_version;
    public String pic;
    public String doc;
    public String release_time;
    public String type;
}
