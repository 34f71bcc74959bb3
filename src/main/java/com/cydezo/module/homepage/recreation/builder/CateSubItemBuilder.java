/*
 * Turns a category's room list into a flat list of typed CateSubMultipleItem entries.
 * buildCateSubItems puts one data-less type-3 item first, then appends whatever buildRoomItems
 * makes from categorySubBean.roomList. buildRoomItems picks each room's type from the tab id, the
 * room's screen and its liveType, and sets column to the index mod 2 so items alternate between
 * two columns.
 */
package com.cydezo.module.homepage.recreation.builder;

import com.cydezo.module.homepage.entity.CateSubAndRecommendAnchor;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.recreation.entity.CateSubMultipleItem;

import java.util.ArrayList;
import java.util.List;

public class CateSubItemBuilder {

    public CateSubItemBuilder() {
    }


    /**
     * 展示分类以及房间列表
     */
    public static List<CateSubMultipleItem> buildCateSubItems(CateSubAndRecommendAnchor cateSubAndRecommendAnchor, String TabID) {
        List<CateSubMultipleItem> cateSubItems = new ArrayList<>();
        // The argument and its categorySubBean must be non-null; a null or empty roomList is
        // allowed and yields a list holding only the type-3 item.
        List<LiveRoomInfoBean> liveRoomInfoBeans = cateSubAndRecommendAnchor.categorySubBean.roomList;

        cateSubItems.add(new CateSubMultipleItem(3, null));
        List<CateSubMultipleItem> roomItems = buildRoomItems(liveRoomInfoBeans, TabID);
        cateSubItems.addAll(roomItems);
        return cateSubItems;
    }

    /**
     * 展示房间列表
     */
    public static List<CateSubMultipleItem> buildRoomItems(List<LiveRoomInfoBean> list, String TabID) {
        List<CateSubMultipleItem> roomItems = new ArrayList<>();
        // Null or empty input returns an empty list instead of throwing.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                LiveRoomInfoBean liveRoomInfoBean = list.get(i);
                // Type choice: tab "showing" with screen 1 gives 5 when liveType is 1, else 2; tab
                // "yuyin" gives 6 whatever the room; any other case gives 4 when liveType is 1,
                // else 1. For example, tab "showing" with screen 0 and liveType 1 falls through to
                // the last branch and gets 4. A null TabID matches neither literal and takes that
                // last branch.
                if (liveRoomInfoBean.screen == 1 && "showing".equals(TabID)) {//此处为横屏的所有的卡片，包括游戏卡和电台卡UI不同，但是处理一样
                    if (liveRoomInfoBean.liveType == 1) {//电台卡
                        CateSubMultipleItem roomItem = new CateSubMultipleItem(5, liveRoomInfoBean);
                        // column comes from the position in the input list, so index 3 gives
                        // column 1.
                        roomItem.column = i % 2;
                        roomItems.add(roomItem);
                    } else {//游戏卡
                        CateSubMultipleItem roomItem = new CateSubMultipleItem(2, liveRoomInfoBean);
                        roomItem.column = i % 2;
                        roomItems.add(roomItem);
                    }
                } else {
                    if ("yuyin".equals(TabID)) {//电台卡
                        CateSubMultipleItem roomItem = new CateSubMultipleItem(6, liveRoomInfoBean);
                        roomItem.column = i % 2;
                        roomItems.add(roomItem);
                    } else {
                        if (liveRoomInfoBean.liveType == 1) {//电台卡，有可能是有音频的那一类
                            CateSubMultipleItem roomItem = new CateSubMultipleItem(4, liveRoomInfoBean);
                            roomItem.column = i % 2;
                            roomItems.add(roomItem);
                        } else {
                            CateSubMultipleItem roomItem = new CateSubMultipleItem(1, liveRoomInfoBean);
                            roomItem.column = i % 2;
                            roomItems.add(roomItem);
                        }
                    }
                }
            }
        }

        return roomItems;

    }


}
