/*
 * Shows noble chat messages as scrolling image danmaku on a DanmakuFlameMaster view. A received
 * model that passes the type and noble checks goes to a three-thread pool, which requests the
 * sender's avatar with a callback built from this view and the message. bindNotify fills an
 * inflated layout that is never attached with the avatar, level icon, gradient background and
 * text, sizes it for the current text scale and renders it to a bitmap. addNobleDanmaku scales
 * that bitmap on an io thread and, on the main thread, adds it as a right-to-left danmaku whose
 * text is an ImageSpan. Detaching pauses, stops and clears the view, disposes the latest
 * subscription and shuts the pool down.
 */
package com.cydezo.module.live_room.widget.danmu_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.LogUtil.Logger;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.thread.ThreadFactoryBuilder;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.module.live_room.controller.danmu.widget.DanmuDrawUtil;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.NewChatNotify;
import com.sh.sc.session.model.NewDanmuSocketModel;

import app.user.cache.UserInfoCache;

import io.reactivex.disposables.Disposable;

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
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 电竞弹幕，将弹幕的背景视图转化为Bitmap后作为图片弹幕显示
 */
public class GameDanmuView extends DanmakuView {

    /**
     * Passed to loadAvatar as its size argument.
     */
    public static final int DEFAULT_TEXT_SIZE = 14;
    /**
     * Noble weights that getLevelIcon matches exactly. Any other weight gets no icon, including
     * the 0 used when a message has no nobleman.
     */
    public static final int LEVEL_KING = 500;
    public static final int LEVEL_DUKE = 400;
    public static final int LEVEL_MARQUIS = 300;
    public static final int LEVEL_EARL = 200;
    public static final int LEVEL_VISCOUNT = 100;
    public static final int LEVEL_KNIGHT = 50;
    public static final int LEVEL_EMPEROR = 600;

    /**
     * Core and maximum thread count of the avatar pool.
     */
    private static final int THREAD_POOL_SIZE = 3;

    /**
     * Large tier: row and avatar height, text size and level icon size, in pixels. The normal and
     * small tiers below follow the same pattern, and measureWidth chooses one tier.
     */
    private final int sizeLarge = DensityUtils2.dp2px(32.0F);
    private final int textSizeLarge = DensityUtils2.dp2px(12.0F);
    private final int levelSizeLarge = DensityUtils2.dp2px(20.0F);

    private final int sizeNormal = DensityUtils2.dp2px(28.0F);
    private final int textSizeNormal = DensityUtils2.dp2px(9.0F);
    private final int levelSizeNormal = DensityUtils2.dp2px(18.0F);

    private final int sizeSmall = DensityUtils2.dp2px(24.0F);
    private final int textSizeSmall = DensityUtils2.dp2px(7.0F);
    private final int levelSizeSmall = DensityUtils2.dp2px(16.0F);

    /**
     * measureWidth compares the doubled text scale with these values exactly, so only a textScale
     * of 0.42, 0.5 or 0.72 selects a tier. Any other value leaves the layout as the last call set
     * it and starts the width from zero.
     */
    private static final float SCALE_SMALL = 0.84f;
    private static final float SCALE_NORMAL = 1f;
    private static final float SCALE_LARGE = 1.44f;

    /**
     * Border color given to danmaku sent by the current user.
     */
    private final int backgroundColor = 0xFFFA3E5A;

    private ImageView avatarView;
    private ImageView levelView;
    private TextView contentView;
    private GradientDrawable background;
    private RelativeLayout.LayoutParams contentParams;
    private RelativeLayout.LayoutParams avatarParams;
    private RelativeLayout.LayoutParams levelParams;

    private View layoutView;
    private Paint measurePaint;
    private ExecutorService executor;

