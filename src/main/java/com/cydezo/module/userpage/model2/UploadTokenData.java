/*
 * Holds two public strings, token and key, with no logic.
 */
package com.cydezo.module.userpage.model2;

public class UploadTokenData {
    public String token;
    public String key;
}
