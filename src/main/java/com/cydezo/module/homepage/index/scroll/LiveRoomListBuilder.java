/*
 * Assembles the live-room list of a scrolling page. merge copies the plain room models and slots
 * extra entries (listLiveRoomModel, chatGroups and listDynamicData payloads) in at server-given
 * positions, using a SparseArray and findFreePosition so that no two entries share a key.
 * buildItemsInRange then turns a stretch of the merged list into BaseTypeItem rows with a view
 * type and an alternating column. buildHeadItems and buildItemsFromFour split that list at index
 * 4. buildAdItem and toInt serve this class and ItemRecommendMapper.
 */
package com.cydezo.module.homepage.index.scroll;

import android.util.SparseArray;

import com.cydezo.lib.util.LogUtil.Logger;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.entity.ChatGroupBean;
import com.cydezo.module.homepage.entity.ItemRecommend;
import com.cydezo.module.homepage.entity.ListDynamicData;
import com.cydezo.module.homepage.entity.ListLiveRoomModel;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.entity.LiveRoomModel;
import com.sh.sc.session.model.LiveAdsModel;
import com.sh.sc.session.model.bean.AdsBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LiveRoomListBuilder {

    /**
     * 合并LiveRoomModel
     */
    public static List<LiveRoomModel> merge(List<LiveRoomModel> liveRoomInfoBeans,
                                            List<ListLiveRoomModel> listLiveRoomModels, List<ListDynamicData> listDynamicDatas, List<ChatGroupBean> chatGroupList) {
        // The input list is copied, so the caller's list keeps its contents.
        List<LiveRoomModel> mergeList = new ArrayList<>();
        mergeList.addAll(liveRoomInfoBeans);
        // Keys are target positions, and each wrapper holds exactly one payload. Earlier
        // placements keep their key, so listLiveRoomModel entries are seated first, and later chat
        // groups and dynamic data move to the next free key on a collision.
        SparseArray<LiveRoomModel> sparseArray = new SparseArray<>();
        if (listLiveRoomModels != null) {
            Collections.sort(listLiveRoomModels);
            for (ListLiveRoomModel listLiveRoomModel : listLiveRoomModels) {
                LiveRoomModel liveRoomModel = new LiveRoomModel();
                liveRoomModel.listLiveRoomModel = listLiveRoomModel;
                int index = findFreePosition(listLiveRoomModel.position, sparseArray);
                sparseArray.put(index, liveRoomModel);
            }
        }

        // Chat groups are placed only when listLiveRoomModels is also non-null.
        if (listLiveRoomModels != null && chatGroupList != null) {
            Collections.sort(listLiveRoomModels);
            for (ChatGroupBean chatGroupBean: chatGroupList) {
                LiveRoomModel liveRoomModel = new LiveRoomModel();
                liveRoomModel.chatGroups = chatGroupBean;
                int index = findFreePosition(chatGroupBean.position, sparseArray);
                sparseArray.put(index, liveRoomModel);
            }
        }

        if (listDynamicDatas != null) {
            Collections.sort(listDynamicDatas);
            for (ListDynamicData listDynamicData : listDynamicDatas) {
                LiveRoomModel liveRoomModel = new LiveRoomModel();
                liveRoomModel.listDynamicData = listDynamicData;
                int index = findFreePosition(listDynamicData.position, sparseArray);
                sparseArray.put(index, liveRoomModel);
            }
        }

        // SparseArray iterates keys in ascending order, and each insert grows mergeList, so later
        // keys are checked against the longer list. Example: rooms R1 to R4 and a chat group G and
        // dynamic data Y, both at position 2. Y moves to key 3. Key 2 inserts G at index 1, giving
        // R1 G R2 R3 R4, and key 3 inserts Y at index 2, giving R1 G Y R2 R3 R4.
        if (sparseArray.size() > 0) {
            for (int i = 0; i < sparseArray.size(); i++) {
                int position = sparseArray.keyAt(i);
                LiveRoomModel liveRoomModel = sparseArray.get(position);
                // 如果在list长度范围内， 且不为第一个位置，则add入list
                if (position < mergeList.size() && position > 0) {
                    // An in-range entry with an empty payload is not inserted, while out-of-range
                    // entries and those at position 0 are appended whatever their payload;
                    // buildItemsInRange skips the empty ones later.
                    if (liveRoomModel.listLiveRoomModel != null && liveRoomModel.listLiveRoomModel.anchor != null && liveRoomModel.listLiveRoomModel.anchor.size() > 0)
                        mergeList.add(position - 1, liveRoomModel);
                    if (liveRoomModel.chatGroups != null && liveRoomModel.chatGroups.anchor != null && liveRoomModel.chatGroups.anchor.size() > 0)
                        mergeList.add(position - 1, liveRoomModel);
                    if (liveRoomModel.listDynamicData != null && liveRoomModel.listDynamicData.list != null && liveRoomModel.listDynamicData.list.size() > 0)
                        mergeList.add(position - 1, liveRoomModel);
                } else {
                    // 超出范围或位于首位时追加到末尾
                    mergeList.add(liveRoomModel);
                }
            }
        }
        return mergeList;
    }

    public static List<BaseTypeItem> buildHeadItems(List<LiveRoomModel> liveRoomModels) {
        // Covers indexes 0 to 3, so the list must hold at least four entries or get throws.
        return buildItemsInRange(liveRoomModels, 0, 4, 0);
    }

    public static List<BaseTypeItem> buildItems(List<LiveRoomModel> liveRoomModels, int start) {
        // start is the column of the first row, not an index: start 1 makes the first row column
        // 1.
        return buildItemsInRange(liveRoomModels, 0, liveRoomModels.size(), start);
    }


    public static List<BaseTypeItem> buildItemsFromFour(List<LiveRoomModel> liveRoomModels) {
        // Continues after the first four entries, restarting the column at 0.
        return buildItemsInRange(liveRoomModels, 4, liveRoomModels.size(), 0);
    }

    /**
     * 获取范围内LiveRoomModel中的数据，封装成BaseTypeItem对象
     */
    private static List<BaseTypeItem> buildItemsInRange(List<LiveRoomModel> liveRoomModels, int start, int end, int columnCall) {
        // end is exclusive. The column counter moves only when a row is added, so skipped empty
        // entries don't break the 0/1 alternation.
        List<BaseTypeItem> baseTypeItems = new ArrayList<>();
        int column = columnCall;
        for (int i = start; i < end; i++) {
            LiveRoomModel liveRoomModel = liveRoomModels.get(i);
            LiveRoomInfoBean liveRoomInfoBean = new LiveRoomInfoBean();
            // The three special payloads are carried over as they are and skipped when empty. A
            // plain room is copied field by field, with category_id and uid parsed by toInt and
            // need_category_name set.
            if (liveRoomModel.listLiveRoomModel != null) {
                if (liveRoomModel.listLiveRoomModel.anchor == null || liveRoomModel.listLiveRoomModel.anchor.size() <= 0)
                    continue;
                liveRoomInfoBean.listLiveRoomModel = liveRoomModel.listLiveRoomModel;
            } else if (liveRoomModel.chatGroups != null) {
                if (liveRoomModel.chatGroups.anchor == null || liveRoomModel.chatGroups.anchor.size() <= 0)
                    continue;
                liveRoomInfoBean.chatGroupBean = liveRoomModel.chatGroups;
            } else if (liveRoomModel.listDynamicData != null) {
                if (liveRoomModel.listDynamicData.list == null || liveRoomModel.listDynamicData.list.size() <= 0)
                    continue;
                liveRoomInfoBean.listDynamicData = liveRoomModel.listDynamicData;
            } else {
                liveRoomInfoBean.category_id = toInt(liveRoomModel.category_id);
                liveRoomInfoBean.category_name = liveRoomModel.category_name;
                liveRoomInfoBean.category_slug = liveRoomModel.category_slug;
                liveRoomInfoBean.no = liveRoomModel.no;
                liveRoomInfoBean.uid = toInt(liveRoomModel.uid);
                liveRoomInfoBean.title = liveRoomModel.title;
                liveRoomInfoBean.nick = liveRoomModel.nick;
                liveRoomInfoBean.screen = liveRoomModel.screen;
                liveRoomInfoBean.playerType = liveRoomModel.playerType;
                liveRoomInfoBean.view = liveRoomModel.view;
                liveRoomInfoBean.thumb = liveRoomModel.thumb;
                liveRoomInfoBean.title = liveRoomModel.title;
                liveRoomInfoBean.need_category_name = true;
                liveRoomInfoBean.leftSub = liveRoomModel.leftSub;
                liveRoomInfoBean.rightSub = liveRoomModel.rightSub;
                liveRoomInfoBean.love_cover = liveRoomModel.love_cover;
                liveRoomInfoBean.beauty_cover = liveRoomModel.beauty_cover;
                liveRoomInfoBean.stream = liveRoomModel.stream;
                liveRoomInfoBean.lineInfo = liveRoomModel.lineInfo;
                liveRoomInfoBean.nickname = liveRoomModel.nickname;
                liveRoomInfoBean.duration = liveRoomModel.duration;
                liveRoomInfoBean.playerType = liveRoomModel.playerType;
                liveRoomInfoBean.thumb_webp = liveRoomModel.thumb_webp;
                liveRoomInfoBean.videoId = liveRoomModel.videoId;
                liveRoomInfoBean.contactId = liveRoomModel.contactId;
                liveRoomInfoBean.videoType = liveRoomModel.videoType;
                liveRoomInfoBean.liveType = liveRoomModel.liveType;
                liveRoomInfoBean.totalTime=liveRoomModel.totalTime;
                liveRoomInfoBean.isPk = liveRoomModel.isPk;
                liveRoomInfoBean.pk_cover = liveRoomModel.pk_cover;
            }
            // Row types: 14 for listLiveRoomModel, 16 for chatGroupBean, 15 for listDynamicData,
            // 13 for a plain room with liveType 1, and 0 for other plain rooms.
            BaseTypeItem item = new BaseTypeItem();
            if (liveRoomInfoBean.listLiveRoomModel != null) {
                if (liveRoomModel.listLiveRoomModel.anchor == null || liveRoomModel.listLiveRoomModel.anchor.size() <= 0) {
                    continue;
                }
                item.type = 14;
            } else if (liveRoomInfoBean.chatGroupBean != null) {
                if (liveRoomModel.chatGroups.anchor == null || liveRoomModel.chatGroups.anchor.size() <= 0) {
                    continue;
                }
                item.type = 16;
            } else if (liveRoomInfoBean.listDynamicData != null) {
                if (liveRoomModel.listDynamicData.list == null || liveRoomModel.listDynamicData.list.size() <= 0) {
                    continue;
                }
                item.type = 15;
            } else {
                if (liveRoomModel.liveType == 1) {
                    item.type = 13;
                } else {
                    item.type = 0;
                }
            }
            item.data = liveRoomInfoBean;
            item.column = column % 2;
            column++;
            baseTypeItems.add(item);
        }
        return baseTypeItems;
    }

    // 递归获取最终位置index
    private static int findFreePosition(int index, SparseArray<LiveRoomModel> sparseArray) {
        // Recursion goes one level per occupied key and returns the first free key at or above
        // index, logging each step. Example: with keys 3 and 4 taken, index 3 returns 5.
        Logger.log("递归获取最终位置index:" + index);
        if (sparseArray.get(index) != null) {
            index++;
            index = findFreePosition(index, sparseArray);
        }
        return index;
    }

    /**
     * 广告
     */
    public static ItemRecommend buildAdItem(LiveAdsModel listAds) {
        // Returns a type 12 row for the first ad when its first material has a non-empty src, and
        // null otherwise, so callers must check for null.
        return (listAds.getAdsList() != null && listAds.getAdsList().size() > 0
                && listAds.getAdsList().get(0).getMaterial() != null && !listAds.getAdsList().get(0).getMaterial().get(0).getSrc().isEmpty()
                ) ? new ItemRecommend(12, listAds.getAdsList().get(0)) : null;
    }

    /**
     * The room list sends numbers as strings; a missing or malformed one reads as 0.
     */
    static int toInt(String value) {
        try {
            // Integer.parseInt(null) also throws NumberFormatException, so null lands in the catch
            // as well.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
