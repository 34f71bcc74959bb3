/*
 * Response body for the forbid request; message and error start as empty strings rather than null.
 */
package com.cydezo.biz.usercard.model;

import androidx.annotation.Keep;

@Keep
public class ForbidModel {
    public int code;
    public String message = "";
    public String error = "";
}
