/*
 * Serializable pair of name and cdnName strings. Both are reached only through getters and setters
 * that store and return values unchanged.
 */
package com.sh.sc.session.model;

import java.io.Serializable;

public class LiveQualityModel implements Serializable{

    private String name;
    private String cdnName;

    public String getCdnName() {
        return cdnName;
    }

    public void setCdnName(String cdnName) {
        this.cdnName = cdnName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
