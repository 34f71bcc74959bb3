/*
 * A DanmakuView that scrolls incoming chat socket messages right to left on one line and reports
 * show and remove events to a listener. addSocketDanmu filters messages and hands them to a
 * three-thread pool. The pool marks the view busy and posts an avatar load through ImageLoader3
 * with an AvatarLoadCallback. addDanmu turns a model plus a bitmap into a BaseDanmaku through
 * createDanmaku and adds it. The DrawHandler callback set in initDanmaku starts playback once
 * prepared and drives the lock-guarded shown flag that a parent reads through isDanmuShown. When
 * detached, the view stops, clears itself and shuts down its pool.
 */
package com.cydezo.module.stream.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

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

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.user.cache.UserInfoCache;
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

    public interface OnDanmuShownListener {
        //弹幕出现时，跨消息图标要消失
        //当屏幕上也没有弹幕时，跨消息图标要出现
        void onDanmuShownChanged(boolean shown);

        //当前弹幕划出屏幕范围，用于发送一条缓存的消息
        void onDanmuRemoved();
    }

    public interface OnDanmuClickListener {
        /**
         * isNobleDanmu is true when the clicked item's danmuType tag is 2.
         */
        void onDanmuClick(int userId, boolean isNobleDanmu);
    }

    /**
     * Most recent item reported by danmakuShown; updateTimer clears it after firing onDanmuRemoved
     * once for it.
     */
    private BaseDanmaku lastShownDanmaku;

    private OnDanmuShownListener shownListener;
    private ExecutorService threadPool;

    private static final int POOL_SIZE = 3;
    private static float defaultOpacity = 0.2f;
    private final BaseCacheStuffer.Proxy cacheProxy = new BaseCacheStuffer.Proxy() {

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            // 释放 Spanned 文本
            if(danmaku.text instanceof Spanned) {
                // When the library releases an item's cache, Spanned text is replaced, so the item
                // stops holding spans and the objects they reference.
                danmaku.text = "";
            }
        }

        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {

        }
    };
    private OnDanmuClickListener clickListener;
    private boolean danmuShown;
    /**
     * Guards danmuShown, which is written from pool threads and draw callbacks and read by the
     * parent view.
     */
    private Object lock = new Object();
    private DanmakuContext danmakuContext;//弹幕的配置项
    private DanmuSettingModel danmuSetting;
    /**
     * Starts at 17 and is converted in place through DensityUtil.sp by initDanmaku, so after
     * construction it holds the converted size.
     */
    private float textSize = 17;//弹幕文字大小
    private float scaleFactor = 1f;//缩放比例
    private float alphaFactor = 1f;

    /**
     * 复用的弹幕标签数据
     */
    private HashMap<String, Object> extraTags = new HashMap<>();

    public ColorDanmuView(Context context) {
        this(context, null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        //停止弹幕
        this.pause();
        this.stop();


        //清除内存中的弹幕
        this.clear();

        //关闭线程池
        if(this.threadPool != null) {
            // After shutdown the pool rejects new tasks through its abort policy, so
            // addSocketDanmu must not run on a detached view.
            this.threadPool.shutdown();
        }

    }

    /**
     * 设置弹幕透明度
     *
     * @param alpha 0.0~1.0
     */
    public void setDanmakuTransparency(float alpha) {
        // danmakuContext is set only by initDanmaku, which edit mode skips.
        danmakuContext.setDanmakuTransparency(alpha);
    }

    public void setDanmuClickCallBack(OnDanmuClickListener callBack) {
        this.clickListener = callBack;
    }

    public void setDanmuShown(boolean danmuShown) {
        synchronized(lock) {
            this.danmuShown = danmuShown;
        }
    }

    public void setOnDanmuShownListener(OnDanmuShownListener shownListener) {
        this.shownListener = shownListener;
    }

    /**
     * 设置弹幕文字缩放
     *
     * @param scaleFactor
     */
    public void setScaleTextSize(float scaleFactor) {
        danmakuContext.setScaleTextSize(scaleFactor);
    }

    public ColorDanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorDanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout editor gets a bare view with no pool and no danmaku context.
        if(isInEditMode())
            return;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Fixes left-to-right text direction so the view's text direction does not follow a
            // right-to-left locale.
            setTextDirection(TEXT_DIRECTION_LTR);
        }
        initDanmaku();
    }

    private void initDanmaku() {
        ThreadFactory threadFactory = new ThreadFactoryBuilder().setNameFormat("json-pool-%d").build();
        // Three fixed threads with an unbounded queue: while the pool is running, extra tasks wait
        // instead of being rejected.
        threadPool = new ThreadPoolExecutor(3, 3, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), threadFactory, new ThreadPoolExecutor.AbortPolicy());

        textSize = DensityUtil.sp(null, textSize);

        // 滚动弹幕最大显示1行
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        // Caps right-to-left scrolling items to a single line.
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 1);

        HashMap<Integer, Boolean> maxOverlappingPair = new HashMap<>();
        maxOverlappingPair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        maxOverlappingPair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        danmakuContext = DanmakuContext.create();
        danmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3.0f)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.5f)
                .setScaleTextSize(1f)
                .setCacheStuffer(new DanmuStuffer(), cacheProxy)
                .setMaximumLines(maxLinesPair);

        // The parser returns an empty collection, so the view starts with no items and shows only
        // those added live.
        prepare(new BaseDanmakuParser() {

            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        }, danmakuContext);

        setCallback(new DrawHandler.Callback() {

            /***
             * 出现时
             * @param danmaku
             */
            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
                lastShownDanmaku = danmaku;
                setDanmuShown(true);
                if(shownListener != null) {
                    shownListener.onDanmuShownChanged(true);
                }
            }

            /**
             * 消失时
             */
            @Override
            public void drawingFinished() {
                setDanmuShown(false);
                if(shownListener != null) {
                    shownListener.onDanmuShownChanged(false);
                }
            }

            @Override
            public void prepared() {
                // Playback begins only after the library reports the context as prepared.
                start();
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {
                // Fires once per shown item when its right edge is left of the displayer width,
                // meaning the item has fully entered the view. The reference is then dropped so
                // later frames do not fire again.
                if(shownListener != null && lastShownDanmaku != null
                        && lastShownDanmaku.getRight() < danmakuContext.getDisplayer().getWidth()) {
                    shownListener.onDanmuRemoved();
                    lastShownDanmaku = null;
                }
            }
        });

        showFPS(false);
        enableDanmakuDrawingCache(true);
        this.setOnDanmakuClickListener(new OnDanmakuClickListener() {
            @Override
            public boolean onDanmakuClick(IDanmakus danmakus) {

                // Only the last item of the hit set is considered.
                BaseDanmaku danmaku = danmakus.last();

                if(danmaku == null) {
                    return false;
                }

                try {
                    // The tag is expected to be the map built by createDanmaku. A wrong type, or a
                    // missing userId or danmuType entry, throws into the catch, which reports the
                    // click as unhandled.
                    HashMap<String, Object> tag = (HashMap<String, Object>) danmaku.tag;
                    if(tag == null) {
                        return false;
                    }

                    int uid = (int)tag.get("userId");

                    // Items carrying userId 0, which is what createDanmaku stores when the model
                    // has no user, are not reported.
                    if(uid == 0) {
                        Logger.debug("DanmakuView", "can't find uid", new Object[0]);
                        return false;
                    }

                    if(clickListener != null) {
                        int type = (int)tag.get("danmuType");
                        clickListener.onDanmuClick(uid, type == 2);
                    }

                    // Every path returns false, including one that reported the click.
                    return false;
                } catch(Exception e) {

                }

                return false;
            }

            @Override
            public boolean onDanmakuLongClick(IDanmakus danmakus) {
                return false;
            }

            @Override
            public boolean onViewClick(IDanmakuView view) {
                return false;
            }
        });
    }

    public void addSocketDanmu(final NewDanmuSocketModel model) {


        if(model == null) {
            return;
        }

        // Messages that arrive while the view is not shown are dropped, not queued.
        if(isShown()) {
            if(model.roomChatDown == null) {
                return;
            }

            // A message can satisfy both checks and is then added twice, once as type 1 and once
            // as noble type 2; a message satisfying neither adds nothing.
            if(model.roomChatDown.type == 1) {
                threadPool.execute(() -> {
                    addDanmuWithPortrait(model, 1);
                });
            }

            if(model.roomChatDown.asNobleman) {
                threadPool.execute(() -> {
                    addDanmuWithPortrait(model, 2);
                });
            }

        }

    }

    /**
     * 1.创建弹幕
     * 2.是否在文本前添加
     */
    private BaseDanmaku createDanmaku(NewDanmuSocketModel model, Bitmap avatarBitmap, int type) {
        // Any exception, such as a color string that Color.parseColor rejects, makes this return
        // null, which addDanmu skips.
        try {
            if(model == null || model.roomChatDown == null) {
                return null;
            }

            BaseDanmaku danmaku = this.danmakuContext.mDanmakuFactory.createDanmaku(
                    BaseDanmaku.TYPE_SCROLL_RL);


            if(danmaku == null) {
                return null;
            }

            List<User> users = model.roomChatDown.toUsers;

            String atUser = "";
            // Example: nicknames "A", "" and "B" build "A,B,", which becomes "@A,B" below; empty
            // nicknames are skipped.
            if(users != null && model.roomChatDown.toUsers.size() > 0) {

                int length = users.size();
                StringBuffer buffer = new StringBuffer();

                for(int i = 0; i < length; i++) {
                    String nick = users.get(i).nickname;

                    if(!TextUtils.isEmpty(nick)) {
                        buffer.append(nick).append(",");
                    }
                }
                atUser = buffer.toString();
            }

            if(!TextUtils.isEmpty(atUser)) {
                // Drops the trailing comma and prefixes @.
                atUser = "@" + atUser.substring(0, atUser.length() - 1);
            }

            danmaku.text = model.roomChatDown.txt;
            danmaku.padding = 7;
            danmaku.priority = 1;
            danmaku.isLive = true;
            danmaku.setTime(getCurrentTime());
            danmaku.textSize = textSize;

            int weight = 0;
            // Weight defaults to 0 when the model has no nobleman data; it selects both the noble
            // color and the medal bitmap.
            if(model.roomChatDown.nobleman != null && model.roomChatDown.nobleman.weight != null) {
                weight = model.roomChatDown.nobleman.weight;
            }

            String nobleColor;
            // Type 2 takes its color from the noble weight; other types use the message's barrage
            // color as a # hex string.
            if(type == 2) {
                nobleColor = NobleResources.getNobleLabel(weight);
            } else {
                nobleColor = "#" + ColorUtil.toHex(model.roomChatDown.barrageColor);
            }

            Bitmap nobleBitmap = BitmapUtils.drawableToBitmap(
                    NobleResources.getMineMedalDrawableFor(weight, getContext()));

            if(!TextUtils.isEmpty(nobleColor)) {
                // parseColor also validates the string, and a bad value throws into the outer
                // catch.
                int color = Color.parseColor(nobleColor);


                String nickname = "";
                String nickColor = "";
                int uid = 0;

                if(model.roomChatDown.user != null) {

                    uid = model.roomChatDown.user.uid;


                    if(!TextUtils.isEmpty(model.roomChatDown.user.nickname)) {
                        nickname = model.roomChatDown.user.nickname;
                    }

                    nickColor = model.roomChatDown.user.nickColor;
                }

                String txt = model.roomChatDown.txt;
                if(!TextUtils.isEmpty(txt)) {
                    // Removes the built mention string from the text wherever it appears; the
                    // mention itself is kept separately under atUser.
                    txt = txt.replace(atUser, "");
                }

                // With a color present, the item is drawn white and carries its display data in
                // the tag map, which the click listener reads for userId and danmuType.
                danmaku.textColor = Color.WHITE;
                this.extraTags.clear();
                this.extraTags.put("txt", txt);
                this.extraTags.put("headBitmap", avatarBitmap);
                this.extraTags.put("nobleBitmap", nobleBitmap);
                this.extraTags.put("nobleColor", nobleColor);
                this.extraTags.put("danmuType", type);
                this.extraTags.put("userId", uid);
                this.extraTags.put("atUser", atUser);
                // nickColor is prefixed with # as received.
                this.extraTags.put("nickColor", "#" + nickColor);

                danmaku.setTag(this.extraTags);
                return danmaku;

            } else {

                // The current user's own messages without a color get a border in a fixed color.
                if(model.roomChatDown.user.uid == UserInfoCache.getUidOrZero()) {
                    danmaku.borderColor = Color.parseColor("#62CAE4");
                }

                danmaku.textShadowColor = Color.BLACK;
                return danmaku;
            }

        } catch(Exception e) {
            Logger.error(e);
        }

        return null;
    }

    private void addDanmuWithPortrait(final NewDanmuSocketModel model, final int type) {

        // Marks the view busy right away, before the avatar loads, so isDanmuShown reports the
        // slot as taken while the item is pending.
        setDanmuShown(true);

        // The image load is handed off through ThreadUtils.post; AvatarLoadCallback receives this
        // view, the model and the type.
        ThreadUtils.post(() -> {

            ImageLoader3.load(getContext(), UrlUtils.toImageUrl(model.roomChatDown.user.portrait),
                    new AvatarLoadCallback(this, model, type));

        });


    }

    /**
     * 添加一条弹幕
     *
     * @param model
     * @param avatarBitmap 头像
     * @param type
     */
    final void addDanmu(NewDanmuSocketModel model, Bitmap avatarBitmap, int type) {

        BaseDanmaku danmaku = createDanmaku(model, avatarBitmap, type);

        if(danmaku == null) {
            return;
        }

        addDanmaku(danmaku);

    }

    private SpannableStringBuilder createSpannableText(String text, int color) {
        // Wraps the whole text in a GradientBackgroundSpan of the given color with 15 dp padding.
        SpannableStringBuilder spanTxt = new SpannableStringBuilder(text);

        int padding = DensityUtil.dp(15.0F);

        GradientBackgroundSpan span = new GradientBackgroundSpan(color, padding);
        spanTxt.setSpan(span, 0, spanTxt.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return spanTxt;

    }

    public boolean isDanmuShown() {
        synchronized(lock) {
            return danmuShown;
        }
    }

    /**
     * 返回两倍值
     *
     */
    public float doubleSize(float model) {
        return model * 2;
    }

}
