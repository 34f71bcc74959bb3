/*
 * Turns chat socket messages into right-to-left scrolling danmaku whose styled, colored text is
 * built as spans. The constructor sets default size, scale and alpha. Outside the layout editor it
 * calls setupDanmaku, which builds a fixed three-thread pool and a DanmakuContext, prepares an
 * empty parser, and starts playback once the engine reports it is prepared. postDanmaku pushes the
 * current alpha and doubled scale into the shared context, then hands building to the pool, where
 * createAndAddDanmaku and buildSpannedText produce and add the item. Detaching from the window
 * stops and clears the view and shuts the pool, after which postDanmaku drops messages.
 */
package com.cydezo.module.live_room.widget.danmu_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.lib.util.ColorUtil;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.LogUtil.Logger;
import com.cydezo.lib.util.thread.ThreadFactoryBuilder;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.NewChatNotify;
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
 * 全局滚动弹幕
 */

public class GameGeneralDanmuView extends DanmakuView {

    public static final int DANMU_TYPE_BASE = 1000;
    //普通弹幕
    public static final int TYPE_NORMAL = 10;
    //明暗狗弹幕
    public static final int TYPE_CG = 11;
    //主播弹幕
    public static final int TYPE_ZB = 12;
    //系统弹幕
    public static final int TYPE_SYSTEM = 13;
    //贵族弹幕
    public static final int TYPE_NOBLE = 14;

    // 弹幕线程池
    private static final int POOL_SIZE = 3;
    private ExecutorService executor; // 弹幕线程池
    private DanmakuContext danmakuContext;

    /**
     * 姓名颜色
     */
    private final int nameColor = 0xFFF77311;  // #f77311
    /**
     * 文本颜色
     */
    private final int textColor = 0xFFeeeeee;

    /**
     * Applied only to system, normal and noble danmaku whose sender uid equals the uid in
     * UserInfoCache, so the current user's own messages get a border.
     */
    private final int borderColor = 0xFFFA3E5A; // #fa3e5a


    /**
     * 释放弹幕的 Spanned 文本
     */
    private final BaseCacheStuffer.Proxy cacheProxy = new BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {
        }

