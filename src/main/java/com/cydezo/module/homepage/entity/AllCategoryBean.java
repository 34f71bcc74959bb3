/*
 * Category payload made of two grouped category lists plus flat recommended and user category
 * lists.
 */
package com.cydezo.module.homepage.entity;

import java.io.Serializable;
import java.util.List;

public class AllCategoryBean implements Serializable {

    public List<CateListBean> indexCateList;
    public List<CateListBean> gameCateList;
    public List<CategoryBean> cateRecommendList;
    public List<CategoryBean> userCateList;
}
