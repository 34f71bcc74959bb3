/*
 * Landscape danmaku view that turns chat messages into right-to-left items whose drawing data
 * travels in a tag map read by DanmuCacheStuffer. onNewDanmu classifies each message into a type
 * and hands it to a fixed three-thread pool running prepareDanmu. prepareDanmu writes the saved
 * size setting into the shared context scale and hands the next step to ThreadUtils.post: system
 * and noble messages first load the sender portrait through ImageLoader3 with a
 * PortraitLoadCallback, while others go straight to addDanmu. buildDanmaku fills the tag with
 * name, text, portrait, guard, noble and role bitmaps and colors, using bitmaps each view instance
 * decodes once as fields. Detaching stops and clears the view and shuts the pool.
 */
package com.cydezo.module.live_room.widget.danmu_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.lib.util.BitmapUtils;
import com.cydezo.lib.util.ColorUtil;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.LogUtil.Logger;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.thread.ThreadFactoryBuilder;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.DanmuSettingModel;
import com.sh.sc.session.model.NewChatNotify;
import com.sh.sc.session.model.NewDanmuSocketModel;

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
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 横屏滚动弹幕
 */

public class GameHorDanmuView extends DanmakuView {
    /**
     * Type codes chosen by onNewDanmu; ordinary messages use the literal 10, and the code is
     * stored in the tag under "danmuType".
     */
    public static final int TYPE_CG = 11;
    public static final int TYPE_ZB = 12;
    public static final int TYPE_SYSTEM = 13;
    public static final int TYPE_NOBLE = 14;

    /**
     * 弹幕线程池
     */
    private static final int POOL_SIZE = 3;
    /**
     * 守护勋章图片
     */
    private static final int GOLD_GUARD_MEDAL_RES = R.drawable.br_guard_chat_medal_gold;
    /**
     * Chosen by getGuardBitmap, gold before silver.
     */
    private static final int SILVER_GUARD_MEDAL_RES = R.drawable.br_guard_chat_medal_silver;
    /**
     * 身份图片：明暗狗和主播
     */
    private static final int CG_ROLE_RES = R.drawable.br_user_role_img_cg;
    private static final int ZB_ROLE_RES = R.drawable.br_user_role_img_zb;

