/*
 * Serializable pair of a cdn string and its list of YoungLineBean lines.
 */
package com.cydezo.module.homepage.entity;

import java.io.Serializable;
import java.util.List;

public class LiveInfoBean implements Serializable {
    public String cdn;
    public List<YoungLineBean> lines;
}
