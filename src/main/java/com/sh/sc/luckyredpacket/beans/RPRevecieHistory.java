/*
 * Claim history for one red packet as returned for a single page: overall status, statistics,
 * paging, the caller's own claim and the claim records.
 */
package com.sh.sc.luckyredpacket.beans;

import java.util.List;

/**
 * 幸运红包领取记录
 */


public class RPRevecieHistory {

    public int status;
    public StatisInfo statis;
    /**
     * Paging counters that tell the caller which value to send next in the page query parameter.
     */
    public PageInfo page;
    public MeInfo me;
    public List<RPReceiveResult> list;

    public class StatisInfo {
        public DurationInfo duration;
        public CoinInfo coin;
        public NumInfo num;

        /**
         * started_at and ended_at are longs while MeInfo.got_at is a string, so times arrive in
         * two formats.
         */
        public class DurationInfo {
            public long started_at;
            public long ended_at;
        }

        public class CoinInfo {
            public int total;
            public int left;
        }

        public class NumInfo {
            public int total;
            public int left;
        }
    }

    public class PageInfo {
        public int per_page;
        public int last_page;
        public int current_page;
        public int total;
    }

    public class MeInfo {
        public int coin;
        public String got_at;
    }
}
