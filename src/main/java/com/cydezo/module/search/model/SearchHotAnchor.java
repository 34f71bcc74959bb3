/*
 * Holds one public String field, no, and nothing else.
 */
package com.cydezo.module.search.model;

public class SearchHotAnchor {
    public String no;
}
