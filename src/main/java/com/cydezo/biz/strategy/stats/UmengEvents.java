/*
 * Sends Umeng MobclickAgent events for clicks and page appearances, always using the application
 * Context from BaseApplication. Every method first checks the static enabled flag, which starts
 * true and is not reassigned in this class. Most methods send a fixed event ID. The category and
 * share methods attach a one-entry map keyed by a label. trackEvent and trackPosition take the
 * event ID from the caller and drop empty ones.
 */
package com.cydezo.biz.strategy.stats;

import android.text.TextUtils;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.lib.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UmengEvents {

    /**
     * Master switch read by every method. It is private and keeps its initial value within this
     * class.
     */
    private static boolean enabled = true;
    /**
     * Read only by trackPosition, which uses it to log each position event through LogUtil.
     */
    private static boolean debugLog = true;

    /**
     * 直播列表页埋点
     */
    public static void trackLiveListPage() {
        if (enabled) {
            MobclickAgent.onEvent(BaseApplication.getContext(), "liveListPageClick");
        }
    }

    /**
     * 分类直播间点击，附带分类名称
     */
    public static void trackCategoryLiveRoom(String category) {
        if (enabled) {
            // A null category becomes an empty string, so the map always holds a value. The
            // top-bar category methods below do not do this and pass null through.
            String c = category == null ? "" : category;
            HashMap map = new HashMap<String, String>();
            map.put("分类名称", c);
            MobclickAgent.onEvent(BaseApplication.getContext(), "homePageCategoryLiveRoomClick", map);
        }
    }

    /**
     * 分类更多按钮点击，附带分类名称
     */
    public static void trackCategoryMoreClick(String category) {
        if (enabled) {
            String c = category == null ? "" : category;
            HashMap map = new HashMap<String, String>();
            map.put("分类名称", c);
            MobclickAgent.onEvent(BaseApplication.getContext(), "homePageCategoryMoreClickCount", map);
        }
    }

    /**
     * 游戏中心入口点击
     */
    public static void trackGameCenter() {
        if (enabled) {
            MobclickAgent.onEvent(BaseApplication.getContext(), "gameCenterClick");
        }
    }

    /**
     * 尊享入口点击
     */
    public static void trackValuableMall() {
        if (enabled) {
            MobclickAgent.onEvent(BaseApplication.getContext(), "valuableMallClick");
        }
    }

    /**
     * 浏览历史点击
     */
    public static void trackBrowserHistory() {
        if (enabled) {
            MobclickAgent.onEvent(BaseApplication.getContext(), "browserHistoryClick");
        }
    }

    /**
     * 浏览历史-直播间点击
     */
    public static void trackBrowserHistoryLiveRoom() {
        if (enabled) {
            MobclickAgent.onEvent(BaseApplication.getContext(), "browserHistoryLiveRoomClick");
        }
    }

    /**
     * 关注入口点击
     */
    public static void trackMineFollowPage() {
        if (enabled) {
            MobclickAgent.onEvent(BaseApplication.getContext(), "mineFollowPageClick");
        }
    }

    /**
     * 我的关注-直播间点击
     */
    public static void trackMineFollowLiveRoom() {
        if (enabled) {
            MobclickAgent.onEvent(BaseApplication.getContext(), "mineFollwLiveRoomClick");
        }
    }

    /**
     * 充值按钮点击
     */
    public static void trackPayButton() {
        if (enabled) {
            MobclickAgent.onEvent(BaseApplication.getContext(), "payButtonClick");
        }
    }

    /**
     * 任务中心入口点击
     */
    public static void trackTaskCenter() {
        if (enabled) {
            MobclickAgent.onEvent(BaseApplication.getContext(), "taskCenterClick");
        }
    }

    /**
     * 充值页出现
     */
    public static void trackPayPageAppear() {
        if (enabled) {
            MobclickAgent.onEvent(BaseApplication.getContext(), "payPageAppear");
        }
    }

    /**
     * 我的界面出现
     */
    public static void trackUserPageAppear() {
        if (enabled) {
            MobclickAgent.onEvent(BaseApplication.getContext(), "userPageAppear");
        }
    }

    /**
     * Generic sender for any event ID. A null or empty ID (TextUtils.isEmpty) is dropped silently
     * and nothing is sent.
     */
    public static void trackEvent(String eventId) {
        if (enabled) {
            if (TextUtils.isEmpty(eventId)) {
                return;
            }
            MobclickAgent.onEvent(BaseApplication.getContext(), eventId);
        }
    }

    /**
     * 顶部栏分类按钮点击
     */
    public static void trackTopCategoryButton(String category) {
        if (enabled) { //topCategoryButtonClick
            HashMap map = new HashMap<String, String>();
            // Unlike the homepage category methods, a null category goes into the map unchanged.
            map.put("分类名称", category);
            MobclickAgent.onEvent(BaseApplication.getContext(), "topCategoryButtonClick", map);
        }
    }

    /**
     * 顶部栏分类按钮内部每个分类点击
     */
    public static void trackTopCategoryEveryButton(String category) {
        if (enabled) {
            HashMap map = new HashMap<String, String>();
            map.put("分类名称", category);
            MobclickAgent.onEvent(BaseApplication.getContext(), "topCategoryEveryCategoryButtonClick", map);
        }
    }

    /**
     * 分享成功：记录所选择的分享渠道
     */
    public static void trackShareSuccess(String sharechannel) {
        if (enabled) { //shareSuccessed
            HashMap map = new HashMap<String, String>();
            // The channel string is stored exactly as given, null included.
            map.put("分享渠道", sharechannel);
            MobclickAgent.onEvent(BaseApplication.getContext(), "shareSuccessed", map);
        }
    }

    /**
     * 直播列表-直播间点击
     */
    public static void trackLiveListLiveRoom() {
        if (enabled) {
            MobclickAgent.onEvent(BaseApplication.getContext(), "liveListLiveRoomClick");
        }
    }

    /**
     * flow条点击
     */
    public static void trackFlowClick() {
        if (enabled) {
            MobclickAgent.onEvent(BaseApplication.getContext(), "flowClick");
        }
    }

    /**
     * @param eventId  事件ID
     * @param position 位置
     */
    public static void trackPosition(String eventId, int position) {
        // The position is sent as a decimal string under the position label, so position 3 goes
        // out as "3". An empty event ID returns before anything is logged or sent.
        if (enabled) {
            if (TextUtils.isEmpty(eventId)) {
                return;
            }
            if (debugLog) {
                // Logs lines such as "flowClick: 3" under a fixed tag.
                LogUtil.log("StatisticAnalysisUtils", (Object) (eventId + ": " + position));
            }
            HashMap<String, String> eventValue = new HashMap<>();
            eventValue.put("位置", position + "");
            MobclickAgent.onEvent(BaseApplication.getContext(), eventId, eventValue);
        }
    }

}
