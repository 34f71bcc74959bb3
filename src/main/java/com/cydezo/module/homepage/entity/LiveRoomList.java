/*
 * Holds one page of results: the total, page, size and pageCount counts alongside lists of rooms,
 * chat groups, room groups, dynamic groups, banners and recommendations.
 */
package com.cydezo.module.homepage.entity;

import java.util.List;

public class LiveRoomList {

  public int total;
  public String icon;
  public int page;
  public int size;

  public List<LiveRoomModel> data;
  public int pageCount;// 总页数
  public List<ChatGroupBean> chatGroups;
  public List<ListLiveRoomModel> groups;
  public List<ListDynamicData> dynamic;
  public List<BannerData> banner;
  public List<ItemRecommend> recommend;

  @Override public String toString() {
    // Prints only the two counts, for example "total=40 pageCount=2 " with a trailing space, and
    // none of the lists.
    return "total=" + total + " pageCount=" + pageCount + " ";
  }
}
