/*
 * Turns the home recommend response into the flat, typed row list of a scrolling page, then
 * patches that list with ad content. fromRecommend emits rows in a fixed order: a banner row (type
 * 7) first in every case, then optional search (11), the category grid (5), a recommend block of
 * header (3), rooms and end row (4), and finally the feed sections from fromFeeds. mergeIntoList
 * relies on the need_category_name flag that fromLiveRooms sets, and applyBannerAds on the banner
 * sitting at index 0. The mappers write into the response beans they read.
 */
package com.cydezo.module.homepage.index.scroll;

import com.cydezo.module.homepage.entity.BannerData;
import com.cydezo.module.homepage.entity.CategoryBean;
import com.cydezo.module.homepage.entity.FeedBean;
import com.cydezo.module.homepage.entity.ItemLiveInfoHeader;
import com.cydezo.module.homepage.entity.ItemRecommend;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.entity.Recommend;
import com.cydezo.module.homepage.entity.RecommendBean;
import com.sh.sc.session.model.HomeAdsModel;
import com.sh.sc.session.model.LiveAdsBannerModel;
import com.sh.sc.session.model.bean.AdsBean;

import java.util.ArrayList;
import java.util.List;

public class ItemRecommendMapper {
    /**
     * Trace: two banners, no search, three categories, a recommend list of two rooms and one feed
     * of two rooms give ten rows typed 7, 5, 3, room, room, 4, 3, room, room, 6. recommend itself
     * must be non-null.
     */
    public static List<ItemRecommend> fromRecommend(Recommend recommend) {
        List<ItemRecommend> items = new ArrayList<>();
        //add banner
        List<BannerData> bannerDataList = recommend.banner;
        if (null != bannerDataList && bannerDataList.size() > 0) {
            items.add(new ItemRecommend(7, bannerDataList));
        } else {
            // An empty banner still gets its type 7 row, so the banner slot stays at index 0,
            // where applyBannerAds looks for it.
            items.add(new ItemRecommend(7, null));
        }
        // 搜索
        if (null != recommend.search) {
            items.add(new ItemRecommend(11, recommend.search));
        }
        // 分类
        List<CategoryBean> categoryBeans = recommend.category;
        if (null != categoryBeans && categoryBeans.size() > 0) {
            // 添加更多
            CategoryBean categoryMore = new CategoryBean();
            // The extra entry with id -1 is appended to the response's own category list, so
            // mapping the same Recommend twice leaves two such entries in it.
            categoryMore.name = "更多";
            categoryMore.id = -1;
            categoryBeans.add(categoryMore);
            items.add(new ItemRecommend(5, categoryBeans));
        }

        // 直播推荐
        RecommendBean recommendBean = recommend.recommend;
        // The recommend block is emitted only with at least one room, and then its header row and
        // end row (type 4) frame the room rows.
        boolean isValidRecommend = (null != recommendBean && null != recommendBean.list && recommendBean.list.size() > 0);
        if (isValidRecommend) {
            ItemLiveInfoHeader itemRecommendHeader = new ItemLiveInfoHeader();
            itemRecommendHeader.id = recommendBean.id;
            itemRecommendHeader.name = recommendBean.name;
            itemRecommendHeader.slug = recommendBean.slug;
            itemRecommendHeader.category_more = recommendBean.category_more;
            itemRecommendHeader.icon = recommendBean.icon;
            itemRecommendHeader.screen = recommendBean.screen;
            itemRecommendHeader.textLink = recommendBean.textLink;
            items.add(new ItemRecommend(3, itemRecommendHeader));
            List<ItemRecommend> rooms = fromLiveRooms(recommendBean.list);
            items.addAll(rooms);
            items.add(new ItemRecommend(4, null));
        }
        //feeds
        List<ItemRecommend> feeds = fromFeeds(recommend.feed);
        items.addAll(feeds);
        return items;
    }

