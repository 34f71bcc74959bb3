/*
 * Gives EventBus a prebuilt table of which classes receive which events, so their subscriber
 * methods can be found without scanning them by reflection. The static block fills
 * SUBSCRIBER_INDEX once through putIndex, and getSubscriberInfo only reads it afterwards. Each of
 * the three entries names one method delivered on the main thread: the VIP dialog takes
 * ItemCounter, the recharge dialog takes PageCounter and the barrage view takes UserHolder.
 */
package com.cydezo.biz.live;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class SubscriberIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true flag lets superclasses be checked as well; the method name and event type must
        // match a real method on the class, here the one receiving the ItemCounter that
        // VipPriceItemHolder posts.
        putIndex(new SimpleSubscriberInfo(com.cydezo.biz.recharge.fragment.VipBuyDialogFragment.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMessageEvent", com.cydezo.biz.recharge.model2.ItemCounter.class, ThreadMode.MAIN),
        }));

        // Receives the PageCounter that RechargeItemHolder posts when a row is tapped.
        putIndex(new SimpleSubscriberInfo(com.cydezo.biz.recharge.fragment.RechargeDialogFragment.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMessageEvent", com.cydezo.biz.recharge.model2.PageCounter.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.cydezo.biz.sendpanel.SendBarrageView.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", com.cydezo.biz.usercard.holder.UserHolder.class, ThreadMode.MAIN),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        // Keyed by info.getSubscriberClass(); a later entry with an equal key replaces the earlier one.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A class that is not listed gives null.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
