/*
 * A mutable holder pairing an int code with a name and a detail string. The code stays 0 and both
 * strings stay null until set.
 */
package com.velletix.xinyanoklsdk.entity;

public class IndexedStringEntity {
    private int code;
    private String name;
    private  String detail;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }
}
