package com.cydezo.module.homepage.entity;

import java.io.Serializable;

/**
 * One play line of a young-mode room.
 */
public class YoungLineBean implements Serializable {
    public String src;
}
