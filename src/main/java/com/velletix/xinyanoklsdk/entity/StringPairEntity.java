/*
 * A mutable key and value pair of strings, both null until set.
 */
package com.velletix.xinyanoklsdk.entity;

public class StringPairEntity {
    private String key, value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
