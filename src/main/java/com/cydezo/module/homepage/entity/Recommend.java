/*
 * Groups one recommendation payload into public fields: banner, category and feed lists, a single
 * RecommendBean, and a SearchKey holding text.
 */
package com.cydezo.module.homepage.entity;

import java.io.Serializable;
import java.util.List;

public class Recommend implements Serializable{
    public List<BannerData> banner;
    public RecommendBean recommend;
    public List<CategoryBean> category;
    public SearchKey search;
    public List<FeedBean> feed;

    public static class SearchKey{
        public String text;
    }
}
