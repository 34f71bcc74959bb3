/*
 * Gives EventBus a prebuilt table of subscriber metadata, so it can find the onMessage handlers
 * without scanning classes by reflection. The static block registers three classes, each with one
 * onMessage handler delivered on the main thread. The two fragments take StateEvent and
 * SearchActivity2 takes SearchSkipEvent. The `true` flag tells EventBus to also check
 * superclasses. The map is filled once during class initialisation and is only read afterwards.
 */
package com.cydezo.module.search;

import com.cydezo.biz.core.bean.StateEvent;
import com.cydezo.module.search.model.event.SearchSkipEvent;
import com.cydezo.module.search.ui.activity.SearchActivity2;
import com.cydezo.module.search.ui.fragment.AnchorFragment;
import com.cydezo.module.search.ui.fragment.SkillAnchorFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class SearchSubscriberIndex implements SubscriberInfoIndex {
  private static final Map<Class<?>, SubscriberInfo> subscriberInfoByClass = new HashMap<>();

  static {
      putSubscriberInfo(new SimpleSubscriberInfo(AnchorFragment.class, true, new SubscriberMethodInfo[]{
              new SubscriberMethodInfo("onMessage", StateEvent.class, ThreadMode.MAIN), 
          }));
      putSubscriberInfo(new SimpleSubscriberInfo(SearchActivity2.class, true, new SubscriberMethodInfo[]{
              new SubscriberMethodInfo("onMessage", SearchSkipEvent.class, ThreadMode.MAIN), 
          }));
      putSubscriberInfo(new SimpleSubscriberInfo(SkillAnchorFragment.class, true, new SubscriberMethodInfo[]{
              new SubscriberMethodInfo("onMessage", StateEvent.class, ThreadMode.MAIN), 
          }));
  }

  private static void putSubscriberInfo(SubscriberInfo subscriberInfo) {
    // Entries are keyed by subscriber class, so registering the same class again replaces its
    // earlier entry.
    subscriberInfoByClass.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
  }

  @Override public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
    // Returns null for any class other than the three registered above. Both branches give the
    // same result as a plain map lookup.
    SubscriberInfo info = subscriberInfoByClass.get(subscriberClass);
    if (info != null) {
      return info;
    } else {
      return null;
    }
  }
}
