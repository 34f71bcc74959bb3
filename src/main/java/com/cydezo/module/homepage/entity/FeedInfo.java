/*
 * Feed response combining one feed section with banners and categories.
 */
package com.cydezo.module.homepage.entity;

import java.io.Serializable;
import java.util.List;

public class FeedInfo implements Serializable {
    public FeedBean feed;
    public List<BannerData> banner;
    public List<CategoryBean> category;
}
