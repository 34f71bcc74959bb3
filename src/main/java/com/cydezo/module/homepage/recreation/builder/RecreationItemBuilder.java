/*
 * Assembles the flat, typed RecreationRecommendMultipleItem lists for the recommendation and
 * recreation pages. buildRecommendItems and buildRecreationItems place banners, then a header with
 * rooms from buildRoomItemsWithCategory closed by a type-9 item, then feed sections from
 * buildFeedItems. mergeItems later swaps fresh rooms into that recommend span of an existing list,
 * finding it through the need_category_name flag that the two room builders write onto the
 * caller's beans. The ad builders return up to two separate ad items.
 */
package com.cydezo.module.homepage.recreation.builder;

import com.cydezo.module.homepage.entity.BannerData;
import com.cydezo.module.homepage.entity.FeedBean;
import com.cydezo.module.homepage.entity.GiftRankBean;
import com.cydezo.module.homepage.entity.ItemLiveInfoHeader;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.entity.Recommend;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.entity.RecommendBean;
import com.cydezo.module.homepage.entity.RecreationRecommendBean;
import com.cydezo.module.homepage.recreation.entity.RecreationRecommendMultipleItem;
import com.sh.sc.session.model.HomeAdsModel;
import com.sh.sc.session.model.RecreationAdsModel;

import java.util.ArrayList;
import java.util.List;

public class RecreationItemBuilder {


    /**
     * Output order: banner item (type 1) if banners exist, then header (4), rooms and a type-9
     * item if the recommend block has rooms, then all feed sections. recommend must be non-null; a
     * null feed list adds nothing.
     */
    public static List<RecreationRecommendMultipleItem> buildRecommendItems(Recommend recommend) {

        List<RecreationRecommendMultipleItem> recommendItems = new ArrayList<>();

        List<BannerData> banners = recommend.banner;
        List<FeedBean> feeds = recommend.feed;
        RecommendBean recommendBean = recommend.recommend;

        if (banners != null && banners.size() > 0) {
            recommendItems.add(new RecreationRecommendMultipleItem(1, banners));
        }

        // The whole block, header included, is skipped when the bean or its list is null or empty,
        // so a header never appears without rooms.
        boolean hasRecommend = recommendBean != null && recommendBean.list != null && recommendBean.list.size() > 0;

        if (hasRecommend) {
            ItemLiveInfoHeader liveInfoHeader = new ItemLiveInfoHeader();
            liveInfoHeader.id = recommendBean.id;
            liveInfoHeader.name = recommendBean.name;
            liveInfoHeader.slug = recommendBean.slug;
            liveInfoHeader.category_more = recommendBean.category_more;
            liveInfoHeader.icon = recommendBean.icon;
            liveInfoHeader.screen = recommendBean.screen;
            liveInfoHeader.textLink = recommendBean.textLink;
            recommendItems.add(new RecreationRecommendMultipleItem(4, liveInfoHeader));

            //房间列表
            List<RecreationRecommendMultipleItem> roomItems = buildRoomItemsWithCategory(recommendBean.list);
            recommendItems.addAll(roomItems);
            recommendItems.add(new RecreationRecommendMultipleItem(9, null));
        }

        //Feed列表
        List<RecreationRecommendMultipleItem> feedItems = buildFeedItems(feeds);
        recommendItems.addAll(feedItems);

        return recommendItems;

    }






    /**
     * 构建Feed项目
     */
    public static List<RecreationRecommendMultipleItem> buildFeedItems(List<FeedBean> feedBeanList) {
        List<RecreationRecommendMultipleItem> items = new ArrayList<>();

        // Null or empty input returns an empty list.
        boolean hasFeed = feedBeanList != null && feedBeanList.size() > 0;

        if (hasFeed) {
            // Each feed becomes a header (type 4), its rooms, and a type-6 item reusing the same
            // header object; feeds with 3 and 2 rooms give 4,r,r,r,6,4,r,r,6, nine items.
            for (int j = 0; j < feedBeanList.size(); j++) {
                FeedBean liveInfo = feedBeanList.get(j);
                //先展示Header
                ItemLiveInfoHeader liveInfoHeader = new ItemLiveInfoHeader();
                liveInfoHeader.id = liveInfo.id;
                liveInfoHeader.name = liveInfo.name;
                liveInfoHeader.slug = liveInfo.slug;
                liveInfoHeader.category_more = liveInfo.category_more;
                liveInfoHeader.icon = liveInfo.icon;
                liveInfoHeader.screen = liveInfo.screen;
                liveInfoHeader.textLink = liveInfo.textLink;

                // liveInfo.list is read without a null check below, so each feed must carry a
                // list; an empty one gives a header followed directly by the type-6 item.
                items.add(new RecreationRecommendMultipleItem(4, liveInfoHeader));

                //再展示内容，根据screen决定类型
                for (int i = 0; i < liveInfo.list.size(); i++) {
                    LiveRoomInfoBean info = liveInfo.list.get(i);
                    // False keeps feed rooms from opening the recommend span in mergeItems.
                    info.need_category_name = false;
                    RecreationRecommendMultipleItem roomItem = new RecreationRecommendMultipleItem(info);
                    // i indexes the current feed's list, so column restarts at 0 for each feed.
                    roomItem.column = i % 2;

                    int screen;
                    try {
                        // A null or non-numeric screen string makes parseInt throw, and screen
                        // falls back to 0. So "1" gives type 8, "0" or "abc" give type 5, and "2"
                        // keeps the constructor's type.
                        screen = Integer.parseInt(liveInfoHeader.screen);
                    } catch (Exception e) {
                        e.printStackTrace();
                        screen = 0;
                    }
                    // 其他 screen 值保留构造时的类型
                    if (1 == screen)
                        roomItem.type = 8;
                    else if (0 == screen)
                        roomItem.type = 5;

                    items.add(roomItem);
                }

                //展示More显示
                items.add(new RecreationRecommendMultipleItem(6, liveInfoHeader));
            }
        }

        return items;
    }






