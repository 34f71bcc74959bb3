package com.cydezo.module.homepage.entity;

import java.io.Serializable;

/**
 * Text link shown at the right of a list header: type 1 and 3 open link, 4 opens a page, 2 opens
 * the room in link_object.
 */
public class TextLinkBean implements Serializable {
    public int type;
    public String text;
    public String link;
    public LinkObjectBean link_object;
}
