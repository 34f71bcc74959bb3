package com.cydezo.module.awesome.view;

import com.cydezo.biz.core.base.host.PageHost;
import com.cydezo.module.awesome.model.NoblePriceModel;

import java.util.List;

/**
 * 贵族价格表
 */

public interface NoblePriceView extends PageHost {
    /**
     * 设置贵族价格表
     */
    void onNoblePrices(List<NoblePriceModel> noblePriceList);
}
