/*
 * Groups a list of banners with a list of feed sections.
 */
package com.cydezo.module.homepage.entity;

import java.util.List;

public class Group {

    public List<CateBanner> banner;
    public List<FeedBean> feed;
}
