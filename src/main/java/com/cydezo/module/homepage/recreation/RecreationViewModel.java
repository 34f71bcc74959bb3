/*
 * Supplies the recreation home data as RxJava streams. Most methods wrap a HomeDataSource call,
 * register the subscription through the base view model's add and deliver on the Android main
 * thread. Two pieces of state persist between calls. leftNum tracks the feed's remaining count so
 * getPastimeItems stops requesting once it reaches zero, and recommendPages caches recommendation
 * pages so nextRecommendPage can rotate through them. getRecommend resets both and starts a fresh
 * cycle.
 */
package com.cydezo.module.homepage.recreation;

import androidx.collection.ArrayMap;

import com.cydezo.module.homepage.HomeDataSource;
import com.cydezo.module.homepage.entity.CategorySubBean;
import com.cydezo.module.homepage.entity.FeedBean;
import com.cydezo.module.homepage.entity.GiftRankBean;
import com.cydezo.module.homepage.entity.Recommend;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.entity.RecommendBean;
import com.cydezo.module.homepage.entity.TabBean;
import com.cydezo.module.homepage.entity.TagRoomListBean;
import com.cydezo.module.homepage.recreation.entity.RecreationRecommendMultipleItem;
import com.cydezo.module.homepage.recreation.builder.RecreationItemBuilder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

public class RecreationViewModel extends BaseViewModel {

    /**
     * Built recommendation pages in fetch order. The first comes from getRecommend and later ones
     * from nextRecommendPage, up to cycleSize pages before they are reused.
     */
    private List<List<RecreationRecommendMultipleItem>> recommendPages = new ArrayList<>();
    /**
     * Counts change requests since the last getRecommend; once the cache is full it is taken
     * modulo cycleSize.
     */
    private int pageIndex = 0;

    /**
     * Remaining-feed count from the last feed card: -1 means unknown (not fetched yet or reset),
     * and 0 means nothing is left.
     */
    private int leftNum = -1;
    private final int cycleSize = 3;

    public RecreationViewModel() {
    }

    public Observable<GeneralResponse<CategorySubBean>> getCategorySub(String channel, String slug) {
        return HomeDataSource.getInstance().getCategorySub(channel, slug)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<RecreationRecommendMultipleItem>> getPastimeItems() {
        // Zero means the previous page reported nothing left, so an empty stream completes at once
        // and no request is made.
        if (leftNum == 0) {
            return Observable.empty();
        } else {
            return HomeDataSource.getInstance().getFeed("pastime")
                    .map(generalResponse -> {
                        List<FeedBean> cards = generalResponse.data;
                        if (cards != null && cards.size() > 0) {
                            // Only the last card's count is kept. A null last card leaves leftNum
                            // unchanged, but the items are still built.
                            FeedBean last = cards.get(cards.size() - 1);
                            if (last != null) {
                                leftNum = last.leftNum;
                            }
                            return RecreationItemBuilder.buildFeedItems(cards);
                        }
                        return null;
                    })
                    .doOnSubscribe(this::add)
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    public int getLeftNum() {
        return leftNum;
    }

    public Observable<GeneralResponse<List<GiftRankBean>>> getGiftRank() {
        return HomeDataSource.getInstance().getPastimeGifts()
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<RecreationRecommendMultipleItem>> getRecreationAds() {
        return HomeDataSource.getInstance().getRecreationAds().map(data -> {
            try {
                // Returns null when the response is null or when both ad lists are null or empty.
                // Any exception while building the items is also turned into null.
                if (null == data
                        || ((null == data.getAdsListOne() || data.getAdsListOne().size() == 0) && (null == data.getAdsListTwo() || data.getAdsListTwo().size() == 0)))
                    return null;
                else
                    return RecreationItemBuilder.buildRecreationAdsItems(data);
            } catch (Exception e) {
                return null;
            }
        }).doOnSubscribe(this::add).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse<Recommend>> getRecommend() {
        ArrayMap<String, String> params = new ArrayMap<>();
        return HomeDataSource.getInstance().getRecommend("pastime", params)
                .map(resp -> {
                    final Recommend data = resp.data;
                    if (data == null) {
                        return null;
                    }
                    RecommendBean recommendBean = data.recommend;
                    // check new recommend exists
                    boolean hasNewRecommends = recommendBean != null && recommendBean.list != null && recommendBean.list.size() > 0;
                    // A fresh recommendation resets paging. The feed may load again (leftNum 1),
                    // and the page cache restarts, with this response's list as page 0 when it has
                    // entries.
                    leftNum = 1;
                    pageIndex = 0;
                    recommendPages.clear();

                    if (hasNewRecommends) {
                        List<RecreationRecommendMultipleItem> items = RecreationItemBuilder.buildRoomItemsWithCategory(recommendBean.list);
                        if (items != null) {
                            recommendPages.add(items);
                        }

                    }
                    // The raw response is returned; the built items are kept only in
                    // recommendPages.
                    return resp;
                })
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void resetLeftNum() {
        // -1 marks the count as unknown, so the next getPastimeItems makes a request.
        leftNum = -1;
    }

    public Observable<GeneralResponse<List<TabBean>>> getTabs() {
        return HomeDataSource.getInstance().getTabs("3")
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse<TagRoomListBean>> getTagRoomList(String channel, String tid, String offset, String size) {
        return HomeDataSource.getInstance().getTagRoomList(channel, tid, offset, size)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse<List<RecommendAnchorBean>>> getRecommendAnchors(String channel) {
        return HomeDataSource.getInstance().getRecommendAnchors(channel)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    // ----------- 换一组 -----------
    public Observable<List<RecreationRecommendMultipleItem>> nextRecommendPage() {
        ArrayMap<String, String> params = new ArrayMap<>();
        // Example of the rotation: after getRecommend stores page 0, the first and second calls
        // fetch and cache pages 1 and 2. The third call finds three pages and serves page 3 % 3 =
        // 0, the fourth serves page 1, and so on.
        pageIndex = pageIndex + 1;
        if (cycleSize <= recommendPages.size()) {
            // The cached path emits synchronously on the subscribing thread, with no observeOn and
            // no add.
            return Observable.create(e -> {
                e.onNext(recommendPages.get(pageIndex % cycleSize));
                e.onComplete();
            });
        }
        return HomeDataSource.getInstance().getChangedRecommend("pastime", params)
                .doOnSubscribe(this::add)
                .map(generalResponse -> {
                    RecommendBean data = generalResponse.data;
                    if (data != null) {
                        RecommendBean recommend = data;
                        if (recommend.list != null && recommend.list.size() > 0) {
                            // Each fetched non-empty page is appended to the cache and emitted. An
                            // empty or missing list yields null and adds nothing.
                            List<RecreationRecommendMultipleItem> items = RecreationItemBuilder.buildRoomItemsWithCategory(generalResponse.data.list);
                            recommendPages.add(items);
                            return items;
                        }
                    }
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