    /**
     * When the cache releases a danmaku with spanned text, the text is replaced with an empty
     * string, so the danmaku no longer holds the ImageSpan and its bitmap drawable.
     */
    private final BaseCacheStuffer.Proxy cacheProxy = new BaseCacheStuffer.Proxy() {

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            if (danmaku.text instanceof Spanned) {
                danmaku.text = "";
            }
        }

        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {

        }
    };
    private DanmakuContext danmakuContext;
    /**
     * Holds only the latest addNobleDanmaku subscription. Each call overwrites it, so detaching
     * disposes only that one.
     */
    private Disposable disposable;
    /**
     * Pushed into the danmaku context for every message and also used as the bitmap alpha.
     */
    private float textAlpha = 1;
    /**
     * Stored at half size: doubleScale turns the default 0.5 into 1.0, which selects the normal
     * tier and the context's text scale.
     */
    private float textScale = 0.5f;

    public GameDanmuView(Context context) {
        this(context, null);
    }

    public GameDanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameDanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        // Forces left-to-right text direction on API 17 and up, where the call exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setTextDirection(TEXT_DIRECTION_LTR);
        }
        setupDanmaku();
        // Inflated with no parent and never attached; it serves only as a template that is
        // measured and drawn into a bitmap for each message.
        layoutView = LayoutInflater.from(getContext()).inflate(R.layout.layout_game_danmu_noble,
                null, false);
        initViews(layoutView);
        measurePaint = new Paint();
        measurePaint.setTextSize(textSizeNormal);
    }

    /**
     * Stops drawing, drops shown danmaku and cancels the latest bitmap subscription. shutdown
     * still lets avatar tasks that were already submitted run.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pause();
        stop();
        clear();

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        if (executor != null) {
            executor.shutdown();
        }
    }

    /**
     * Needs the context built in setupDanmaku, which an edit-mode instance never creates.
     */
    public void setDanmakuTransparency(float value) {
        danmakuContext.setDanmakuTransparency(value);
    }

    /**
     * Takes effect on the next received message, which pushes it into the context and uses it as
     * the bitmap alpha.
     */
    public void setDanmuTextAlpha(float alpha) {
        textAlpha = alpha;
    }

    /**
     * Also applies from the next message onward; the value is doubled before use, so 0.5 means the
     * normal size.
     */
    public void setDanmuTextScale(float scale) {
        textScale = scale;
    }

    public void setScaleTextSize(float value) {
        danmakuContext.setScaleTextSize(value);
    }

    /** 设置默认的弹幕配置 */
    private void setupDanmaku() {
        ThreadFactory factory = new ThreadFactoryBuilder()
                .setNameFormat("json-pool-%d")
                .build();

        // Fixed pool of three threads with an unbounded queue, so AbortPolicy rejects work only
        // after shutdown.
        executor = new ThreadPoolExecutor(THREAD_POOL_SIZE, THREAD_POOL_SIZE, 0L,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(),
                factory,
                new ThreadPoolExecutor.AbortPolicy());
        // 滚动弹幕最大显示10行
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        // Caps right-to-left scrolling danmaku at 10 lines.
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 10);

        // 是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        // Map given to preventOverlapping for scrolling and fixed-top danmaku.
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        danmakuContext = DanmakuContext.create();
        // Stroke style with width 3, no merging of duplicates, scroll speed factor 2.1 and text
        // scale 1. SpannedCacheStuffer draws spanned text, so the ImageSpan bitmaps appear, and
        // cacheProxy handles their release.
        danmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3.0f)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(2.1f)
                .setScaleTextSize(1.0f)
                .setCacheStuffer(new SpannedCacheStuffer(), cacheProxy)
                .preventOverlapping(overlappingEnablePair).setDanmakuMargin(1).setMaximumLines(
                maxLinesPair);
        // The parser supplies an empty set, so nothing is preloaded and every danmaku arrives
        // through addDanmaku.
        prepare(new BaseDanmakuParser() {

            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        }, danmakuContext);
        setCallback(new DrawHandler.Callback() {

            @Override
            public void updateTimer(DanmakuTimer danmakuTimer) {

            }

            @Override
            public void prepared() {
                // Playback starts as soon as preparation finishes.
                start();
            }

            @Override
            public void drawingFinished() {

            }

            @Override
            public void danmakuShown(BaseDanmaku baseDanmaku) {

            }
        });
        showFPS(false);
        enableDanmakuDrawingCache(true);
    }

    /**
     * Ignores null models, models without roomChatDown and anything that arrives while the view is
     * not shown. Transparency and text scale reach the context for every model that gets this far,
     * even those then skipped. Only type 0 messages from noblemen go on to avatar loading on the
     * pool.
     */
    public void onDanmuReceived(NewDanmuSocketModel model) {
        if (model == null) {
            return;
        }
        if (!isShown()) {
            return;
        }
        NewChatNotify chatNotify = model.roomChatDown;
        if (chatNotify == null) {
            return;
        }
        setDanmakuTransparency(textAlpha);
        setScaleTextSize(doubleScale(textScale));
        if (chatNotify.type == 0 && chatNotify.asNobleman) {
            executor.execute(() -> loadAvatar(chatNotify, DEFAULT_TEXT_SIZE));
        }
    }

    /**
     * Runs on a pool thread and posts the image request through ThreadUtils; the loaded result
     * goes to a GameAvatarLoadCallback that holds this view and the message.
     */
    private void loadAvatar(NewChatNotify chatNotify, int size) {
        ThreadUtils.post(() -> ImageLoader3.loadBitmap(getContext(),
                UrlUtils.toImageUrl(chatNotify.user.portrait),
                new GameAvatarLoadCallback(GameDanmuView.this, chatNotify)));
    }

    /**
     * Package-level entry that binds and renders a message with a given avatar bitmap. Any
     * exception from bindNotify, such as one from a bad color label, is logged and not thrown.
     */
    void showNotify(NewChatNotify chatNotify, Bitmap bitmap) {
        if (chatNotify == null) {
            return;
        }
        try {
            bindNotify(chatNotify, bitmap);
        } catch (Exception e) {
            Logger.printException(e);
        }
    }

    private void bindNotify(NewChatNotify chatNotify, Bitmap bitmap) {
        if (chatNotify == null) {
            return;
        }
        if (null == chatNotify.user) {
            return;
        }
        // Without a nobleman or weight, the weight falls back to 0, which matches no level icon.
        int weight = getNobleWeight(chatNotify);
        String levelColor = NobleResources.getNobleLabel(weight);
        int iconRes = getLevelIcon(getNobleWeight(chatNotify));
        // The single background drawable is recolored in place for each message.
        background = applyGradient(background, levelColor);
        // user was checked above, so this always builds the nickname, a colon and the message
        // text.
        String txt = chatNotify.user == null ? "" : chatNotify.user.nickname + ": " + chatNotify.txt;
        // The width follows the tier chosen by the doubled text scale, but the render height stays
        // sizeNormal.
        int width = measureWidth(doubleScale(textScale), txt);
        avatarView.setImageBitmap(bitmap);
        levelView.setImageResource(iconRes);
        contentView.setText(txt);
        contentView.setBackground(background);
        // The message counts as the user's own when the cached uid equals the sender's uid.
        addNobleDanmaku(DanmuDrawUtil.renderToBitmap(layoutView, width, sizeNormal),
                textAlpha, UserInfoCache.getUid() == chatNotify.user.uid);
    }

    /**
     * Scales the rendered bitmap with the alpha on an io thread and wraps it in a BitmapDrawable
     * bounded to its intrinsic size, which ImageSpan needs for measuring. On the main thread it
     * builds a right-to-left danmaku and adds it at the current time, so it appears at once.
     */
    private void addNobleDanmaku(Bitmap bitmap, float alpha, boolean self) {
        disposable = io.reactivex.Observable.just(bitmap)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map((source) -> {
                    Bitmap scaled = DanmuDrawUtil.scaleBitmap(source, alpha);
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), scaled);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight());
                    return drawable;
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((drawable) -> {
                    BaseDanmaku danmu =
                            danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
                    // A null from the factory drops the message.
                    if (danmu == null) {
                        return;
                    }
                    if (self) {
                        danmu.borderColor = backgroundColor;
                    }
                    SpannableStringBuilder builder = buildImageSpan(drawable);
                    // Priority 1, isLive false and padding 7 are set on every message; the
                    // transparent shadow leaves only the image visible.
                    danmu.priority = 1;
                    danmu.text = builder;
                    danmu.padding = 7;
                    danmu.isLive = false;
                    danmu.textShadowColor = Color.TRANSPARENT;
                    danmu.setTime(getCurrentTime());
                    addDanmaku(danmu);
                });
    }

    /**
     * Reads nobleman.weight only when both it and nobleman are non-null; otherwise 0.
     */
    private int getNobleWeight(NewChatNotify chatNotify) {
        return chatNotify.nobleman != null && chatNotify.nobleman.weight != null ? chatNotify.nobleman.weight : 0;
    }

    /**
     * The placeholder word is fully covered by the ImageSpan, so only the drawable is drawn; a
     * null drawable gives an empty builder.
     */
    private SpannableStringBuilder buildImageSpan(Drawable drawable) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (drawable != null) {
            ImageSpan imageSpan = new ImageSpan(drawable);
            builder.append("bitmap");
            builder.setSpan(imageSpan, 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Exact-match lookup from noble weight to its small level drawable; any unmatched weight
     * returns 0.
     */
    private int getLevelIcon(int weight) {
        int resId;
        if (weight == LEVEL_EMPEROR) {
            resId = R.drawable.br_guizu_dadi_small;
        } else if (weight == LEVEL_KING) {
            resId = R.drawable.br_guizu_guowang_small;
        } else if (weight == LEVEL_DUKE) {
            resId = R.drawable.br_guizu_gongjue_small;
        } else if (weight == LEVEL_MARQUIS) {
            resId = R.drawable.br_guizu_houjue_small;
        } else if (weight == LEVEL_EARL) {
            resId = R.drawable.br_guizu_bojue_small;
        } else if (weight == LEVEL_VISCOUNT) {
            resId = R.drawable.br_guizu_zijue_small;
        } else if (weight == LEVEL_KNIGHT) {
            resId = R.drawable.br_guizu_qishi_small;
        } else {
            return 0;
        }
        return resId;
    }

    /**
     * Keeps the last six characters of the label as the color part and builds two colors from it,
     * a CC-alpha start and a fully transparent end. For "#AABBCC" the result is "#CCAABBCC" to
     * "#00AABBCC". A label shorter than six characters makes substring throw, and bad hex makes
     * parseColor throw. The same drawable instance is returned.
     */
    private GradientDrawable applyGradient(GradientDrawable background, String color) {
        int len = color.length();
        String s = color.substring(len - 6, len);
        String start = "#CC" + s;
        String end = "#00" + s;
        int[] colors = new int[]{Color.parseColor(start), Color.parseColor(end)};
        background.setColors(colors);
        return background;
    }

    /**
     * Resizes the template views for the tier chosen by scale and measures the text with that
     * tier's text size. It returns the avatar size plus the icon size, plus twice the text width,
     * plus 20dp. For the normal tier, if those dp values come to 56, 36 and 40 px and the text is
     * 100px wide, the result is 56 + 36 + 200 + 40 = 332. It is public and edits the shared
     * template, so it changes the next render.
     */
    public int measureWidth(float scale, String content) {
        int rightSpace = 0;
        if (SCALE_SMALL == scale) {
            contentParams.height = sizeSmall;
            avatarParams.height = avatarParams.width = sizeSmall;
            levelParams.width = levelParams.height = levelSizeSmall;
            levelParams.leftMargin = sizeSmall / 2;
            // Puts the level icon on the avatar's bottom edge, half an avatar width in from the
            // left.
            levelParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_noble_avatar);
            contentView.setLayoutParams(contentParams);
            background.setCornerRadius(sizeSmall / 2);
            contentView.setTextSize(textSizeSmall);
            contentView.setPadding(sizeSmall + levelSizeSmall / 2, 0, 0, 0);
            contentView.setGravity(Gravity.CENTER_VERTICAL);
            rightSpace = sizeSmall + levelSizeSmall;
            measurePaint.setTextSize(textSizeSmall);
        } else if (SCALE_NORMAL == scale) {
            contentParams.height = sizeNormal;
            avatarParams.height = avatarParams.width = sizeNormal;
            levelParams.width = levelParams.height = levelSizeNormal;
            levelParams.leftMargin = sizeNormal / 2;
            levelParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_noble_avatar);
            contentView.setLayoutParams(contentParams);
            background.setCornerRadius(sizeNormal / 2);
            contentView.setTextSize(textSizeNormal);
            contentView.setPadding(sizeNormal + levelSizeNormal / 2, 0, 0, 0);
            contentView.setGravity(Gravity.CENTER_VERTICAL);
            rightSpace = sizeNormal + levelSizeNormal;
            measurePaint.setTextSize(textSizeNormal);
        } else if (SCALE_LARGE == scale) {
            contentParams.height = sizeLarge;
            avatarParams.height = avatarParams.width = sizeLarge;
            levelParams.width = levelParams.height = levelSizeLarge;
            levelParams.leftMargin = sizeLarge / 2;
            levelParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_noble_avatar);
            contentView.setLayoutParams(contentParams);
            background.setCornerRadius(sizeLarge / 2);
            contentView.setTextSize(textSizeLarge);
            contentView.setPadding(sizeLarge + levelSizeLarge / 2, 0, 0, 0);
            contentView.setGravity(Gravity.CENTER_VERTICAL);
            rightSpace = sizeLarge + levelSizeLarge;
            measurePaint.setTextSize(textSizeLarge);
        }
        // contentParams is shared by the root and the content view, so both get the tier height.
        layoutView.setLayoutParams(contentParams);
        avatarView.setLayoutParams(avatarParams);
        levelView.setLayoutParams(levelParams);
        Rect bounds = new Rect();
        measurePaint.getTextBounds(content, 0, content.length(), bounds);
        rightSpace = rightSpace + bounds.width() * 2 + DensityUtils2.dp2px(20.0F);
        return rightSpace;
    }

    /**
     * Takes the background drawable from resources and creates the three LayoutParams objects that
     * measureWidth later edits in place; by the end, the heights are set to the normal tier.
     */
    private void initViews(View layoutView) {
        background =
                (GradientDrawable) ContextCompat.getDrawable(getContext(), R.drawable.background_danmu_color);
        contentParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, sizeSmall);
        avatarParams = new RelativeLayout.LayoutParams(sizeNormal, sizeNormal);
        levelParams = new RelativeLayout.LayoutParams(levelSizeNormal, levelSizeNormal);
        avatarView = layoutView.findViewById(R.id.iv_noble_avatar);
        levelView = layoutView.findViewById(R.id.iv_noble_level);
        contentView = layoutView.findViewById(R.id.tv_noble_content);
        setLayoutParams(contentParams);
        contentView.setTextSize(textSizeNormal);
        avatarView.setLayoutParams(avatarParams);
        levelView.setLayoutParams(levelParams);
        // The first corner radius and left padding are based on the normal text size; measureWidth
        // replaces both when a tier matches.
        background.setCornerRadius(textSizeNormal / 2);
        contentView.setTextSize(textSizeNormal);
        contentView.setPadding(textSizeNormal + levelSizeNormal / 2, 0, 0, 0);
        contentParams.height = sizeNormal;
        avatarParams.height = sizeNormal;
        levelParams.height = levelSizeNormal;

    }

    /**
     * Stored scales are half the applied value; for example, 0.5 becomes 1.0.
     */
    public float doubleScale(float scale) {
        return scale * 2.0f;
    }
}
