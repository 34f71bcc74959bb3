/*
 * Response shape for a paged list of short videos: a code and message wrap a data block with total
 * count, total pages, current page, a count and the item list. Each item holds an id, thumbnail,
 * title, description, type, category, comment and view counters, duration, sort order, reason and
 * time strings.
 */
package com.cydezo.module.awesome.model;

import java.util.List;

/**
 * <p>描述：vod短视频列表model</p>
 */


public class VodManagerModel {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public int totalCount;
        public int totalPage;
        public int page;
        public int count;
        public List<ListBean> list;
        public  static class ListBean {

            public String videoId;
            public String thumb;
            public String title;
            public String describe;
            public int videoType;
            public String createAt;
            public String reason;
            public int cateId;
            public int commentCount;
            public int views;
            public int duration;
            public int sort;

            public String startTime;
            public String endTime;
        }

    }

}
