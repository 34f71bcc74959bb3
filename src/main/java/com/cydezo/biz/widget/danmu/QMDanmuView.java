/*
 * Shows live chat messages as right-to-left scrolling comments over the screen. The constructor
 * builds a six-thread pool and a danmaku context, prepares an empty source and starts playback
 * once the library reports it is ready. showDanmu filters each message and hands it to the pool.
 * The worker reloads the display settings. Noble messages then load the sender's portrait on the
 * UI thread through QMDanmuAvatarCallback, while other messages take a default avatar bitmap
 * straight to addDanmaku2. Noble items carry a tag map that QMVerCacheStuffer reads to draw them.
 */
package com.cydezo.biz.widget.danmu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.user.cache.UserInfoCache;

import com.cydezo.biz.core.config.AppConfig;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.GradientBackgroundSpan;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.biz.widget.R;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.lib.util.BitmapUtils;
import com.cydezo.lib.util.ColorUtil;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.thread.ThreadFactoryBuilder;
import com.sh.sc.session.model.DanmuSettingModel;
import com.sh.sc.session.model.NewDanmuSocketModel;

import tv.fennevel.api.impl.endpoint.ApiConfig2;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

public class QMDanmuView extends DanmakuView {

    /**
     * Used as both core and maximum size, so the pool keeps six threads. The queue is unbounded,
     * so a burst of messages waits instead of being rejected. After shutdown in
     * onDetachedFromWindow, AbortPolicy makes execute throw RejectedExecutionException.
     */
    private static final int POOL_SIZE = 6;
    /**
     * Lower bound on the stored size progress. Through scaleValue the smallest text scale is 0.2 *
     * 2 = 0.4.
     */
    private static float MIN_SIZE_PROGRESS = 0.20f;
    /**
     * 弹幕处理线程池
     */
    private ExecutorService executor;

    private DanmakuContext danmakuContext;
    private DanmuSettingModel settings;

