package com.cydezo.biz.strategy.config;

import com.google.gson.reflect.TypeToken;
import com.cydezo.biz.strategy.BagApi;
import com.cydezo.lib.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.models.data.VersionListData;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * 礼物配置管理: keeps the last good gift list in memory and in preferences, and picks gifts out of
 * it by id, room and category.
 */
public class GiftConfigManager {

    private static final String KEY = "GiftConfig";
    private static volatile GiftConfigManager instance;

    private volatile List<GiftConfig> gifts;

    public static GiftConfigManager getInstance() {
        if (instance == null) {
            synchronized (GiftConfigManager.class) {
                if (instance == null) {
                    instance = new GiftConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Asks the server for the gift list; a good answer replaces the kept one. The flag is kept
     * for the callers; every call asks the server.
     */
    public Observable<GeneralResponse<VersionListData<GiftConfig>>> fetchGiftConfig(boolean force) {
        return ApiFactory.create(BagApi.class).getGiftConfig().doOnNext(this::cacheResponse);
    }

    public Observable<GeneralResponse<VersionListData<GiftConfig>>> requestGiftConfig(boolean force) {
        return fetchGiftConfig(force);
    }

    public Observable<GeneralResponse<VersionListData<GiftConfig>>> loadGiftConfig(boolean force) {
        return fetchGiftConfig(force);
    }

    private synchronized void cacheResponse(GeneralResponse<VersionListData<GiftConfig>> response) {
        // Failed or empty answers are dropped, so a good list is never replaced by an empty one.
        if (!ApiMigrater.isSuccess(response) || response.data == null || response.data.isEmpty()) {
            return;
        }
        gifts = response.data.list;
        PreferenceUtils.getInstance("com.dravavik.live.tv").putObject(KEY, response);
    }

    public synchronized List<GiftConfig> getAllGifts() {
        if (gifts == null) {
            GeneralResponse<VersionListData<GiftConfig>> stored = PreferenceUtils.getInstance("com.dravavik.live.tv")
                    .getObject(KEY, new TypeToken<GeneralResponse<VersionListData<GiftConfig>>>() {
                    });
            if (stored != null && stored.data != null && stored.data.list != null) {
                gifts = stored.data.list;
            }
        }
        return gifts == null ? new ArrayList<>() : gifts;
    }

    public List<GiftConfig> getAllGiftList() {
        return getAllGifts();
    }

    public synchronized void clear() {
        gifts = null;
        PreferenceUtils.getInstance("com.dravavik.live.tv").putObject(KEY, null);
    }

    /**
     * The gift with this attribute and id; among several, the one made for this owner (anchor or
     * user) wins.
     */
    public GiftConfig getGiftConfig(int attrId, int gid, int owid) {
        GiftConfig found = null;
        for (GiftConfig gift : getAllGifts()) {
            if (gift.id == gid && gift.attrId == attrId) {
                if (gift.availableOfUid(owid)) {
                    return gift;
                }
                if (found == null) {
                    found = gift;
                }
            }
        }
        return found;
    }

    public GiftConfig getGiftConfig(int gid, int attrId) {
        return getGiftConfig(attrId, gid, 0);
    }

    public GiftConfig getConfig(int attrId, int gid, int owid) {
        return getGiftConfig(attrId, gid, owid);
    }

    public GiftConfig getConfig(int gid, int attrId) {
        return getGiftConfig(attrId, gid, 0);
    }

    public GiftConfig findGift(int attrId, int gid, int owid) {
        return getGiftConfig(attrId, gid, owid);
    }

    public GiftConfig getGift(int attrId, int gid, int roomId) {
        return getGiftConfig(attrId, gid, roomId);
    }

    public GiftConfig getConfigForRoom(int attrId, int gid, int roomId) {
        return getGiftConfig(attrId, gid, roomId);
    }

    /**
     * Every gift that is not hidden and belongs to the normal groups.
     */
    public List<GiftConfig> getGiftList() {
        List<GiftConfig> list = new ArrayList<>();
        for (GiftConfig gift : getAllGifts()) {
            if (!isHidden(gift) && gift.isNormal()) {
                list.add(gift);
            }
        }
        return list;
    }

    /**
     * The normal gifts a room of this category shows: those of the category and those made for
     * the room's anchor, less the ones the room shields.
     */
    public List<GiftConfig> getGiftList(int roomId, int categoryId) {
        List<GiftConfig> list = new ArrayList<>();
        for (GiftConfig gift : getAllGifts()) {
            if (gift.isNormal() && shownIn(gift, roomId, categoryId)) {
                list.add(gift);
            }
        }
        return list;
    }

    public List<GiftConfig> getGiftConfigs(int roomId, int categoryId) {
        return getGiftList(roomId, categoryId);
    }

    public List<GiftConfig> getNobleGiftList(int roomId, int categoryId) {
        List<GiftConfig> list = new ArrayList<>();
        for (GiftConfig gift : getAllGifts()) {
            if (gift.isNobleGift() && shownIn(gift, roomId, categoryId)) {
                list.add(gift);
            }
        }
        return list;
    }

    private static boolean shownIn(GiftConfig gift, int roomId, int categoryId) {
        return !isHidden(gift) && !gift.isNeedShield(roomId)
                && (gift.instanceOfCategory(categoryId) || gift.availableOfUid(roomId));
    }

    private static boolean isHidden(GiftConfig gift) {
        // A gift without a status counts as shown.
        return gift.status != null && gift.isHidden();
    }
}
