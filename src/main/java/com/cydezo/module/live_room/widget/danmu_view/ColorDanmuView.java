/*
 * Shows live-room chat messages as right-to-left scrolling danmaku on top of the
 * DanmakuFlameMaster DanmakuView. showChatNotify hands each message to a three-thread pool, which
 * posts a portrait load through ThreadUtils.post and ImageLoader3 with an AvatarLoadCallback given
 * this view, the message and its type. showDanmaku takes a message with its bitmap, builds the
 * danmaku in createDanmaku and adds it. Each coloured danmaku carries a HashMap tag with its text,
 * bitmaps, colours, user id and type, and the click listener reads the user id and type back from
 * that map. A lock-guarded danmuShown flag is set when a load is queued or a danmaku appears and
 * cleared when drawing finishes, and OnDanmuShownListener hears those changes.
 */
package com.cydezo.module.live_room.widget.danmu_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.cydezo.biz.spannable.span.GradientBackgroundSpan;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.lib.util.BitmapUtils;
import com.cydezo.lib.util.ColorUtil;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.LogUtil.Logger;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.thread.ThreadFactoryBuilder;
import com.sh.sc.session.model.DanmuSettingModel;
import com.sh.sc.session.model.NewDanmuSocketModel;

import app.user.cache.UserInfoCache;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import la.shanggou.live.proto.gateway.User;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

public class ColorDanmuView extends DanmakuView {

    private DanmakuContext danmakuContext;
    private DanmuSettingModel settingModel;
    private OnDanmuClickListener danmuClickListener;

    private BaseDanmaku lastShownDanmaku;
    private OnDanmuShownListener shownListener;

    private boolean danmuShown;