    /**
     * Each feed yields a header row (3), its rooms, and a footer row (6) carrying the same header
     * object; a null or empty feed list gives an empty result. Each feedBean.list is read without
     * a null check, so it must be present.
     */
    public static List<ItemRecommend> fromFeeds(List<FeedBean> feedBeanList) {
        List<ItemRecommend> feeds = new ArrayList<>();
        boolean isValidFeed = (null != feedBeanList && feedBeanList.size() > 0);
        if (isValidFeed) {
            for (FeedBean feedBean : feedBeanList) {
                ItemLiveInfoHeader header = new ItemLiveInfoHeader();
                header.id = feedBean.id;
                header.name = feedBean.name;
                header.slug = feedBean.slug;
                header.category_more = feedBean.category_more;
                header.icon = feedBean.icon;
                header.screen = feedBean.screen;
                header.textLink = feedBean.textLink;
                feeds.add(new ItemRecommend(3, header));
                for (int i = 0; i < feedBean.list.size(); i++) {
                    LiveRoomInfoBean liveRoomInfoBean = feedBean.list.get(i);
                    // 不需要显示分区名
                    liveRoomInfoBean.need_category_name = false;
                    liveRoomInfoBean.index = i;
                    // The feed's screen string goes through toInt, so a missing or malformed value
                    // reads as 0: screen 0 makes a type 0 row, and anything else, such as "1",
                    // makes a type 2 row.
                    liveRoomInfoBean.screen = LiveRoomListBuilder.toInt(feedBean.screen);
                    ItemRecommend item = new ItemRecommend(liveRoomInfoBean.screen == 0 ? 0 : 2,
                            liveRoomInfoBean);
                    // Column restarts at 0 for each feed, because i counts within one feed's list.
                    item.column = i % 2;
                    feeds.add(item);
                }
                feeds.add(new ItemRecommend(6, header));
            }
        }
        return feeds;
    }

