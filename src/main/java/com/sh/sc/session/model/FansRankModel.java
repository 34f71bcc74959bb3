/*
 * Carries a count and a list of FansRankBean entries; nothing here ties count to the list's size.
 */
package com.sh.sc.session.model;

import com.sh.sc.session.model.bean.FansRankBean;

import java.io.Serializable;
import java.util.List;

public class FansRankModel implements Serializable{
    /**
     * 返回总数
     */
    public int count;

    /**
     * 返回主播守护信息
     */
    public List<FansRankBean> list;
}