    /**
     * 新版娱乐界面的列表项
     */
    public static List<RecreationRecommendMultipleItem> buildRecreationItems(RecreationRecommendBean recreationRecommendBean) {

        // Same layout as buildRecommendItems plus a gift-rank item (type 3) right after the banner
        // and a recommended-anchor item (type 2) between the recommend block and the feeds. Each
        // is left out when its list is null or empty; the bean and its recommend must be non-null.
        List<RecreationRecommendMultipleItem> recreationItems = new ArrayList<>();

        List<RecommendAnchorBean> recommemdAnchors = recreationRecommendBean.recommemdAnchors;

        List<GiftRankBean> giftRankBeans = recreationRecommendBean.giftRankBeans;

        Recommend recommend = recreationRecommendBean.recommend;
        List<BannerData> banners = recommend.banner;
        List<FeedBean> feeds = recommend.feed;
        RecommendBean recommendBean = recommend.recommend;


        if (banners != null && banners.size() > 0) {
            recreationItems.add(new RecreationRecommendMultipleItem(1, banners));
        }
        if (giftRankBeans != null && giftRankBeans.size() > 0) {
            recreationItems.add(new RecreationRecommendMultipleItem(3, giftRankBeans));
        }

        boolean hasRecommend = recommendBean != null && recommendBean.list != null && recommendBean.list.size() > 0;
        if (hasRecommend) {
            ItemLiveInfoHeader liveInfoHeader = new ItemLiveInfoHeader();
            liveInfoHeader.id = recommendBean.id;
            liveInfoHeader.name = recommendBean.name;
            liveInfoHeader.slug = recommendBean.slug;
            liveInfoHeader.category_more = recommendBean.category_more;
            liveInfoHeader.icon = recommendBean.icon;
            liveInfoHeader.screen = recommendBean.screen;
            liveInfoHeader.textLink = recommendBean.textLink;
            recreationItems.add(new RecreationRecommendMultipleItem(4, liveInfoHeader));

            //房间列表
            List<RecreationRecommendMultipleItem> roomItems = buildRoomItemsWithCategory(recommendBean.list);
            recreationItems.addAll(roomItems);
            recreationItems.add(new RecreationRecommendMultipleItem(9, null));
        }
        // Placed after the type-9 item, so mergeItems, which stops at the first non-room item
        // after the span, never reaches the anchors.
        if (recommemdAnchors != null && recommemdAnchors.size() > 0) {
            recreationItems.add(new RecreationRecommendMultipleItem(2, recommemdAnchors));
        }
        //Feed列表
        List<RecreationRecommendMultipleItem> feedItems = buildFeedItems(feeds);
        recreationItems.addAll(feedItems);

        return recreationItems;
    }




    /*
    * 展示房间列表，包含分类信息
    */
    public static List<RecreationRecommendMultipleItem> buildRoomItemsWithCategory(List<LiveRoomInfoBean> list) {
        // list is not null-checked; both callers reach here only after hasRecommend confirmed a
        // non-empty list.
        List<RecreationRecommendMultipleItem> roomItems = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            LiveRoomInfoBean info = list.get(i);
            // True marks these rooms as the span mergeItems searches for.
            info.need_category_name = true;
            RecreationRecommendMultipleItem roomItem = new RecreationRecommendMultipleItem(info);
            roomItem.column = i % 2;
            // isSpecial 1 gives type 7; every other room gets 5 whatever its screen, so rooms from
            // here are only 5 or 7.
            if (1 == info.isSpecial) {
                roomItem.type = 7;
            } else if (1 == info.screen) {
                roomItem.type = 5;
            } else {
                roomItem.type = 5;
            }

            roomItems.add(roomItem);
        }