    /**
     * Rooms here are flagged need_category_name, which is the flag mergeIntoList searches for.
     * Rows with isSpecial 1 get type 1 and all others type 0, whatever their screen value. list
     * must be non-null.
     */
    public static List<ItemRecommend> fromLiveRooms(List<LiveRoomInfoBean> list) {
        List<ItemRecommend> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            LiveRoomInfoBean model = list.get(i);
            model.need_category_name = true;
            model.index = i;
            ItemRecommend item = new ItemRecommend(model);
            // 左右区分根据 0，1区分
            item.column = i % 2;
            if (1 == model.isSpecial) {
                item.type = 1;
            } else if (1 == model.screen) {
                item.type = 0;
            } else {
                item.type = 0;
            }

            items.add(item);
        }
        return items;
    }

    public static void mergeIntoList(List<ItemRecommend> items, List<ItemRecommend> recs) {
        int startIndex = -1;
        int endIndex = -1;
        // The scan finds the first run of room rows (types 0, 1, 2) that starts with a flagged
        // room: startIndex is that row and endIndex the first non-room row after it. Unflagged
        // room rows before the run are passed over.
        for (int i = 0; i < items.size(); i++) {
            ItemRecommend item = items.get(i);
            boolean inRoom = item.type == 0 || item.type == 1 || item.type == 2;
            boolean inRoomStart = inRoom && startIndex < 0;
            boolean inRoomEnd = !inRoom && startIndex >= 0;
            if (inRoomStart) {
                LiveRoomInfoBean room = (LiveRoomInfoBean) item.data;
                // 有分区需要渲染分区的直播间的开始
                if (room.need_category_name && startIndex < 0) {
                    startIndex = i;
                } else if (!room.need_category_name && startIndex >= 0) {
                    endIndex = i;
                    break;
                }

            } else if (inRoomEnd) {
                endIndex = i;
                // 找到结束位置 退出循环
                break;
            }
        }
        // 从startIndex开始替换或插入
        for (int i = 0; i < recs.size(); i++) {
            // Recs overwrite the run slot by slot, and any surplus is inserted after it. Example:
            // startIndex 3, endIndex 7 and six recs replace positions 3 to 6 and insert at 7 and
            // 8, pushing the end row down. If the run reaches the list end, endIndex stays -1 and
            // every rec is inserted ahead of the existing rooms. Without any flagged room,
            // startIndex stays -1.
            ItemRecommend ad = recs.get(i);
            ad.column = i % 2;
            int index = i + startIndex;
            if (index < endIndex) {
                if (ad.type == 2) {
                    ad.type = 0;
                }
                items.set(index, ad);
            } else {
                if (ad.type == 2) {
                    ad.type = 0;
                }
                items.add(index, ad);
            }
        }
    }

    // 加载home的广告数据
    public static List<ItemRecommend> fromHomeAds(HomeAdsModel homeAdsModel) {
        // Yields up to two rows: type 8 from the first ad of list one and type 9 from the first ad
        // of list two, each kept only when its first material has a non-empty src. Before
        // wrapping, the ad's posIndex is copied into that material's adsIndex.
        List<ItemRecommend> items = new ArrayList<>();

        if (null != homeAdsModel.getAdsListOne() &&
                homeAdsModel.getAdsListOne().size() > 0 &&
                homeAdsModel.getAdsListOne().get(0).getMaterial() != null &&
                !homeAdsModel.getAdsListOne().get(0).getMaterial().get(0).getSrc().isEmpty()) {
            homeAdsModel.getAdsListOne().get(0).getMaterial().get(0).setAdsIndex(homeAdsModel.getAdsListOne().get(0).getPosIndex());
            items.add(new ItemRecommend(8, homeAdsModel.getAdsListOne().get(0)));
        }
        if (null != homeAdsModel.getAdsListTwo() &&
                homeAdsModel.getAdsListTwo().size() > 0 &&
                homeAdsModel.getAdsListTwo().get(0).getMaterial() != null &&
                !homeAdsModel.getAdsListTwo().get(0).getMaterial().get(0).getSrc().isEmpty()) {
            homeAdsModel.getAdsListTwo().get(0).getMaterial().get(0).setAdsIndex(homeAdsModel.getAdsListTwo().get(0).getPosIndex());
            items.add(new ItemRecommend(9, homeAdsModel.getAdsListTwo().get(0)));
        }
        return items;
    }

    public static List<ItemRecommend> applyBannerAds(List<ItemRecommend> items, LiveAdsBannerModel adsBannerModel) {
        // Acts only when row 0 is the banner (type 7) and the first ad has exactly two materials;
        // otherwise the list is returned unchanged. The same list object is modified and returned.
        ItemRecommend bannerItem = items.get(0);
        if (7 == bannerItem.type) {
            List<BannerData> newBannerDataList = new ArrayList<>();
            List<BannerData> bannerDataList = (List<BannerData>) bannerItem.data;

            BannerData item = new BannerData();
            List<AdsBean> list = adsBannerModel.getAdsList();
            if (list != null && list.size() > 0) {
                AdsBean first = list.get(0);
                if (first != null) {
                    List<AdsBean.MaterialBean> materialBeans = first.getMaterial();
                    if (null != materialBeans && materialBeans.size() == 2) {
                        AdsBean.MaterialBean backGround = materialBeans.get(0);
                        AdsBean.MaterialBean front = materialBeans.get(1);
                        // In either arrival order, the material 671 high becomes thumb_backnew and
                        // the 383-high one supplies thumb_frontnew, the link and the monitors. Any
                        // other height pair adds no ad entry.
                        int backH = backGround.getH();
                        int frontH = front.getH();
                        if (backH > frontH) {
                            if (backH == 671 && frontH == 383) {
                                // Links starting with "fennevel" are typed "app", and all others
                                // "ad".
                                if (front.getLn().startsWith("fennevel")) {
                                    item.type = "app";
                                } else {
                                    item.type = "ad";
                                }
                                item.link = front.getLn();
                                item.thumb_backnew = backGround.getSrc();
                                item.thumb_frontnew = front.getSrc();
                                item.monitors = front.getMonitors();
                                newBannerDataList.add(item);
                            }
                        } else if (frontH == 671 && backH == 383) {
                            if (backGround.getLn().startsWith("fennevel")) {
                                item.type = "app";
                            } else {
                                item.type = "ad";
                            }
                            item.link = backGround.getLn();
                            item.thumb_backnew = front.getSrc();
                            item.thumb_frontnew = backGround.getSrc();
                            item.monitors = backGround.getMonitors();
                            newBannerDataList.add(item);
                        }
                        // The banner row is rebuilt even when no ad entry was made, and an added
                        // ad entry comes first, ahead of the existing banners.
                        newBannerDataList.addAll(bannerDataList);
                        items.set(0, new ItemRecommend(7, newBannerDataList));
                    }
                }
            }
        }
        return items;
    }
}
