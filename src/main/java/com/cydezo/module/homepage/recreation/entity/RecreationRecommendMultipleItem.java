package com.cydezo.module.homepage.recreation.entity;

import com.cydezo.module.homepage.entity.BaseTypeItem;

/**
 * A row of the pastime recommend list; type picks the layout of RecreationRecommendAdapter.
 */
public class RecreationRecommendMultipleItem extends BaseTypeItem {
    /**
     * A room: shown as a live item (type 5) unless the builder sets another type.
     */
    public RecreationRecommendMultipleItem(Object data) {
        this(5, data);
    }

    public RecreationRecommendMultipleItem(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
