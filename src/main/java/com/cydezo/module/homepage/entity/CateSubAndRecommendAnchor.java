/*
 * Pairs a category sub-page payload with a list of recommended anchors.
 */
package com.cydezo.module.homepage.entity;

import java.io.Serializable;
import java.util.List;

public class CateSubAndRecommendAnchor implements Serializable {
    public CategorySubBean categorySubBean;
    public List<RecommendAnchorBean> recommendAnchors;
}
