package com.cydezo.module.homepage;

import com.cydezo.biz.core.bean.FlagHolder;
import com.cydezo.biz.core.bean.HomeTabMessageEvent;
import com.cydezo.biz.core.bean.HomepageEvent;
import com.cydezo.biz.core.bean.ItemEvent;
import com.cydezo.biz.core.bean.NewsEvent;
import com.cydezo.biz.core.bean.NoticeEvent;
import com.cydezo.biz.core.bean.RetryEvent;
import com.cydezo.biz.core.bean.SelectEvent;
import com.cydezo.biz.core.bean.SigninEvent;
import com.cydezo.biz.core.bean.StateEvent;
import com.cydezo.biz.core.bean.SwitchStateEvent;
import com.cydezo.module.homepage.event.RefreshEvent;
import com.cydezo.module.homepage.event.TitleEvent;

import org.greenrobot.eventbus.ThreadMode;

/** EventBus subscriber index for the subscribers of the homepage module. */
public class HomepageSubscriberIndex implements org.greenrobot.eventbus.meta.SubscriberInfoIndex {

    /**
     * Keyed by subscriber class. It is filled only in the static initializer and read only
     * afterwards, so after class initialization every thread sees the complete map.
     */
    private static final java.util.Map<Class<?>, org.greenrobot.eventbus.meta.SubscriberInfo> SUBSCRIBER_INDEX;

    static {

        SUBSCRIBER_INDEX = new java.util.HashMap<>();

        // Each entry pairs a method name with its single parameter type. EventBus resolves the
        // method by both on register, so renaming a handler or changing its parameter type without
        // editing the entry makes registration of that class fail. Overloads such as the several
        // onMessage methods are told apart only by the event type given here. MAIN handlers run on
        // the Android main thread, directly inside post() when posting from that thread.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.fragment.MakeFriendFragment.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.module.homepage.event.RefreshEvent.class, ThreadMode.MAIN),
                }));

        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.recreation.fragment.RecreationFragment.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("listRefreshEvent", com.cydezo.module.homepage.event.ListRefreshEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.FlagHolder.class, ThreadMode.MAIN),
                }));

        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.recreation.fragment.RecreationRecommendFragment.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz_webview.event.WebViewMessageEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", RefreshEvent.class, ThreadMode.MAIN),
                }));

        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.activity.YoungModeLiveListActivity.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.module.homepage.event.TabIndexEvent.class, ThreadMode.MAIN),
                }));

        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.fragment.HomeSelfSpaceCollectFragment.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", SwitchStateEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", ItemEvent.class, ThreadMode.MAIN),
                }));

        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.activity.YoungModeHintActivity.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.module.homepage.event.TabIndexEvent.class, ThreadMode.MAIN),
                }));

        // Method names are per class. CloseEvent goes to onApiData here but to onEvent in
        // AllLiveFragment, and each entry must match the method declared in its own class.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.fragment.HomeFragment.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", NewsEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onApiData", com.cydezo.biz.core.bean.CloseEvent.class, ThreadMode.MAIN),
                }));

        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.fragment.HomeRecommendFragment.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onCommentEvent", com.cydezo.biz.strategy.model.IntPair.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", SwitchStateEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", RetryEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", SelectEvent.class, ThreadMode.MAIN),
                }));

        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.fragment.HomeSelfSpaceHistoryFragment.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", SwitchStateEvent.class, ThreadMode.MAIN),
                }));

        // IndexFragment and HomepageActivity both subscribe to FlagHolder and NewsEvent on the
        // main thread. While both are registered, one post of either event runs the handlers in
        // both classes.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.index.fragment.IndexFragment.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", RefreshEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.module.homepage.event.TabStateEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.module.homepage.event.ListRefreshEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.module.homepage.event.LoginStateEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.module.homepage.event.FlagEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.FlagHolder.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.NewsEvent.class, ThreadMode.MAIN),
                }));

        // StateEvent and SwitchStateEvent are separate types here. A post of one does not reach
        // the handler of the other unless one type extends the other.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.index.fragment.IndexFollowFragment.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", StateEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", TitleEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", RefreshEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", HomeTabMessageEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.SwitchStateEvent.class, ThreadMode.MAIN),
                }));

        // ScrollTopEvent is the only BACKGROUND entry in this index. When it is posted from the
        // main thread, EventBus hands it to a background worker, so its handler must not touch
        // views directly. PositionEvent and YoungModeCloseEvent are sticky with priority 0, so
        // registering this activity immediately delivers the last sticky event of either type.
        // SwitchStateEvent is listed twice, under onMessage and under onEvent, so one post of it
        // invokes both methods.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.activity.HomepageActivity.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.module.homepage.event.ScrollTopEvent.class, ThreadMode.BACKGROUND),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", NewsEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.strategy.model.EmptyModel.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.PositionEvent.class, ThreadMode.MAIN, 0, true),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", SigninEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.ScoreEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", SwitchStateEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.FinishEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.module.homepage.event.FlagEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", FlagHolder.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", HomepageEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", SwitchStateEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", NoticeEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.module.homepage.event.YoungModeCloseEvent.class, ThreadMode.MAIN, 0, true),
                }));

        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.recreation.fragment.CateSubConcreteFragment.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz_webview.event.WebViewMessageEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onHotSearchTextMessage", com.cydezo.module.homepage.event.TitleEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", RefreshEvent.class, ThreadMode.MAIN),
                }));

        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.widget.HomepageBottomBar.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.module.homepage.event.TabStateEvent.class, ThreadMode.MAIN),
                }));

        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.fragment.FirstLevelFragment.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onHotSearchTextMessage", com.cydezo.module.homepage.event.TitleEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", RefreshEvent.class, ThreadMode.MAIN),
                }));

        // Plain String events are subscribed here and in JuvenilePasswordActivity. Any String
        // posted on the bus reaches every registered instance of both classes, so each handler has
        // to tell its own payloads apart by content.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.splash.HomePagePresenter.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", String.class, ThreadMode.MAIN),
                }));

        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.fragment.AllLiveFragment.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onHotSearchEvent", TitleEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.CloseEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", SigninEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", RefreshEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", HomeTabMessageEvent.class, ThreadMode.MAIN),
                }));

        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.activity.JuvenilePasswordActivity.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", String.class, ThreadMode.MAIN),
                }));

        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.fragment.HomeH5Fragment.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", HomeTabMessageEvent.class, ThreadMode.MAIN),
                }));

        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.index.fragment.RecommendTabFragment.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.module.homepage.event.KeywordEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.module.homepage.event.CategoryListEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz_webview.event.WebViewMessageEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", RefreshEvent.class, ThreadMode.MAIN),
                }));

        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.recreation.RecreationConcreteActivity.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", FlagHolder.class, ThreadMode.MAIN),
                }));
    }

    /**
     * HashMap.put replaces any earlier info for the same class. Each subscriber class must
     * therefore appear in exactly one entry with all of its methods, because a second entry for it
     * would silently drop the first entry's methods.
     */
    private static void putSubscriberInfo(org.greenrobot.eventbus.meta.SubscriberInfo subscriberInfo) {
        SUBSCRIBER_INDEX.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    @Override
    public org.greenrobot.eventbus.meta.SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A class that is not listed yields null, and EventBus then looks up that class's
        // subscriber methods by reflection instead of through this index.
        org.greenrobot.eventbus.meta.SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
