package com.cydezo.module.awesome.view;

import com.cydezo.biz.core.base.host.PageHost;
import com.cydezo.module.awesome.model.NobleFunBean;

import java.util.List;

/**
 * 贵族权益接口
 */

public interface NobleFunView extends PageHost {
    /**
     * 设置贵族权益数据
     */
    void onNobleFunList(List<NobleFunBean.ListBean> listBeans);
}