    /**
     * Lower bound for the saved size setting; any value at or below it yields a scale of
     * twice(0.2) = 0.4.
     */
    private static float MIN_SCALE = 0.2f;
    /**
     * Field initializers run right after the super constructor, so these bitmaps are decoded for
     * every instance, even in the layout editor.
     */
    private final Bitmap goldGuardBitmap = BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(getContext(), GOLD_GUARD_MEDAL_RES));
    private final Bitmap silverGuardBitmap = BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(getContext(), SILVER_GUARD_MEDAL_RES));
    private final Bitmap cgRoleBitmap = BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(getContext(), CG_ROLE_RES));
    private final Bitmap zbRoleBitmap = BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(getContext(), ZB_ROLE_RES));

    /**
     * 贵族等级标签
     */
    public static final int SIZE_LEVEL_600 = 600;
    public static final int SIZE_LEVEL_500 = 500;
    public static final int SIZE_LEVEL_400 = 400;
    public static final int SIZE_LEVEL_300 = 300;
    public static final int SIZE_LEVEL_200 = 200;
    public static final int SIZE_LEVEL_100 = 100;
    public static final int SIZE_LEVEL_50 = 50;
    public static final int SIZE_LEVEL_10 = 10;

    /**
     * Noble badges picked by getNobleBitmap from an exact weight value.
     */
    private final Bitmap dadiBitmap = BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(getContext(), R.drawable.br_guizu_dadi_small));
    private final Bitmap guowangBitmap = BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(getContext(), R.drawable.br_guizu_guowang_small));
    private final Bitmap gongjueBitmap = BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(getContext(), R.drawable.br_guizu_gongjue_small));
    private final Bitmap bojueBitmap = BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(getContext(), R.drawable.br_guizu_bojue_small));
    private final Bitmap houjueBitmap = BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(getContext(), R.drawable.br_guizu_houjue_small));
    private final Bitmap zijueBitmap = BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(getContext(), R.drawable.br_guizu_zijue_small));
    private final Bitmap qishiBitmap = BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(getContext(), R.drawable.br_guizu_qishi_small));

    private final BaseCacheStuffer.Proxy cacheProxy = new BaseCacheStuffer.Proxy() {

        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            // Only Spanned text is cleared; buildDanmaku assigns the message's txt, so other text
            // is left in place.
            if (danmaku.text instanceof Spanned) {
                danmaku.text = "";
            }
        }
    };

    /**
     * 字体大小
     */
    private float textSize = 17;
    /**
     * 字体透明度
     */
    private float textAlpha = 1;
    /**
     * 字体缩放比例
     */
    private float textScale = 1.2f;
    /**
     * One map instance reused as the tag of each built danmaku; buildDanmaku clears and refills it
     * before setTag.
     */
    private HashMap<String, Object> extraTags = new HashMap<>();
    private ExecutorService executor; // 弹幕线程池
    private DanmakuContext danmakuContext;

    public GameHorDanmuView(Context context) {
        this(context, null);
    }

    public GameHorDanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameHorDanmuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Field bitmaps are already decoded here, but the pool and context are not created in the
        // editor.
        if (isInEditMode()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // setTextDirection exists from API 17.
            setTextDirection(TEXT_DIRECTION_LTR);
        }

        setupDanmaku();
    }

    /**
     * 初始化弹幕
     */
    private void setupDanmaku() {
        //创建一个线程池
        ThreadFactory namedThreadFactory = new ThreadFactoryBuilder().setNameFormat("json-pool-%d").build();
        // The unbounded queue means AbortPolicy only rejects tasks after shutdown.
        executor =
            new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), namedThreadFactory,
                new ThreadPoolExecutor.AbortPolicy());

        // 设置最大行数
        textSize = DensityUtil.toPx(null, textSize);
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        // At most 10 rows of scrolling danmaku.
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 10);
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        danmakuContext = DanmakuContext.create();
        // Unlike the general view there is no explicit margin; DanmuCacheStuffer with cacheProxy
        // measures and draws from each danmaku's tag.
        danmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3).setDuplicateMergingEnabled(false).setScrollSpeedFactor(2.1f)
            .setScaleTextSize(1.0f)
            .setCacheStuffer(new DanmuCacheStuffer(), cacheProxy)
            .preventOverlapping(overlappingEnablePair)
            .setMaximumLines(maxLinesPair);
        // Turns on the engine's bottom alignment for laid-out rows.
        danmakuContext.alignBottom(true);
        // 解析器
        BaseDanmakuParser parser = new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                // Empty source; items only come from addDanmaku.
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
                // Playback begins once the engine has prepared.
                start();
            }
        });
        showFPS(false);
        enableDanmakuDrawingCache(true);
    }

    public void onNewDanmu(NewDanmuSocketModel socketModel) {
        // Messages are dropped while the view is not shown, as well as when the model or its chat
        // payload is null.
        if (socketModel == null || !isShown()) {
            return;
        }
        if (socketModel.roomChatDown == null) {
            return;
        }

        // Checks run in order, so a host message that is also noble becomes TYPE_ZB; only
        // roomChatDown.type 0 with asNobleman set becomes TYPE_NOBLE.
        int type = 10;
        if (socketModel.host()) {
            type = TYPE_ZB;
        } else if (socketModel.superHostMan()) {
            type = TYPE_CG;
        } else if (socketModel.roomChatDown.type == 1) {
            type = TYPE_SYSTEM;
        } else if (socketModel.roomChatDown.type == 0 && socketModel.roomChatDown.asNobleman) {
            type = TYPE_NOBLE;
        }

        // Copy needed because the lambda can only capture an effectively final variable.
        int finalType = type;
        // There is no shutdown check; after onDetachedFromWindow shuts the pool, AbortPolicy makes
        // this call throw RejectedExecutionException.
        executor.execute(() -> prepareDanmu(socketModel, finalType));
    }

    /**
     * Runs on a pool thread and reads the saved setting for every message, so a changed setting
     * applies to the next danmaku.
     */
    private void prepareDanmu(NewDanmuSocketModel socketModel, int type) {
        //初始化弹幕大小，单独设置
        DanmuSettingModel settingModel = (DanmuSettingModel) PreferenceUtils.getSecure().loadObject(DanmuSettingModel.class);
        if (settingModel != null) {
            // -1 is tested first because it would otherwise fall into the floor branch; it selects
            // the default scale of 1.2.
            if (settingModel.sizeProgress == -1f) {
                danmakuContext.setScaleTextSize(textScale);
            } else if (settingModel.sizeProgress <= MIN_SCALE) {//弹幕最小值为0.2f
                danmakuContext.setScaleTextSize(twice(MIN_SCALE));
            } else {
                // Example: a saved 0.5 gives a scale of 1.0.
                danmakuContext.setScaleTextSize(twice(settingModel.sizeProgress));
            }
        } else {
            // Without saved settings the default 1.2 scale is used.
            danmakuContext.setScaleTextSize(textScale);
        }

        if (type == TYPE_SYSTEM || type == TYPE_NOBLE) {
            // Only system and noble danmaku carry a portrait; the sender's portrait URL is
            // converted by UrlUtils and loaded with a callback holding this view, the model and
            // the type.
            ThreadUtils.post(() -> ImageLoader3.load(getContext(), UrlUtils.toImageUrl(socketModel.roomChatDown.user.portrait), new PortraitLoadCallback(this, socketModel, type)));
        } else {
            // Other types are added with no head bitmap.
            ThreadUtils.post(() -> addDanmu(socketModel, null, type));
        }
    }

    /**
     * A null build result means nothing is added.
     */
    void addDanmu(NewDanmuSocketModel socketModel, Bitmap newBitmap, int type) {
        BaseDanmaku danmaku = buildDanmaku(socketModel, newBitmap, type);
        if (danmaku == null) {
            return;
        }
        addDanmaku(danmaku);
    }

    /**
     * Returns null for a null model, null chat payload, a null factory result or any exception,
     * which is logged.
     */
    private BaseDanmaku buildDanmaku(NewDanmuSocketModel socketModel, Bitmap headBitmap, int type) {
        if (socketModel == null) {
            return null;
        }
        try {
            NewChatNotify comment = socketModel.roomChatDown;
            if (comment == null) {
                return null;
            }
            BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmaku == null) {
                return null;
            }
            String userName = "";
            String userNickColor = "";
            // Defaults stay in place when the message has no user: empty name, empty color and uid
            // 0.
            int userId = 0;
            if (comment.user != null) {
                userId = comment.user.uid;
                userName = (TextUtils.isEmpty(comment.user.nickname))?"":comment.user.nickname;
                userNickColor = comment.user.nickColor;
            }
            // The raw text keeps the @ names, while the tag's "txt" entry has them removed.
            danmaku.text = comment.txt;
            danmaku.padding = 7;
            danmaku.priority = 0;
            danmaku.isLive = true;
            danmaku.setTime(getCurrentTime());

            danmaku.textSize = textSize;
            // Black shadow and white base color for the text.
            danmaku.textShadowColor = Color.BLACK;
            danmaku.textColor = Color.WHITE;

            String atName = getAtNicknames(comment);
            String txt = removeNamePrefix(comment, atName);
            int weight = getNobleWeight(comment);
            Bitmap nobleBitmap = getNobleBitmap(weight);
            // Noble danmaku get NobleResources' label for the weight; every other type gets "#"
            // plus the hex of barrageColor.
            String nobleLabel = getNobleLabel(type, comment, getNobleWeight(comment));
            Bitmap guardBitmap = getGuardBitmap(socketModel);

            Bitmap cgzbBitmap = getRoleBitmap(type);
            // Any @ mention or any of the four special types raises priority to 1; only plain type
            // 10 without mentions stays at 0.
            if (!TextUtils.isEmpty(atName)) {
                danmaku.priority = 1;
            } else if (type == TYPE_CG) {
                danmaku.priority = 1;
            } else if (type == TYPE_ZB) {
                danmaku.priority = 1;
            } else if (type == TYPE_SYSTEM) {
                danmaku.priority = 1;
            } else if (type == TYPE_NOBLE) {
                danmaku.priority = 1;
            }

            extraTags.clear();

            // Example: nickname "Ann" gives "Ann:"; no user gives ":".
            extraTags.put("name", userName + ":");
            extraTags.put("txt", txt);
            extraTags.put("headBitmap", headBitmap);
            extraTags.put("guardBitmap", guardBitmap);
            extraTags.put("nobleBitmap", nobleBitmap);
            extraTags.put("nobleColor", nobleLabel);
            extraTags.put("cgzbBitmap", cgzbBitmap);
            extraTags.put("danmuType", type);
            extraTags.put("userId", userId);
            extraTags.put("atUser", atName);
            // The stored nick color is prefixed with "#".
            extraTags.put("nickColor", "#" + userNickColor);
            danmaku.setTag(extraTags);

            return danmaku;
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }


    private String getAtNicknames(NewChatNotify comment) {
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
                sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * Removes every occurrence of atName from txt; empty atName leaves txt unchanged.
     */
    private String removeNamePrefix(NewChatNotify comment, String atName) {
        String nameLabel = comment.txt;
        if (!TextUtils.isEmpty(nameLabel)) {
            nameLabel = nameLabel.replace(atName, "");
        }
        return nameLabel;
    }

    /**
     * Gold is checked before silver, so a model flagged as both gets the gold medal.
     */
    private Bitmap getGuardBitmap(NewDanmuSocketModel model) {
        if (model.golden_guard()) {
            return goldGuardBitmap;
        } else if (model.silver_guard()) {
            return silverGuardBitmap;
        } else {
            return null;
        }
    }

    /**
     * Only host and role-badge types get a role bitmap; others get null.
     */
    private Bitmap getRoleBitmap(int type) {
        if (type == TYPE_CG) {
            return cgRoleBitmap;
        } else if (type == TYPE_ZB) {
            return zbRoleBitmap;
        }
        return null;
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
        // Noble type uses the weight-based label; otherwise the barrage color as "#" plus hex.
        if (type == TYPE_NOBLE) {
            return NobleResources.getNobleLabel(weight);
        }
        return "#" + ColorUtil.toHex(comment.barrageColor);
    }

    /**
     * 0 when nobleman data or its weight is missing, which getNobleBitmap maps to null.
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
        // shutdown lets queued prepareDanmu tasks finish but rejects new ones.
        if (executor != null) {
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
     * 可以对DanmakuView上绘制的弹幕进行缩放
     */
    public void setScaleTextSize(float textSizeScaleMultiple) {
        danmakuContext.setScaleTextSize(textSizeScaleMultiple);
    }

    /**
     * Used by prepareDanmu to map a saved size setting to a context scale, for example 0.5 to 1.0.
     */
    public float twice(float textScale) {
        return textScale * 2f;
    }

    /**
     * 贵族等级标签
     *
     * @param weight int 类型的权重
     */
    private Bitmap getNobleBitmap(int weight) {
        if (SIZE_LEVEL_600 == weight) {
            return dadiBitmap;
        } else if (SIZE_LEVEL_500 == weight) {
            return guowangBitmap;
        } else if (SIZE_LEVEL_400 == weight) {
            return gongjueBitmap;
        } else if (SIZE_LEVEL_300 == weight) {
            return houjueBitmap;
        } else if (SIZE_LEVEL_200 == weight) {
            return bojueBitmap;
        } else if (SIZE_LEVEL_100 == weight) {
            return zijueBitmap;
        } else if (SIZE_LEVEL_50 == weight) {
            return qishiBitmap;
        } else {
            return null;
        }
    }

}
