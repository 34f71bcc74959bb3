/*
 * Home index view model that wraps HomeDataSource and HomeRepository calls in Observables that
 * deliver on the main thread. Most of them register their Disposable with BaseViewModel through
 * add when subscribed. It keeps state for the recommend rotation (recommendPages, pageIndex) and
 * for the feed (leftNum). refreshRecommend resets that state and stores the first page.
 * loadRecommend then fetches new batches until pageSize pages are cached, and after that cycles
 * through them. loadFeed stops asking once a reply reports zero left. Follow and guess-like rooms
 * become two-column BaseTypeItem lists.
 */
package com.cydezo.module.homepage.index;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.cydezo.module.homepage.HomeDataSource;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.entity.FeedBean;
import com.cydezo.module.homepage.entity.FollowRoomInfo;
import com.cydezo.module.homepage.entity.ItemRecommend;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.entity.LiveRoomList;
import com.cydezo.module.homepage.entity.MakeFriendBean;
import com.cydezo.module.homepage.entity.Recommend;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.entity.RecommendBean;
import com.cydezo.module.homepage.entity.TabBean;
import com.cydezo.module.homepage.index.scroll.ItemRecommendMapper;
import com.sh.sc.session.model.LiveAdsBannerModel;
import com.sh.sc.session.model.LiveAdsModel;
import com.sh.sc.session.model.SigninInfo;

import app.user.cache.UserInfoCache;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

public class IndexViewModel extends BaseViewModel {
    /**
     * Number of recommend batches kept; once this many are cached, loadRecommend stops requesting
     * and rotates through them.
     */
    private final int pageSize = 3;
    //推荐
    private List<List<ItemRecommend>> recommendPages = new ArrayList<>();
    /**
     * Raised by every loadRecommend call and set back to 0 by refreshRecommend; taken modulo
     * pageSize to pick a cached page.
     */
    private int pageIndex = 0;
    //猜你喜欢
    private int leftNum = -1;

    /**
     * Trace after a refresh that stored page p0: call 1 sets pageIndex 1 and fetches p1; call 2
     * fetches p2; call 3 has 3 cached pages and emits get(3 % 3) = p0; call 4 emits p1. A reply
     * with no rooms caches nothing and maps to null, yet pageIndex still went up.
     */
    public Observable<List<ItemRecommend>> loadRecommend() {
        // The map stays empty, so the request carries no extra parameters.
        Map<String, String> map = new ArrayMap<>();
        pageIndex++;
        if (pageSize <= recommendPages.size()) {
            // The cached page is emitted at once on the subscribing thread; this branch neither
            // calls add nor switches to the main thread.
            return Observable.create(emitter -> {
                emitter.onNext(recommendPages.get(pageIndex % pageSize));
                emitter.onComplete();
            });
        } else {
            return HomeDataSource.getInstance().getChangedRecommend("index", map)
                    .doOnSubscribe(this::add)
                    .map(homeResponse -> {
                        if (homeResponse.data != null && homeResponse.data.list != null && homeResponse.data.list.size() > 0) {
                            List<ItemRecommend> list = ItemRecommendMapper.fromLiveRooms(homeResponse.data.list);
                            // Pages are appended in arrival order, so the later rotation replays
                            // them in that order.
                            recommendPages.add(list);
                            return list;
                        }
                        return null;
                    })
                    .observeOn(AndroidSchedulers.mainThread());

        }
    }

