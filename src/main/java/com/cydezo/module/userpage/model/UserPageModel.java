/*
 * Plain holder pairing a text label with an enabled flag.
 */
package com.cydezo.module.userpage.model;

public class UserPageModel {

    public String label;

    public boolean enabled;

}
