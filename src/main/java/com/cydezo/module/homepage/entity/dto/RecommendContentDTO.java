package com.cydezo.module.homepage.entity.dto;

import com.sh.sc.session.model.RecommendContentBean;

import java.util.List;

/**
 * A page of pastime content; is_follow is 1 when the page is the follow recommendation.
 */
public class RecommendContentDTO {
    public int is_follow;
    public List<RecommendContentBean> list;
}