    /**
     * When the library releases a danmaku's resources, styled Spanned text is replaced with an
     * empty string and plain String text is kept; prepareDrawing does nothing.
     */
    private final BaseCacheStuffer.Proxy cacheProxy = new BaseCacheStuffer.Proxy() {

        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            if (danmaku.text instanceof Spanned) {
                danmaku.text = "";
            }
        }
    };

    public void setDanmuClickCallBack(OnDanmuClickListener listener) {
        danmuClickListener = listener;
    }

    //添加对弹幕是否展示的控制
    private Object lock = new Object();

    public void setDanmuShown(boolean shown) {
        synchronized (lock) {
            danmuShown = shown;
        }
    }

    public void setOnDanmuShownListener(OnDanmuShownListener listener) {
        this.shownListener = listener;
    }

    public void setScaleTextSize(float scale) {
        danmakuContext.setScaleTextSize(scale);
    }

    public void setDanmakuTransparency(float transparency) {
        danmakuContext.setDanmakuTransparency(transparency);
    }

    public ColorDanmuView(Context context) {
        this(context, null);
    }

    public ColorDanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Fixed number of worker threads used for portrait loading.
     */
    private static final int poolSize = 3;
    private ExecutorService threadPool;

    /**
     * Pauses, stops and clears playback, then shuts the pool down; tasks already queued still run,
     * but new submissions are refused.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pause(); // 暂停弹幕
        stop(); // 停止弹幕
        clear(); // 清空弹幕缓存
        if (null != threadPool) {
            threadPool.shutdown();
        }
    }

    public ColorDanmuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Layout preview stops here, so in edit mode no pool or DanmakuContext is built.
        if (isInEditMode()) return;

        if (Build.VERSION.SDK_INT >= 17) {
            setTextDirection(View.TEXT_DIRECTION_LTR);
        }

        initDanmaku();
    }

    private static float DEFAULT_SCALE = 0.2f;

    public float doubleValue(float num) {
        return (num) * 2;
    }

    private void initDanmaku() {
        //初始化线程池
        ThreadFactory factory = new ThreadFactoryBuilder().setNameFormat("json-pool-%d").build();
        // Core and maximum size are both 3 with an unbounded queue, so at most three tasks run at
        // once and the rest wait; with AbortPolicy, execute throws RejectedExecutionException once
        // the pool is shut down.
        threadPool = new ThreadPoolExecutor(poolSize, poolSize,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), factory, new ThreadPoolExecutor.AbortPolicy());

        // Field initialisers run before this constructor body, so textSize is still 17 here and is
        // converted from dip to pixels once.
        textSize = DensityUtil.dip2px(null, textSize);

        // 最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        // Only the right-to-left scrolling type gets a limit; the map is handed to setMaximumLines
        // below.
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 1);
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        danmakuContext = DanmakuContext.create();
        // Stroke style with width 3, duplicates kept, 1.5x scroll speed, and DanmuCacheStuffer
        // drawing each item with cacheProxy receiving the release calls.
        danmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.5f)//弹幕滚动速度因子
                .setScaleTextSize(1f)//文本缩放大小
                .setCacheStuffer(new DanmuCacheStuffer(), cacheProxy)
                .setMaximumLines(maxLinesPair);//滚动弹幕最大显示行数

        // The parser returns an empty list, so nothing is preloaded and every danmaku arrives live
        // through addDanmaku; playback starts when prepared() fires.
        prepare(new BaseDanmakuParser() {//BaseDanmakuParser为解析器
            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        }, danmakuContext);
        setCallback(new DrawHandler.Callback() {
            // On each timer tick, once the last shown danmaku's right edge is inside the display
            // width it has fully entered from the right; onDanmuPassed then fires once and the
            // reference is cleared. E.g. with width 1080, a right edge of 1100 waits and 1070
            // fires.
            @Override
            public void updateTimer(DanmakuTimer timer) {
                //同步计时线程
                if (null != shownListener && lastShownDanmaku != null && lastShownDanmaku
                        .getRight() < danmakuContext.getDisplayer().getWidth()) {
                    shownListener.onDanmuPassed();
                    lastShownDanmaku = null;
                }
            }

            // When the draw thread finishes, the flag is cleared and the listener hears false.
            @Override
            public void drawingFinished() {
                //draw线程结束
                setDanmuShown(false);
                if (null != shownListener) {
                    shownListener.onDanmuShownChanged(false);
                }
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
                // Remembers the newest visible danmaku for the right-edge check in updateTimer.
                lastShownDanmaku = danmaku;
                setDanmuShown(true);
                if (null != shownListener) {
                    shownListener.onDanmuShownChanged(true);
                }
            }

            @Override
            public void prepared() {
                start();
            }

        });
        showFPS(false);
        enableDanmakuDrawingCache(true);

        setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
            @Override
            public boolean onDanmakuClick(IDanmakus danmakus) {
                // Only the last danmaku of the clicked group is considered, and its tag must be
                // the HashMap from createDanmaku. A missing tag, uid 0, a tag of another type or a
                // missing key ends the click, the failed cast or unboxing being caught. A
                // danmuType of 2 is reported as noble, and the click is never reported as
                // consumed.
                BaseDanmaku last = danmakus.last();
                if (null == last) return false;
                try {
                    HashMap mapTag = (HashMap) last.tag;
                    if (null == mapTag) return false;
                    int uid = (int) mapTag.get("userId");
                    if (uid == 0) {
                        Logger.log("DanmakuView", "can't find uid");
                        return false;
                    }
                    if (null != danmuClickListener) {
                        int danmuType = (int) mapTag.get("danmuType");
                        danmuClickListener.onDanmuClick(uid, danmuType == 2);
                    }
                } catch (Exception ignored) {

                }

                return false;
            }

            @Override
            public boolean onDanmakuLongClick(IDanmakus danmakus) {
                return false;
            }

            @Override
            public boolean onViewClick(IDanmakuView danmakuView) {
                return false;
            }
        });
    }

    /**
     * Does nothing while the view or an ancestor is hidden. A type 1 message and a nobleman
     * message each queue a portrait load, so a message meeting both queues two loads, with types 1
     * and 2.
     */
    public void showChatNotify(NewDanmuSocketModel chatNotifyEntry) {
        if (null == chatNotifyEntry || !isShown()) {
            return;
        }
        if (null == chatNotifyEntry.roomChatDown) {
            return;
        }
        if (chatNotifyEntry.roomChatDown.type == 1) {
            //普通弹幕 下载头像
            threadPool.execute(() -> loadPortraitAndShow(chatNotifyEntry, 1));
        }

        if (chatNotifyEntry.roomChatDown.asNobleman) {
            //贵族弹幕
            threadPool.execute(() -> loadPortraitAndShow(chatNotifyEntry, 2));
        }
    }

    private float textSize = 17;
    private float sizeScale = 1;
    private float speedScale = 1;
    /**
     * Replaced with a fresh map for every coloured danmaku, so each keeps its own tag; this field
     * only points at the latest one.
     */
    private HashMap<String, Object> tagMap = new HashMap<>();

    private BaseDanmaku createDanmaku(NewDanmuSocketModel chatModelEntry, Bitmap bitmap, int danmuType) {
        try {
            if (null == chatModelEntry || null == chatModelEntry.roomChatDown) {
                return null;
            }
            // Only right-to-left scrolling danmaku are created; a null from the factory is passed
            // back as null.
            BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (null == danmaku) {
                return null;
            }

            // Collects the non-empty nicknames of mentioned users joined by commas; e.g. "A", ""
            // and "B" give "A,B,", which below becomes "@A,B".
            String atUsers = "";
            if (null != chatModelEntry.roomChatDown.toUsers && chatModelEntry.roomChatDown
                    .toUsers.size() > 0) {
                List<User> toUsers = chatModelEntry.roomChatDown.toUsers;
                int length = toUsers.size();
                StringBuffer strBuffer = new StringBuffer();
                for (int i = 0; i < length; i++) {
                    String nickname = toUsers.get(i).nickname;
                    if (!TextUtils.isEmpty(nickname)) {
                        strBuffer.append(nickname);
                        strBuffer.append(",");
                    }
                }
                atUsers = strBuffer.toString();
            }

            // Drops the trailing comma and adds the @ prefix; with no usable nickname atUsers
            // stays empty.
            if (!TextUtils.isEmpty(atUsers)) {
                atUsers = "@" + atUsers.substring(0, atUsers.length() - 1);
            }

            danmaku.text = chatModelEntry.roomChatDown.txt;
            danmaku.padding = 7;
            danmaku.priority = 1;
            danmaku.isLive = true;
            // Timed at the view's current playback time, so the danmaku is due at once.
            danmaku.setTime(getCurrentTime());
            danmaku.textSize = textSize;
            //区分贵族弹幕的颜色策略
            int nobleLevel = 0;
            if (chatModelEntry.roomChatDown.nobleman != null && chatModelEntry.roomChatDown.nobleman.weight != null) {
                nobleLevel = chatModelEntry.roomChatDown.nobleman.weight;
            }
            String noble_color;
            // Type 2 takes its colour from the noble level via NobleResources; other types use the
            // message's barrageColor as a # hex string.
            if (danmuType == 2) {
                noble_color = NobleResources.getNobleLabel(nobleLevel);
            } else {
                noble_color = "#" + ColorUtil.toHex(chatModelEntry.roomChatDown.barrageColor);
            }
            Bitmap nobleBitmap = BitmapUtils.drawableToBitmap(NobleResources.getMineMedalDrawableFor(nobleLevel, getContext()));
            // Color.parseColor throws on an unparsable string; the catch below logs it and null is
            // returned, so showDanmaku adds nothing.
            if (!TextUtils.isEmpty(noble_color)) {
                int textColor = Color.parseColor(noble_color);
                String nickName = "";
                String nickColor = "";
                int userId = 0;
                if (chatModelEntry.roomChatDown.user != null) {
                    userId = chatModelEntry.roomChatDown.user.uid;
                    if (!TextUtils.isEmpty(chatModelEntry.roomChatDown.user.nickname)) {
                        nickName = chatModelEntry.roomChatDown.user.nickname;
                    }
                    nickColor = chatModelEntry.roomChatDown.user.nickColor;
                }
                String txt = chatModelEntry.roomChatDown.txt;
                if (!TextUtils.isEmpty(txt)) {
                    // The mention prefix is removed from the tag text, e.g. "@A,B hello" becomes "
                    // hello"; danmaku.text keeps the full message.
                    txt = txt.replace(atUsers, "");
                }
                danmaku.textColor = 0xFFFFFFFF;
                // 每条弹幕使用独立的tag
                tagMap = new HashMap<>();
                tagMap.put("txt", txt);
                tagMap.put("headBitmap", bitmap);
                tagMap.put("nobleBitmap", nobleBitmap);
                tagMap.put("nobleColor", noble_color);
                tagMap.put("danmuType", danmuType);
                tagMap.put("userId", userId);
                tagMap.put("atUser", atUsers);
                tagMap.put("nickColor", "#" + nickColor);
                danmaku.setTag(tagMap);
            } else {
                // With no colour the danmaku gets no tag, and only the current user's own messages
                // get a border.
                if (chatModelEntry.roomChatDown.user.uid == UserInfoCache.getUidOrZero()) {
                    danmaku.borderColor = Color.parseColor("#62CAE4");
                }
                danmaku.textShadowColor = Color.BLACK;
            }
            return danmaku;
        } catch (Exception e) {
            Logger.logException(e);
        }
        return null;
    }

    private void loadPortraitAndShow(NewDanmuSocketModel chatNotifyEntry, int type) {
        // Runs on a pool thread: the flag is set before the image is requested, then the load
        // itself is posted through ThreadUtils.
        setDanmuShown(true);
        ThreadUtils.post(() -> {
            String portrait = chatNotifyEntry.roomChatDown.user.portrait;
            String portraitUrl = UrlUtils.toImageUrl(portrait);
            ImageLoader3.loadBitmap(
                    getContext(),
                    portraitUrl,
                    new AvatarLoadCallback(ColorDanmuView.this, chatNotifyEntry, type));
        });
    }

    /**
     * Package-visible entry point that turns a message and its bitmap into a danmaku; a null
     * result from createDanmaku is skipped without notice.
     */
    final void showDanmaku(NewDanmuSocketModel chatNotifyEntry, Bitmap bitmap, int type) {
        BaseDanmaku danmaku = createDanmaku(chatNotifyEntry, bitmap, type);
        if (danmaku == null) {
            return;
        }
        addDanmaku(danmaku);
    }

    /**
     * Wraps the whole text in a GradientBackgroundSpan of the given colour, with 15dp converted to
     * pixels as its second argument.
     */
    private SpannableStringBuilder createSpan(String text, int color) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        stringBuilder
                .setSpan(new GradientBackgroundSpan(color, DensityUtil.dp2px(15.0f)),
                        0,
                        stringBuilder.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return stringBuilder;

    }

    public boolean isDanmuShown() {
        synchronized (lock) {
            return danmuShown;
        }
    }

    public interface OnDanmuClickListener {
        void onDanmuClick(int uid, boolean isNoble);
    }

    /**
     * onDanmuShownChanged follows the danmuShown flag; onDanmuPassed fires once for the newest
     * shown danmaku as it fully enters the screen.
     */
    public interface OnDanmuShownListener {
        void onDanmuShownChanged(boolean shown);

        void onDanmuPassed();
    }
}