    /**
     * leftNum 0 means the last feed reply reported nothing left, so an empty Observable completes
     * with no items. The values -1 (initial or after reset) and 1 (after refreshRecommend) both
     * allow a request.
     */
    public Observable<List<ItemRecommend>> loadFeed() {
        if (leftNum == 0) {
            return Observable.empty();
        }
        return HomeDataSource.getInstance().getFeed("index")
                .map(listGeneralResponse -> {
                    List<FeedBean> list = listGeneralResponse.data;
                    if (list != null && list.size() > 0) {
                        // Only the last bean's leftNum counts: three beans with leftNum 5, 4 and 0
                        // set leftNum to 0, and the next loadFeed makes no request.
                        FeedBean bean = list.get(list.size() - 1);
                        if (bean != null) {
                            leftNum = bean.leftNum;
                        }
                        return ItemRecommendMapper.fromFeeds(list);
                    }
                    return null;
                })
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns -1 before any feed or refresh, 1 after refreshRecommend, and otherwise the last
     * value a feed reply reported.
     */
    public int getLeftNum() {
        return leftNum;
    }

    public Observable<List<ItemRecommend>> loadAds() {
        return HomeDataSource.getInstance().getHomeAds()
                .map(homeAdsModel -> {
                    try {
                        if (homeAdsModel != null) {
                            // Mapping runs only when at least one of the two ad lists is non-null
                            // and non-empty. Any exception thrown while checking or mapping is
                            // caught, and null is returned.
                            if ((homeAdsModel.getAdsListOne() != null && homeAdsModel.getAdsListOne().size() != 0) ||
                                    (homeAdsModel.getAdsListTwo() != null && homeAdsModel.getAdsListTwo().size() != 0)) {
                                return ItemRecommendMapper.fromHomeAds(homeAdsModel);
                            }
                        }
                    } catch (Exception e) {
                    }
                    return null;
                })
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LiveAdsBannerModel> loadLiveBanner() {
        return HomeDataSource.getInstance().getLiveAdsBanner()
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LiveAdsModel> loadLiveAds() {
        return HomeDataSource.getInstance().getLiveAds()
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Full refresh. It sets leftNum to 1 so loadFeed will request again, and clears the rotation
     * with pageIndex at 0. It stores the reply's recommend list as page 0. The emitted items are
     * built from the whole Recommend, not only that list. These state changes run inside map,
     * before the switch to the main thread.
     */
    public Observable<List<ItemRecommend>> refreshRecommend() {
        Map<String, String> map = new ArrayMap<>();
        return HomeRepository.getInstance()
                .getRecommend(map)
                .map(recommendBeanGeneralResponse -> {
                    // With no data the state is not reset at all, so the old pages, pageIndex and
                    // leftNum remain.
                    if (recommendBeanGeneralResponse.data == null) {
                        return null;
                    }
                    Recommend reco = recommendBeanGeneralResponse.data;
                    RecommendBean recommendBean = reco.recommend;
                    boolean hasReco = recommendBean != null && recommendBean.list != null && recommendBean.list.size() > 0;
                    //重置剩余数量
                    leftNum = 1;
                    //重置推荐页数
                    pageIndex = 0;
                    // Cleared even when the new reply has no recommend list; the rotation is then
                    // empty and loadRecommend fetches fresh batches.
                    recommendPages.clear();
                    if (hasReco) {
                        List<ItemRecommend> list0 = ItemRecommendMapper.fromLiveRooms(recommendBean.list);
                        if (list0 != null) {
                            recommendPages.add(list0);
                        }
                    }
                    return ItemRecommendMapper.fromRecommend(recommendBeanGeneralResponse.data);
                })
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 重置状态
     */
    public void reset() {
        // Only leftNum goes back to -1; recommendPages and pageIndex stay as they are.
        leftNum = -1;
    }

    public Observable<GeneralResponse<List<TabBean>>> loadTabs() {
        return HomeDataSource.getInstance().getTabs("1")
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 关注的主播
     */
    public Observable<List<BaseTypeItem>> loadFollowRooms(int page) {
        // Without a login no request is made and subscribers get an error whose message is
        // "no_login". The emitter ignores the onComplete that follows onError.
        if (!UserInfoCache.isLoggedIn()) {
            return Observable.create(emitter -> {
                emitter.onError(new Throwable("no_login"));
                emitter.onComplete();
            });
        }
        return HomeRepository.getInstance()
                .getFollowRooms(page)
                .map(listGeneralResponse -> {
                    // true only when data is non-null and its list is non-empty; every other reply
                    // emits an empty list, never null.
                    boolean hasFollow = listGeneralResponse.data != null ? listGeneralResponse.data.getList() != null
                            && listGeneralResponse.data.getList().size() > 0 : false;
                    if (hasFollow) {
                        List<FollowRoomInfo> list = listGeneralResponse.data.getList();
                        List<BaseTypeItem> resultTop = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            FollowRoomInfo item = list.get(i);
                            LiveRoomInfoBean bean = new LiveRoomInfoBean();
                            bean.nick = item.user == null ? "" : item.user.nickname;
                            bean.thumb = item.thumb;
                            bean.title = item.title;
                            bean.starlight = item.user == null ? 0 : item.user.starlight;
                            bean.category_id = item.categoryId;
                            bean.playerType = item.playerType;
                            bean.category_name = item.categoryName;
                            bean.screen = item.screen;
                            bean.uid = item.uid;
                            bean.no = item.user == null ? "" : item.user.no;
                            bean.need_category_name = true;
                            bean.view = item.view;
                            bean.status = item.status;
                            // play_status is false only when status prints as "2"; a status of 1,
                            // for example, gives true.
                            bean.play_status = !TextUtils.equals(item.status + "", "2");
                            bean.leftSub = item.leftSub;
                            bean.love_cover = item.loveCover;
                            bean.beauty_cover = item.beautyCover;
                            bean.user = item.user;
                            bean.landscape = item.landscape;
                            bean.stream = item.stream;
                            bean.lineInfo = item.lineInfo;
                            BaseTypeItem typeItem = new BaseTypeItem();
                            typeItem.type = 0;
                            // column alternates with position: even indices get 0 and odd get 1,
                            // so five rooms give 0, 1, 0, 1, 0.
                            typeItem.data = bean;
                            //双列
                            typeItem.column = (i) % 2;
                            resultTop.add(typeItem);
                        }
                        return resultTop;
                    }
                    return new ArrayList<BaseTypeItem>();
                })
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MakeFriendBean> loadMakeFriend(int uid) {
        return HomeRepository.getInstance()
                .getMakeFriend(uid)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LiveRoomList> loadLiveRooms(int type) {
        return HomeRepository.getInstance()
                .getLiveRoomList(type)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same conversion as loadFollowRooms, but applied to the guess-like reply. It has no login
     * check and does not copy playerType. The result is an empty list when the reply has no rooms.
     */
    public Observable<List<BaseTypeItem>> loadFollowRoomItems() {
        return HomeRepository.getInstance().getGuessLike()
                .map(listResponse -> {
                    List<FollowRoomInfo> data = listResponse.data;
                    // true only for a non-null, non-empty list.
                    boolean hasFollow = data != null ? data != null && data.size() > 0 : false;
                    if (hasFollow) {
                        List<FollowRoomInfo> list = data;
                        List<BaseTypeItem> resultBottom = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            FollowRoomInfo item = list.get(i);
                            LiveRoomInfoBean bean = new LiveRoomInfoBean();
                            bean.nick = item.user == null ? "" : item.user.nickname;
                            bean.thumb = item.thumb;
                            bean.title = item.title;
                            bean.starlight = item.user == null ? 0 : item.user.starlight;
                            bean.category_id = item.categoryId;
                            bean.category_name = item.categoryName;
                            bean.screen = item.screen;
                            bean.uid = item.uid;
                            bean.no = item.user == null ? "" : item.user.no;
                            bean.need_category_name = true;
                            bean.view = item.view;
                            bean.status = item.status;
                            bean.play_status = !TextUtils.equals(item.status + "", "2");
                            bean.leftSub = item.leftSub;
                            bean.love_cover = item.loveCover;
                            bean.beauty_cover = item.beautyCover;
                            bean.user = item.user;
                            bean.landscape = item.landscape;
                            bean.stream = item.stream;
                            bean.lineInfo = item.lineInfo;
                            BaseTypeItem typeItem = new BaseTypeItem();
                            typeItem.type = 0;
                            typeItem.data = bean;
                            //双列
                            typeItem.column = i % 2;
                            resultBottom.add(typeItem);
                        }
                        return resultBottom;
                    }
                    return new ArrayList<BaseTypeItem>();
                }).doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());

    }

    public Observable<GeneralResponse<List<RecommendAnchorBean>>> loadAnchors(String gender) {
        return HomeDataSource.getInstance().getRecommendAnchors(gender)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The only method here that calls subscribeOn(Schedulers.io()), so this request is subscribed
     * on an IO thread; the other methods leave the subscribe thread to their source.
     */
    public Observable<GeneralResponse<SigninInfo>> loadSignin(String dt, String sig, String imei, String source) {
        return HomeDataSource.getInstance()
                .getSignin(dt, sig, imei, source)
                .doOnSubscribe(this::add)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
