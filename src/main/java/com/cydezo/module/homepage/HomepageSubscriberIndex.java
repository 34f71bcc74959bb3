/*
 * Maps each homepage-module subscriber class to a prebuilt list of its subscriber methods, so
 * EventBus can look up a class in a map instead of scanning it by reflection. The static
 * initializer fills one shared map once, with one entry per class, before any lookup can run.
 * After that the map is only read, through getSubscriberInfo. Each entry names a method, its
 * single event parameter type, the thread it runs on and, for some methods, priority and
 * stickiness. EventBus uses this index only if the index is added to the bus through its builder.
 */
package com.cydezo.module.homepage;

import org.greenrobot.eventbus.ThreadMode;

/** EventBus subscriber index for the subscribers of the homepage module. */
public class HomepageSubscriberIndex implements org.greenrobot.eventbus.meta.SubscriberInfoIndex {

    /**
     * Keyed by the subscriber's own class, so a lookup must pass that exact Class object. A plain
     * HashMap works here because all writes happen during class initialization, and the JVM makes
     * those writes visible to every later reader.
     */
    private static final java.util.Map<Class<?>, org.greenrobot.eventbus.meta.SubscriberInfo> SUBSCRIBER_INDEX;

    static {

        // In the HomepageActivity entry, ScrollTopEvent uses BACKGROUND, so it does not run on the
        // main thread when posted from there. SwitchStateEvent appears twice, under onMessage and
        // onEvent, so one post invokes both methods. PositionEvent and YoungModeCloseEvent pass
        // priority 0 and sticky true, so on register each receives the last event of that type
        // sent with postSticky.
        SUBSCRIBER_INDEX = new java.util.HashMap<>();

        // One entry per subscriber class of this module, with each @Subscribe method by name and
        // event type; EventBus resolves each on register.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.activity.HomepageActivity.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.module.homepage.event.ScrollTopEvent.class, ThreadMode.BACKGROUND),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.SwitchStateEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.SwitchStateEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.NewsEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.strategy.model.EmptyModel.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.FlagHolder.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.SwitchEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.PositionEvent.class, ThreadMode.MAIN, 0, true),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.ScoreEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.module.homepage.event.YoungModeCloseEvent.class, ThreadMode.MAIN, 0, true),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.FinishEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.module.homepage.event.FlagEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.NoticeEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.SigninEvent.class, ThreadMode.MAIN),
                }));

        // The event type is java.lang.String, so every posted String reaches this activity. The
        // same holds for HomePagePresenter, which also declares a String handler.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.activity.JuvenilePasswordActivity.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", java.lang.String.class, ThreadMode.MAIN),
                }));

        // YoungModeHintActivity and YoungModeLiveListActivity declare identical handlers, so one
        // TabIndexEvent post reaches both whenever both are registered.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.activity.YoungModeHintActivity.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.module.homepage.event.TabIndexEvent.class, ThreadMode.MAIN),
                }));

        // Each class needs its own entry even when its methods match another class's, because the
        // map is keyed by the exact subscriber class.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.activity.YoungModeLiveListActivity.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.module.homepage.event.TabIndexEvent.class, ThreadMode.MAIN),
                }));

        // TitleEvent exists in two packages, biz.core.bean and module.homepage.event, and each is
        // listed separately. A post of one type is matched only by the entry naming that type, so
        // here onMessage and onHotSearchEvent receive different events.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.fragment.AllLiveFragment.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.CloseEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.SigninEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.module.homepage.event.TabRefreshEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.TitleEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onHotSearchEvent", com.cydezo.module.homepage.event.TitleEvent.class, ThreadMode.MAIN),
                }));

        // The method name must match the declared method exactly. Renaming onHotSearchTextMessage
        // in the fragment without changing this string makes the index lookup fail when the
        // fragment registers.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.fragment.FirstLevelFragment.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.module.homepage.event.KeywordEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onHotSearchTextMessage", com.cydezo.module.homepage.event.TitleEvent.class, ThreadMode.MAIN),
                }));

        // Names are strings and are not checked against the event's meaning. onApiData is the
        // method that receives CloseEvent, and it is resolved by this name plus the CloseEvent
        // parameter type.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.fragment.HomeFragment.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onApiData", com.cydezo.biz.core.bean.CloseEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.NewsEvent.class, ThreadMode.MAIN),
                }));

        // HomeH5Fragment handles only the biz.core.bean TitleEvent, not the homepage-module one.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.fragment.HomeH5Fragment.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.TitleEvent.class, ThreadMode.MAIN),
                }));

        // IntPair from the strategy model package is used directly as an event type. Any posted
        // IntPair reaches onCommentEvent while this fragment is registered.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.fragment.HomeRecommendFragment.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onCommentEvent", com.cydezo.biz.strategy.model.IntPair.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.SelectEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.SwitchStateEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.RetryEvent.class, ThreadMode.MAIN),
                }));

        // Both methods share the name onMessage. They are told apart by parameter type,
        // SwitchStateEvent or ItemEvent, when the method is looked up.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.fragment.HomeSelfSpaceCollectFragment.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.SwitchStateEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.ItemEvent.class, ThreadMode.MAIN),
                }));

        // SwitchStateEvent is also handled by several other classes in this index, so one post
        // fans out to every registered one of them.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.fragment.HomeSelfSpaceHistoryFragment.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.SwitchStateEvent.class, ThreadMode.MAIN),
                }));

        // KeywordEvent is listed for several fragments here. Each registered instance gets its own
        // call on the main thread.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.fragment.MakeFriendFragment.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.module.homepage.event.KeywordEvent.class, ThreadMode.MAIN),
                }));

        // Five overloads named onMessage, including both TitleEvent types. The class must declare
        // each with exactly that one parameter type, or resolving that entry fails on register.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.index.fragment.IndexFollowFragment.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.StateEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.module.homepage.event.TitleEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.module.homepage.event.KeywordEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.TitleEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.SwitchStateEvent.class, ThreadMode.MAIN),
                }));

        // FlagHolder and NewsEvent are also handled by HomepageActivity, so one post of either
        // reaches both. FlagEvent likewise reaches HomepageActivity and this fragment.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.index.fragment.IndexFragment.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.FlagHolder.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.module.homepage.event.RefreshEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.NewsEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.module.homepage.event.TabStateEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.module.homepage.event.ListRefreshEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.module.homepage.event.LoginStateEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.module.homepage.event.FlagEvent.class, ThreadMode.MAIN),
                }));

        // WebViewMessageEvent comes from the biz_webview package, so this index refers to that
        // class directly and needs it on the compile classpath.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.index.fragment.RecommendTabFragment.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.module.homepage.event.YoungModeOpenEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.module.homepage.event.KeywordEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz_webview.event.WebViewMessageEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.module.homepage.event.CategoryListEvent.class, ThreadMode.MAIN),
                }));

        // RecreationConcreteActivity is another FlagHolder subscriber. As with all MAIN entries, a
        // post from the main thread runs the handler directly before post returns, and a post from
        // another thread is queued to the main thread.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.recreation.RecreationConcreteActivity.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.FlagHolder.class, ThreadMode.MAIN),
                }));

        // This fragment pairs the homepage-module TitleEvent with onHotSearchTextMessage, the same
        // way FirstLevelFragment does.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.recreation.fragment.CateSubConcreteFragment.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onHotSearchTextMessage", com.cydezo.module.homepage.event.TitleEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz_webview.event.WebViewMessageEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.module.homepage.event.KeywordEvent.class, ThreadMode.MAIN),
                }));

        // listRefreshEvent is the handler name, not an event type. It receives ListRefreshEvent,
        // which IndexFragment also handles, under the name onMessage.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.recreation.fragment.RecreationFragment.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("listRefreshEvent", com.cydezo.module.homepage.event.ListRefreshEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.FlagHolder.class, ThreadMode.MAIN),
                }));

        // This entry has the same two handlers as RecreationRecommendFragment's sibling
        // CateSubConcreteFragment, minus its TitleEvent handler.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.recreation.fragment.RecreationRecommendFragment.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz_webview.event.WebViewMessageEvent.class, ThreadMode.MAIN),
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.module.homepage.event.KeywordEvent.class, ThreadMode.MAIN),
                }));

        // The subscriber here is a presenter, not a view. It is registered under its own class
        // like any other, and it receives every posted String on the main thread.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.homepage.splash.HomePagePresenter.class, true,
                new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
                        new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", java.lang.String.class, ThreadMode.MAIN),
                }));
    }

    /**
     * Stores the info under the class that the info reports about itself, so the key and the entry
     * cannot disagree. A second call for the same class would silently replace the first entry.
     */
    private static void putSubscriberInfo(org.greenrobot.eventbus.meta.SubscriberInfo subscriberInfo) {
        SUBSCRIBER_INDEX.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    /**
     * Called by EventBus when an object of the given class is registered. The method only reads
     * the map, so concurrent registrations from several threads do not interfere.
     */
    @Override
    public org.greenrobot.eventbus.meta.SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // For example, passing AllLiveFragment.class returns its five-method entry. Passing a
        // subclass of it returns nothing, because only exact keys match.
        org.greenrobot.eventbus.meta.SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            // A null result tells EventBus that this class is not indexed. EventBus then finds
            // that class's subscriber methods by reflection instead.
            return null;
        }
    }
}