        return roomItems;
    }







    /**
     * Overwrites the recommend rooms inside mSouceItems, in place, with adapterItems. Start is the
     * first item of type 5, 7 or 8 whose room has need_category_name true; end is the first later
     * item of another type. The source must hold such a span followed by a non-room item, and
     * room-type items up to the span must carry a LiveRoomInfoBean, since their data is cast.
     */
    public static void mergeItems(List<RecreationRecommendMultipleItem> mSouceItems, List<RecreationRecommendMultipleItem> adapterItems) {

        int mSourceStartIndex = -1;
        int mSourceEndIndex = -1;

        for (int j = 0; j < mSouceItems.size(); j++) {
            RecreationRecommendMultipleItem multipleItem = mSouceItems.get(j);
            // Once start is set, room-type items count as neither start nor end, so the scan walks
            // past them to the first non-room item.
            boolean isStart = (multipleItem.type == 5 || multipleItem.type == 7 || multipleItem.type == 8) && mSourceStartIndex < 0;

            boolean isEnd = (multipleItem.type != 5 && multipleItem.type != 7 && multipleItem.type != 8) && mSourceStartIndex >= 0;

            if (isStart) {
                LiveRoomInfoBean room = (LiveRoomInfoBean) multipleItem.data;
                // A room with the flag false, such as a feed room, does not open the span and the
                // scan moves on.
                if (room.need_category_name && mSourceStartIndex < 0) {
                    mSourceStartIndex = j;
                } else if (!room.need_category_name && mSourceStartIndex >= 0) {
                    mSourceEndIndex = j;
                    break;
                }
            } else if (isEnd) {
                mSourceEndIndex = j;
                break;
            }
        }

        // Example: source [1, 4, 5, 5, 5, 9] gives start 2, end 5. Four new items overwrite 2 to 4
        // and insert the fourth at 5, pushing type 9 to 6; two new items overwrite 2 and 3 and
        // leave the old room at 4.
        for (int i = 0; i < adapterItems.size(); i++) {
            RecreationRecommendMultipleItem multipleItem = adapterItems.get(i);
            multipleItem.column = i % 2;
            if (i + mSourceStartIndex < mSourceEndIndex) { //直接设置
                // Type 8 becomes 5 in both branches, so merged rooms never keep 8.
                if (multipleItem.type == 8) {
                    multipleItem.type = 5;
                }
                mSouceItems.set(i + mSourceStartIndex, multipleItem);
            } else { //直接添加
                if (multipleItem.type == 8) {
                    multipleItem.type = 5;
                }
                mSouceItems.add(i + mSourceStartIndex, multipleItem);
            }
        }
    }





    /* ---------------------------------------以下是推荐页面关于广告------------------------*/


    /**
     * 创建广告对象
     */
    public static List<RecreationRecommendMultipleItem> buildAdsItems(HomeAdsModel homeAdsModel) {
        // Only the first entry of each ad list and its first material are used. List one and its
        // first entry must exist; list two may be null. An item is added when the material list is
        // non-null and the first src is non-empty: type 10 for list one, 11 for list two, holding
        // the material.
        List<RecreationRecommendMultipleItem> adsItems = new ArrayList<>();
        if (homeAdsModel.getAdsListOne().get(0).getMaterial() != null && !homeAdsModel.getAdsListOne().get(0).getMaterial().get(0).getSrc().isEmpty()) {
            RecreationRecommendMultipleItem ads = new RecreationRecommendMultipleItem(10, homeAdsModel.getAdsListOne().get(0).getMaterial().get(0));
            adsItems.add(ads);

        }

        if (homeAdsModel.getAdsListTwo() != null && homeAdsModel.getAdsListTwo().get(0).getMaterial() != null && !homeAdsModel.getAdsListTwo().get(0).getMaterial().get(0).getSrc().isEmpty()) {
            RecreationRecommendMultipleItem ads = new RecreationRecommendMultipleItem(11, homeAdsModel.getAdsListTwo().get(0).getMaterial().get(0));
            adsItems.add(ads);
        }
        return adsItems;
    }


    /**
     * 增加娱乐的广告
     */
    public static List<RecreationRecommendMultipleItem> buildRecreationAdsItems(RecreationAdsModel recreationAdsModel) {
        // Same checks as buildAdsItems, but each item holds the whole ad entry, and the entry's
        // posIndex is first copied onto its first material with setAdsIndex.
        List<RecreationRecommendMultipleItem> adsItems = new ArrayList<>();
        if (recreationAdsModel.getAdsListOne().get(0).getMaterial() != null && !recreationAdsModel.getAdsListOne().get(0).getMaterial().get(0).getSrc().isEmpty()) {
            recreationAdsModel.getAdsListOne().get(0).getMaterial().get(0).setAdsIndex(recreationAdsModel.getAdsListOne().get(0).getPosIndex());
            RecreationRecommendMultipleItem ads = new RecreationRecommendMultipleItem(10, recreationAdsModel.getAdsListOne().get(0));
            adsItems.add(ads);

        }

        if (recreationAdsModel.getAdsListTwo() != null && recreationAdsModel.getAdsListTwo().get(0).getMaterial() != null && !recreationAdsModel.getAdsListTwo().get(0).getMaterial().get(0).getSrc().isEmpty()) {
            recreationAdsModel.getAdsListTwo().get(0).getMaterial().get(0).setAdsIndex(recreationAdsModel.getAdsListTwo().get(0).getPosIndex());
            RecreationRecommendMultipleItem ads = new RecreationRecommendMultipleItem(11, recreationAdsModel.getAdsListTwo().get(0));
            adsItems.add(ads);
        }
        return adsItems;
    }


}
