/*
 * One search-matched category: id, name, slug and icon image. The class only has getters and sets
 * no field itself. It is Serializable, so it can travel in a Bundle.
 */
package com.cydezo.module.search.model;

import java.io.Serializable;

/**
 * A category matched by a search.
 */
public class SearchResultCate implements Serializable {
    private int id;
    private String name;
    private String slug;
    private String icon_image;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getIcon_image() {
        return icon_image;
    }
}