    /**
     * The library calls releaseResource when it frees a cached item. Spanned text is swapped for
     * an empty string so the spans are dropped. Plain string text is kept. prepareDrawing does
     * nothing.
     */
    private final BaseCacheStuffer.Proxy cacheProxy = new BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            if (danmaku.text instanceof Spanned) {
                danmaku.text = "";
            }
        }

    };

    /**
     * Gate checked both before a message is queued and again before it is added. It starts from
     * the landscape check in initDanmu and is later set by setScreenOrientation.
     */
    boolean danmuEnabled = false;
    /**
     * Holds 13 dp until initDanmu converts it to pixels in place. Every created item then takes
     * this pixel value.
     */
    private float textSize = 13;
    private Context context;
    /**
     * Transparency and scale used when the stored settings carry the -1 size sentinel.
     */
    private float defaultAlpha = 1f;
    private float defaultScale = 1.0f;
    /**
     * Scratch map refilled for each noble item. Each item receives its own copy, so later refills
     * do not change earlier items.
     */
    private HashMap<String, Object> tagMap = new HashMap<>();

    public QMDanmuView(Context context) {
        this(context, null);
    }

    public QMDanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMDanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // setTextDirection exists from API 17 on. Text direction is forced to left-to-right.
        if (Build.VERSION.SDK_INT >= 17) {
            setTextDirection(View.TEXT_DIRECTION_LTR);
        }
        initDanmu();
    }

    private void initDanmu() {

        // Worker threads are named json-pool-0 through json-pool-5.
        ThreadFactory threadFactory = new ThreadFactoryBuilder().setNameFormat("json-pool-%d").build();
        executor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(), threadFactory, new ThreadPoolExecutor.AbortPolicy());
        danmuEnabled = isDanmuAllowed();
        textSize = DensityUtil.toPx(null, textSize);

        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        // Only scrolling items get a row limit. No limit is set for any other type.
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 16); // 滚动弹幕最大显示16行

        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        danmakuContext = DanmakuContext.create();
        // Stroke style with width 3. Duplicate merging is off, so identical messages from
        // different users are all shown. Scrolling runs 1.5 times faster than the library speed.
        danmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.5f)
                .setScaleTextSize(1.0f)
                .setCacheStuffer(new QMVerCacheStuffer(getContext()), cacheProxy)
                .setMaximumLines(maxLinesPair);

        // The parser yields an empty collection. Nothing is preloaded, and every item arrives live
        // through addDanmaku.
        prepare(new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        }, danmakuContext);
        setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                // Playback begins only once the library signals that preparation is done.
                start();
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            @Override
            public void drawingFinished() {

            }
        });

        // The FPS overlay needs all three: a non-release build type, ApiConfig2 in debug, and the
        // "enable_test_danmu" preference set.
        boolean isDebug = !"release".equals(AppConfig.getBuildType())
                && ApiConfig2.isDebug() && PreferenceUtils.getDefault().getBoolean("enable_test_danmu");
        showFPS(isDebug);
        enableDanmakuDrawingCache(true);
    }


    /**
     * 按屏幕状态判断弹幕是否开启
     *
     * @return true 是  false  否
     */
    private boolean isDanmuAllowed() {
        // Comments are enabled only in landscape.
        return ScreenUtils.isLandscape();
    }

    /**
     * 初始化弹幕内容
     *
     * @param danmuSocketModel 弹幕数据
     * @return 构建弹幕数据
     */
    private BaseDanmaku createTextDanmaku(NewDanmuSocketModel danmuSocketModel) {
        try {
            // Returns null for a missing message or chat payload. addDanmaku2 then skips the
            // message.
            if (danmuSocketModel == null || danmuSocketModel.roomChatDown == null) {
                return null;
            }
            BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmaku == null) {
                return null;
            }
            danmaku.text = danmuSocketModel.roomChatDown.txt;
            danmaku.padding = 7;
            danmaku.priority = 0;
            danmaku.isLive = true;
            // The current playback time makes the item appear at once.
            danmaku.setTime(getCurrentTime());
            danmaku.textSize = textSize;

            //barrageColor 非0时,弹幕文字用纯白色，并按barrageColor着色
            if (danmuSocketModel.roomChatDown.type == 1 && danmuSocketModel.roomChatDown.barrageColor != 0) {
                // Color.parseColor needs the "#" prefix. It throws IllegalArgumentException on
                // malformed hex, and the catch turns that into a null result.
                int barrageColor = Color.parseColor("#" + ColorUtil.toHex(danmuSocketModel.roomChatDown.barrageColor));
                danmaku.text = Spannable.barrageSpan(danmuSocketModel.roomChatDown.user != null && !TextUtils.isEmpty(danmuSocketModel.roomChatDown.user.nickname) ? danmuSocketModel.roomChatDown.user.nickname + ":" + danmuSocketModel.roomChatDown.txt : danmuSocketModel.roomChatDown.txt,
                        barrageColor);
                danmaku.textColor = Color.WHITE;
            } else {
                //如果是自己的弹幕，就加上描边
                if (danmuSocketModel.roomChatDown.user.uid == UserInfoCache.getUidOrZero()) {
                    danmaku.borderColor = Color.parseColor("#62CAE4");
                }
                //守护用金色
                if (danmuSocketModel.golden_guard()) {
                    danmaku.textColor = ContextCompat.getColor(getContext(), R.color.danmu_guard_name);
                } else {
                    // Integer.toHexString gives the ARGB digits without leading zeros. For
                    // example, 0xFFFF0000 gives "#ffff0000", an opaque red, and 0xFF0000 gives
                    // "#ff0000", also opaque red because six digits are read as RGB.
                    danmaku.textColor = danmuSocketModel.roomChatDown.color != 0 ? Color.parseColor("#" + Integer.toHexString(danmuSocketModel
                            .roomChatDown.color)) : Color.WHITE;
                }
                danmaku.textShadowColor = Color.BLACK;
            }
            return danmaku;
        } catch (Exception ignore) {
            return null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops and clears the comments before the pool shuts down. shutdown still runs tasks that
        // were already queued.
        pause();
        stop();
        clear();
        if (executor != null){
            executor.shutdown();
        }
    }

    public void setDanmakuTransparency(float alphaProgress) {
        danmakuContext.setDanmakuTransparency(alphaProgress);
    }

    public void setScaleTextSize(float sizeProgress) {
        danmakuContext.setScaleTextSize(sizeProgress);
    }

    /**
     * The argument is the enable flag itself. It is read by showDanmu and addDanmaku2.
     */
    public void setScreenOrientation(boolean orientation) {
        this.danmuEnabled = orientation;
    }

    /**
     * Maps a 0–1 progress to a 0–2 scale. For example, 0.5 gives 1.0 and 1.0 gives 2.0.
     */
    public float scaleValue(float sizeProgress) {
        return sizeProgress * 2.0f;
    }


    /**
     * 展示一条弹幕
     *
     * @param model {@link NewDanmuSocketModel} 弹幕数据
     */
    public void showDanmu(NewDanmuSocketModel model) {
        if (model == null) {
            return;
        }
        // Messages that arrive while the view is not visible are dropped, not queued for later.
        if (!isShown()) {
            return;
        }
        if (model.roomChatDown == null) {
            return;
        }
        if (!danmuEnabled) {
            return;
        }
        // asNobleman picks the avatar path. Settings loading and item building run off the UI
        // thread.
        executor.execute(() -> loadAvatarAndShow(model, model.roomChatDown.asNobleman));
    }


    private void loadAvatarAndShow(NewDanmuSocketModel model, boolean noble) {
        try {
            // Settings are reloaded for every message, so changes take effect on the next comment.
            settings = (DanmuSettingModel) PreferenceUtils.getSecure().loadObject(DanmuSettingModel.class);
            // A size progress of -1 marks settings never chosen, and the defaults are applied.
            if (settings.sizeProgress == -1) {
                setDanmakuTransparency(defaultAlpha);                  //透明度
                setScaleTextSize(defaultScale);
            } else {
                setDanmakuTransparency(settings.alphaProgress);
                // The stored progress is clamped before scaling. For example, 0.1 becomes 0.2,
                // giving scale 0.4, and 0.6 gives scale 1.2.
                if (settings.sizeProgress <= MIN_SIZE_PROGRESS) {
                    setScaleTextSize(scaleValue((MIN_SIZE_PROGRESS)));   //大小
                } else {
                    setScaleTextSize(scaleValue((settings.sizeProgress)));   //大小
                }
            }

            if (noble) {
                // The image load is posted to the UI thread. The callback receives this view, the
                // message and the noble flag.
                ThreadUtils.runOnUiThread(() -> ImageLoader3.load(getContext(), UrlUtils.toImageUrl(model.roomChatDown.user.portrait), new QMDanmuAvatarCallback(this, model, noble)));

            } else {
                // If the drawable or its bitmap conversion is null, the message is not shown.
                Drawable defaultAvatarDrawable = ContextCompat.getDrawable(getContext(), R.drawable.img_default_avatar);
                if (defaultAvatarDrawable != null) {
                    Bitmap defaultAvatarDrawableBitmap = BitmapUtils.drawableToBitmap(defaultAvatarDrawable);
                    if (defaultAvatarDrawableBitmap != null) {
                        addDanmaku2(model, defaultAvatarDrawableBitmap, noble);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The flag is checked again here because it can change between queuing and this call. Items
     * built while comments are disabled are discarded.
     */
    final void addDanmaku2(NewDanmuSocketModel model, Bitmap headBitmap, boolean noble) {
        BaseDanmaku danmaku;
        if (noble) {
            danmaku = createNobleDanmaku(model, headBitmap);
        } else {
            danmaku = createTextDanmaku(model);
        }
        if (danmaku == null) {
            return;
        }
        if (danmuEnabled) {
            addDanmaku(danmaku);
        }
    }

    private BaseDanmaku createNobleDanmaku(NewDanmuSocketModel danmuSocketModel, Bitmap headBitmap) {
        try {
            if (danmuSocketModel == null || danmuSocketModel.roomChatDown == null) {
                return null;
            }
            BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmaku == null) {
                return null;
            }
            danmaku.text = danmuSocketModel.roomChatDown.txt;
            danmaku.padding = 7;
            danmaku.priority = 0;
            danmaku.isLive = true;
            danmaku.setTime(getCurrentTime());
            danmaku.textSize = textSize;
            // A null noble weight is treated as level 0. A missing noble object throws, and the
            // catch returns null.
            int nobleLevel = danmuSocketModel.roomChatDown.nobleman.weight != null?danmuSocketModel.roomChatDown.nobleman.weight:0;
            // The returned label is used as a color string. When it is empty, the item falls back
            // to plain styling with no tag, and QMVerCacheStuffer draws it the default way.
            String nobleColor = NobleResources.getNobleLabel(nobleLevel);
            Bitmap nobleBitmap = BitmapUtils.drawableToBitmap(NobleResources.getMineMedalDrawableFor(nobleLevel,getContext()));
            if (!TextUtils.isEmpty(nobleColor)) {
                int color=Color.parseColor(nobleColor);

                danmaku.text = Spannable.nobleSpan(danmuSocketModel.roomChatDown.user != null && !TextUtils.isEmpty(danmuSocketModel.roomChatDown.user.nickname) ? danmuSocketModel.roomChatDown.user.nickname + ":" + danmuSocketModel.roomChatDown.txt : danmuSocketModel.roomChatDown.txt,
                       color);
                danmaku.textColor = Color.WHITE;
                //背景图
                tagMap.clear();
                tagMap.put("headBitmap", headBitmap);
                tagMap.put("nobleBitmap", nobleBitmap);
                tagMap.put("nobleColor", nobleColor);
                // 每条弹幕持有自己的一份绘制数据
                danmaku.setTag(new HashMap<>(tagMap));

            } else {
                //如果是自己的弹幕，就加上描边
                if (danmuSocketModel.roomChatDown.user.uid == UserInfoCache.getUidOrZero()) {
                    danmaku.borderColor = Color.parseColor("#62CAE4");
                }
                danmaku.textShadowColor = Color.BLACK;
            }
            return danmaku;
        } catch (Exception ignore) {
            return null;
        }
    }

    /**
     * Spans the whole nickname. SPAN_EXCLUSIVE_INCLUSIVE extends the span over text later appended
     * at its end.
     */
    private SpannableStringBuilder buildNameSpan(String nickname, int nameColor) {
        SpannableStringBuilder sb = new SpannableStringBuilder(nickname);
        sb.setSpan(new GradientBackgroundSpan(nameColor, DensityUtil.toPx(15.0F)), 0,
                sb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return sb;
    }

}