        // Called by the engine when it frees a danmaku's cache; replacing Spanned text with an
        // empty string means the danmaku no longer references its spans.
        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            // dismiss cache resource
            if (danmaku.text instanceof Spanned) {
                danmaku.text = "";
            }
        }
    };

    /**
     * Holds dp until setupDanmaku converts it to px; every danmaku then gets the px value.
     */
    private float textSize;
    /**
     * 调节弹幕文字大小的一个参数
     */
    private float textScale;
    /**
     * Pushed into the whole context on each postDanmaku, not stored per danmaku.
     */
    private float textAlpha;

    public GameGeneralDanmuView(Context context) {
        this(context, null);
    }

    public GameGeneralDanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameGeneralDanmuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Defaults are set before the edit-mode check so they exist even when setup is skipped.
        textSize = 16;
        textScale = 0.5f;
        textAlpha = 1f;
        // In the layout editor no pool or context is created, so executor and danmakuContext stay
        // null.
        if (isInEditMode()) {
            return;
        }
        // setTextDirection exists from API 17, so older devices keep their default direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setTextDirection(TEXT_DIRECTION_LTR);
        }

        setupDanmaku();
    }

    /**
     * 初始化弹幕
     */
    private void setupDanmaku() {
        ThreadFactory namedThreadFactory = new ThreadFactoryBuilder().setNameFormat("json-pool-%d").build();
        // With an unbounded queue the pool never fills up; AbortPolicy only rejects tasks once the
        // pool is shut down.
        executor =
            new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), namedThreadFactory,
                new ThreadPoolExecutor.AbortPolicy());
        // 设置最大行数
        textSize = DensityUtil.toPx(null, textSize);
        // At most 10 rows of right-to-left scrolling danmaku.
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 10);
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        // Both scrolling and fixed-top types are given to preventOverlapping with true.
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        danmakuContext = DanmakuContext.create();
        // Stroke style with width 3, no duplicate merging, speed factor 2.1 and 10 px margin; the
        // scale of 1.0 is overwritten on every postDanmaku.
        danmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3).setDuplicateMergingEnabled(false).setScrollSpeedFactor(2.1f)
            .setScaleTextSize(1.0f)
            .setCacheStuffer(new SpannedCacheStuffer(), cacheProxy)
            .preventOverlapping(overlappingEnablePair)
            .setDanmakuMargin(10)
            .setMaximumLines(maxLinesPair);
        // 解析器
        BaseDanmakuParser parser = new BaseDanmakuParser() {
            // Returns an empty collection, so every shown item comes from addDanmaku at runtime.
            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        };
        prepare(parser, danmakuContext);

        setCallback(new DrawHandler.Callback() {
            @Override
            public void updateTimer(DanmakuTimer timer) {
            }

            @Override
            public void drawingFinished() {
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
            }

            @Override
            public void prepared() {
                // Playback starts only after the engine finishes preparing with this parser and
                // context.
                start();
            }
        });
        showFPS(false);
        enableDanmakuDrawingCache(true);
    }

    /**
     * 发送消息
     * 由于有中文昵称问题，文字图片使用SpannableStringBuilder
     *
     * @param socketModel
     */

    public void postDanmaku(NewDanmuSocketModel socketModel, int type) {
        // Both settings live on the shared context, so they change every item it draws, not just
        // the next one.
        setDanmakuTransparency(textAlpha);
        // With the default textScale of 0.5 this sets a scale of 1.0.
        setScaleTextSize(twice(textScale));
        // After onDetachedFromWindow shuts the pool, messages are skipped here instead of being
        // rejected with an exception.
        if (!executor.isShutdown()) {
            executor.execute(() -> createAndAddDanmaku(socketModel, type));
        }
    }

    /**
     * 生成弹幕并添加到到弹幕列表显示
     */
    private void createAndAddDanmaku(NewDanmuSocketModel socketModel, int type) {
        // Any exception while building or adding is logged and the message is dropped.
        try {
            BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmaku == null) {
                return;
            }
            // The null checks guard the uid comparison; host and role-badge types never get the
            // border.
            if ((type == TYPE_SYSTEM || type == TYPE_NORMAL || type == TYPE_NOBLE) && socketModel.roomChatDown != null
                && socketModel.roomChatDown.user != null && socketModel.roomChatDown.user.uid == UserInfoCache.getUid()) {
                danmaku.borderColor = borderColor;
            }
            // Starts at 0; buildSpannedText may raise it to 1 for @ mentions and special types, so
            // it must run after this line.
            danmaku.priority = 0;
            // Null when the model or its roomChatDown is null.
            danmaku.text = buildSpannedText(danmaku, socketModel, type);
            danmaku.padding = 7;
            danmaku.isLive = true;
            danmaku.textSize = textSize;
            danmaku.textColor = 0xffffffff;
            // Timed at the current playback time so the item enters right away.
            danmaku.setTime(getCurrentTime());
            danmaku.textShadowColor = 0;
            addDanmaku(danmaku);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * 构造SpannableStringBuilder
     * 主播和明暗狗弹幕前的空格用于留出身份图标的位置
     */
    private SpannableStringBuilder buildSpannedText(BaseDanmaku danmaku, NewDanmuSocketModel socketModel, int type) {
        // A null result leaves the danmaku with null text.
        if (socketModel == null) {
            return null;
        }
        NewChatNotify newChatDown = socketModel.roomChatDown;
        if (newChatDown == null) {
            return null;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (type == TYPE_ZB || type == TYPE_CG) {
            // Ten spaces reserve room for the host or role badge drawn by BadgeSpan.
            spannableStringBuilder.append("          ");
        }
        // Example: recipients "Ann" and "Bo" give "@Ann,Bo".
        String atName = getAtNicknames(newChatDown);
        // Boundary between the name color span and the text color span; stays 0 without @ names,
        // so the text color covers everything.
        int endSpace = 0;
        if (!TextUtils.isEmpty(atName)) {
            endSpace = atName.length();
            danmaku.priority = 1;
            spannableStringBuilder.append(atName);
            ForegroundColorSpan spanAt = new ForegroundColorSpan(nameColor);//#f77311
            spannableStringBuilder.setSpan(spanAt, 0, endSpace, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // Every occurrence of the @ string is removed from txt; with no recipients atName is ""
        // and txt is unchanged.
        String content = removeNamePrefix(newChatDown, atName);
        spannableStringBuilder.append(content);
        ForegroundColorSpan spanTxt = new ForegroundColorSpan(textColor);
        spannableStringBuilder.setSpan(spanTxt, endSpace, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // Because type is TYPE_SYSTEM, getNobleLabel takes its barrage-color branch and returns
        // "#" plus the hex of barrageColor; the weight does not affect it.
        if (type == TYPE_SYSTEM) {  // 系统弹幕
            danmaku.priority = 1;
            int nobleWeight = getNobleWeight(newChatDown);
            String labelText = getNobleLabel(type, newChatDown, nobleWeight);
            spannableStringBuilder.setSpan(new GradientTagSpan(labelText), 0, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else if (type == TYPE_ZB) {// 主播弹幕
            danmaku.priority = 1;
            // The badge bitmap is decoded again for every host message; the span runs from index 1
            // to the end.
            Bitmap badgeBit = BitmapFactory.decodeResource(getResources(), R.drawable.br_user_role_img_zb);
            spannableStringBuilder.setSpan(new BadgeSpan(2, badgeBit), 1, spannableStringBuilder.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else if (type == TYPE_CG) {    // 明暗狗弹幕
            danmaku.priority = 1;
            Bitmap badgeBit = BitmapFactory.decodeResource(getResources(), R.drawable.br_user_role_img_cg);
            spannableStringBuilder.setSpan(new BadgeSpan(1, badgeBit), 1, spannableStringBuilder.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            // spannableStringBuilder 中全部文字渐变效果
            spannableStringBuilder.setSpan(new ShadowGradientSpan("#FFFFFF"), 0, spannableStringBuilder.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannableStringBuilder;
    }

    /**
     * Returns txt with every occurrence of atName removed; null or empty txt is returned as is.
     */
    private String removeNamePrefix(NewChatNotify comment, String atName) {
        String nameLabel = comment.txt;
        if (!TextUtils.isEmpty(nameLabel)) {
            nameLabel = nameLabel.replace(atName, "");
        }
        return nameLabel;
    }

    /**
     * 获取@的用户列表名称
     */
    private String getAtNicknames(NewChatNotify comment) {
        // Empty nicknames are skipped; when none remain the result is "" and no "@" is added.
        List<User> users = comment.toUsers;
        if (users != null && users.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0, len = users.size(); i < len; i++) {
                if (!TextUtils.isEmpty(users.get(i).nickname)) {
                    sb.append(users.get(i).nickname);
                    sb.append(",");
                }
            }
            if (!TextUtils.isEmpty(sb)) {
                sb.insert(0, "@");
                // Drops the trailing comma left by the loop.
                sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * 贵族颜色标签，或者弹幕特效的颜色标签
     *
     * @param type    弹幕类型
     * @param comment 弹幕字符
     *
     * @return 颜色标签 "#" + ColorUtil.toHex(comment.barrageColor)
     */
    private String getNobleLabel(int type, NewChatNotify comment, int weight) {
        // Noble danmaku take their label from NobleResources by weight; every other type uses the
        // message's barrage color.
        if (type == TYPE_NOBLE) {
            return NobleResources.getNobleLabel(weight);
        }
        return "#" + ColorUtil.toHex(comment.barrageColor);
    }

    /**
     * Returns 0 when there is no nobleman data or its weight is null.
     */
    private int getNobleWeight(NewChatNotify comment) {
        if (comment.nobleman != null && comment.nobleman.weight != null) {
            return comment.nobleman.weight;
        }
        return 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pause();
        stop();
        clear();
        if (executor != null) {
            // shutdown lets already queued tasks finish while postDanmaku stops submitting new
            // ones.
            executor.shutdown();
        }
    }

    /**
     * 设置弹幕的透明度
     * 0-1
     */
    public void setDanmakuTransparency(float alpha) {
        danmakuContext.setDanmakuTransparency(alpha);
    }

    /**
     * 设置弹幕文字的透明度
     * 0-1
     */
    public void setDanmuTextAlpha(float alpha) {
        // Only stored; it reaches the context on the next postDanmaku.
        this.textAlpha = alpha;
    }

    /**
     * 设置弹幕文字的缩放
     */
    public void setDanmuTextScale(float textScale) {
        // Only stored; postDanmaku doubles it, so 0.5 becomes 1.0.
        this.textScale = textScale;
    }

    /**
     * 可以对DanmakuView上绘制的弹幕进行缩放
     */
    public void setScaleTextSize(float textSizeScaleMultiple) {
        danmakuContext.setScaleTextSize(textSizeScaleMultiple);
    }

    /**
     * Example: 0.5 gives 1.0; both postDanmaku and callers use it to map a setting to a context
     * scale.
     */
    public float twice(float textScale) {
        return textScale * 2f;
    }

}
