/*
 * Wraps HomeDataSource requests for the game section in RxJava observables that hand each
 * subscription to add from BaseViewModel and deliver results on the Android main thread. loadTabs
 * and loadFeed run once: a flag set on subscription makes later calls return an empty observable,
 * and the refresh variants clear that flag before delegating. loadFeed and loadAds also flatten
 * their responses into typed ItemInfo rows.
 */
package com.cydezo.module.homepage.game;

import androidx.collection.ArrayMap;

import com.cydezo.module.homepage.HomeDataSource;
import com.cydezo.module.homepage.entity.CategoryBean;
import com.cydezo.module.homepage.entity.FeedBean;
import com.cydezo.module.homepage.entity.ItemInfo;
import com.cydezo.module.homepage.entity.Recommend;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.entity.TabBean;
import com.sh.sc.session.model.GameAdsModel;
import com.sh.sc.session.model.bean.AdsBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import tv.fennevel.arch.BaseViewModel;

public class GameViewModel extends BaseViewModel {
    /**
     * Set on subscription and not cleared when a request fails, so only refreshFeed or
     * setFeedRequested lets loadFeed request again.
     */
    private boolean feedRequested;
    private boolean tabsRequested;


    public Observable<List<TabBean>> loadTabs() {
        // After a first subscription this completes without emitting, even if that request failed.
        if (tabsRequested) return Observable.empty();
        return HomeDataSource.getInstance()
                .getTabs("2")
                .map(n -> n.data)
                .doOnSubscribe(d -> {
                    // The flag is set here, not when loadTabs is called, so an observable that is
                    // never subscribed leaves the guard open; the retry below resubscribes once on
                    // error, which runs this again.
                    tabsRequested = true;
                    add(d);
                })
                .retry(1L)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<TabBean>> refreshTabs() {
        tabsRequested = false;
        return loadTabs();
    }


    public Observable<List<ItemInfo>> loadFeed() {
        if (feedRequested) return Observable.empty();
        ArrayMap<String, String> map = new ArrayMap<>();
        return HomeDataSource.getInstance()
                .getRecommend("game", map)
                .map(resp -> {
                    List<ItemInfo> retList = new ArrayList<>();
                    Recommend recommendData;
                    // A null response or null data yields an empty list rather than an error.
                    if (resp == null || (recommendData = resp.data) == null) return retList;

                    //添加banner显示
                    if (recommendData.banner != null) {
                        // Row types in the result are 1 for the banner, 2 for categories and 3 for
                        // each feed item, so a banner, categories and 4 feeds give 6 rows.
                        ItemInfo listItemInfo = new ItemInfo<>(1, recommendData.banner);
                        retList.add(listItemInfo);
                    }

                    //添加category显示
                    if (recommendData.category != null) {
                        ItemInfo<List<CategoryBean>> listCategoryInfo = new ItemInfo<>(2, recommendData.category);
                        //添加更多
                        CategoryBean categoryMore = new CategoryBean();
                        categoryMore.name = "更多";
                        // Appended with id -1 after the real categories, so the category row's
                        // data ends with this entry.
                        categoryMore.id = -1;
                        listCategoryInfo.data.add(categoryMore);
                        retList.add(listCategoryInfo);
                    }

                    //填充数据
                    List<FeedBean> feeds = recommendData.feed;
                    if (feeds != null) {
                        for (FeedBean bean : feeds) {
                            ItemInfo<FeedBean> feedBeanItemInfo = new ItemInfo<FeedBean>(3, bean);
                            retList.add(feedBeanItemInfo);
                        }
                    }
                    return retList;
                })
                .doOnSubscribe(d -> {
                    feedRequested = true;
                    add(d);
                })
                .retry(1L)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<ItemInfo>> refreshFeed() {
        feedRequested = false;
        return loadFeed();
    }

    /**
     * Not guarded and not retried, so every call issues a new request.
     */
    public Observable<List<ItemInfo>> loadAds() {
        return HomeDataSource.getInstance()
                .getGameAds()
                .map(res -> {
                    try {
                        List<AdsBean> adsListOne = null;
                        List<AdsBean> adsListTwo = null;
                        if (res != null) {
                            adsListOne = res.getAdsListOne();
                            adsListTwo = res.getAdsListTwo();
                        }
                        // When both slots are empty, or anything in building the rows throws, the
                        // mapper yields null instead of a list.
                        if ((adsListOne == null || adsListOne.size() == 0) && (adsListTwo == null || adsListTwo.size() == 0))
                            return null;
                        return buildAdItems(res);
                    } catch (Exception e) {

                    }
                    return null;
                })
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes only the first AdsBean of each slot, and only when its first material has a non-empty
     * src. Every material of that bean is stamped with the bean's posIndex, and the bean becomes a
     * type 5 row, so the result holds zero to two rows.
     */
    private List<ItemInfo> buildAdItems(GameAdsModel res) {
        List<ItemInfo> retList = new ArrayList<>();
        List<AdsBean> adsListOne = res.getAdsListOne();
        if (adsListOne != null && adsListOne.size() > 0
            && adsListOne.get(0).getMaterial() != null
            && !adsListOne.get(0).getMaterial().get(0).getSrc().isEmpty()) {
            for (AdsBean.MaterialBean materialBean : adsListOne.get(0).getMaterial()) {
                materialBean.setAdsIndex(adsListOne.get(0).getPosIndex());
            }
            ItemInfo<AdsBean> adsBeanItemInfoOne = new ItemInfo<AdsBean>(5, adsListOne.get(0));
            retList.add(adsBeanItemInfoOne);
        }
        List<AdsBean> adsListTwo = res.getAdsListTwo();
        if (adsListTwo != null && adsListTwo.size() > 0
            && adsListTwo.get(0).getMaterial() != null
            && !adsListTwo.get(0).getMaterial().get(0).getSrc().isEmpty()) {
            for (AdsBean.MaterialBean materialBean : adsListTwo.get(0).getMaterial()) {
                materialBean.setAdsIndex(adsListTwo.get(0).getPosIndex());
            }
            ItemInfo<AdsBean> adsBeanItemInfoTwo = new ItemInfo<AdsBean>(5, adsListTwo.get(0));
            retList.add(adsBeanItemInfoTwo);
        }
        return retList;
    }

    public Observable<List<RecommendAnchorBean>> loadAnchors(String tabId) {
        // Unguarded like loadAds, with one request per call.
        return HomeDataSource.getInstance()
                .getRecommendAnchors(tabId)
                .map(n -> n.data)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Makes the same tab request as loadTabs, but without the once-only flag or the single retry.
     */
    public Observable<List<TabBean>> loadTabsNoGuard() {
        return HomeDataSource.getInstance()
                .getTabs("2")
                .map(n -> n.data)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Lets callers read and override the feed guard directly.
     */
    public boolean isFeedRequested() {
        return feedRequested;
    }

    public void setFeedRequested(boolean feedRequested) {
        this.feedRequested = feedRequested;
    }
}
