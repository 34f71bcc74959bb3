/*
 * Bundles three result parts into one object: the recommemdAnchors list, a Recommend, and a
 * GiftRankBean list.
 */
package com.cydezo.module.homepage.entity;

import java.io.Serializable;
import java.util.List;

public class RecreationRecommendBean implements Serializable {

    public List<RecommendAnchorBean> recommemdAnchors;

    public Recommend recommend;

    public List<GiftRankBean> giftRankBeans;
}
