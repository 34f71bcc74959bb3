/*
 * Holds a public key and value string pair plus a boxed enabled flag, which may be null.
 */
package com.cydezo.biz.usercard.holder;

public class NameInfo {
    public String key;
    public String value;
    public Boolean enabled;

    public NameInfo(String key, String value,Boolean enabled) {
        this.key = key;
        this.value = value;
        this.enabled = enabled;
    }
}
