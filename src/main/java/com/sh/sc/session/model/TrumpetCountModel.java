/*
 * A typed response whose data has world and zone counts; either may be null, and amount reads 0
 * when unset.
 */
package com.sh.sc.session.model;

import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * 喇叭剩余数量: world 为全站喇叭, zone 为房间喇叭.
 */
public class TrumpetCountModel extends GeneralResponse<TrumpetCountModel.DataBean> {

    public static class DataBean {
        public Trumpet world;
        public Trumpet zone;
    }

    public static class Trumpet {
        public int amount;
    }
}
