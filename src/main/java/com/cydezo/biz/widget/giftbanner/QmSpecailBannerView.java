/*
 * Shows special gift banners one at a time. Models arrive through the BROAD_SPECAIL_BANNER
 * broadcast or enqueue; show() fills in text and images and slides the banner in from the right. A
 * timed task slides it out to the left, and the end of that slide-out shows the next queued model.
 * The busy flag and pendingQueue keep this order: enqueue shows at once when idle and otherwise
 * appends. busy is cleared only when a slide-out ends or the message can't be built. Clicks
 * forward the model's target as a jump broadcast and an EventBus TagEvent.
 */
package com.cydezo.biz.widget.giftbanner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cydezo.biz.core.bean.TagEvent;
import com.cydezo.biz.strategy.cache.GiftBannerCache;
import com.cydezo.biz.strategy.cache.GiftEffectCache;
import com.cydezo.biz.strategy.cache.GiftImageCache;
import com.cydezo.biz.strategy.utils.AnimationFrames;
import com.cydezo.biz.widget.R;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.widget.FrameAnimImageView;
import com.cydezo.lib.widget.HorizontalTextView;
import com.sh.sc.session.boradcast.BroadcastListener;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.sh.sc.session.boradcast.ListBroadCastReceiver;
import com.sh.sc.session.model.ColorModel;
import com.sh.sc.session.model.NewDanmuSocketModel;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import la.shanggou.live.proto.gateway.MapEntry;

public class QmSpecailBannerView extends RelativeLayout implements BroadcastListener, View.OnClickListener {
    /**
     * The model now on screen; onClick and scheduleDismiss read it, and it is cleared when the
     * slide-out ends or the message can't be built.
     */
    private NewDanmuSocketModel currentModel;
    /**
     * In buildMessage, the first match in a segment's text is replaced by the value of a params
     * entry whose key that match contains.
     */
    private Pattern paramPattern = Pattern.compile("");
    /**
     * Title markers matched with contains() by setTextWidth and setBannerImage; both check them in
     * the order DADI, GUOWANG, GONGJUE, so the first contained one wins.
     */
    public static final String TITLE_DADI = "";
    public static final String TITLE_GUOWANG = "";
    public static final String TITLE_GONGJUE = "";
    /**
     * Registered from the constructor through initViews and unregistered in onDetachedFromWindow.
     */
    private ListBroadCastReceiver broadcastReceiver;
    /**
     * Label widths used by setTextWidth: 130 dp when the title contains a title marker, otherwise
     * 100 dp.
     */
    protected final int wideWidth = DensityUtil.dp2px(130f);
    protected final int narrowWidth = DensityUtil.dp2px(100f);
    protected final int animDuration = 500;
    /**
     * Set on detach and cleared on attach; the Glide ready callbacks check it so a detached banner
     * doesn't start slideIn.
     */
    private boolean detached;
    /**
     * True from the start of show() until a slide-out ends or buildMessage fails; while it is set,
     * enqueue buffers instead of showing.
     */
    private boolean busy;
    /**
     * FIFO buffer of models that arrived while busy; showNext takes from the head.
     */
    private List<NewDanmuSocketModel> pendingQueue = new LinkedList<>();
    /**
     * Posted by scheduleDismiss after the slide-in and removed on detach; when it runs it starts
     * slideOut.
     */
    private Runnable dismissTask = new BannerTimeoutTask(this);
    private TextView bannerText;
    private FrameAnimImageView backgroundImage;
    private FrameAnimImageView openIcon;
    //横幅开礼物的用户 tv_open_across_user
    private TextView userText;

    public QmSpecailBannerView(Context context) {
        super(context);
        // isInEditMode() is true in layout previews, where inflation and receiver registration are
        // skipped.
        if (isInEditMode()) return;
        initViews();
    }

    public QmSpecailBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) return;
        initViews();
    }

    public QmSpecailBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) return;
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public QmSpecailBannerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (isInEditMode()) return;
        initViews();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
    }

    @Override
    public void onClick(View view) {
        try {
            // Read once into a local; it is null when no banner is showing, so the click then does
            // nothing.
            NewDanmuSocketModel model = currentModel;
            if (model == null) return;
            // Target "1" jumps to the anchor's room by uid and "2" opens target_url; any other
            // value sends nothing. A null target throws here and the catch swallows it, so no
            // event is posted either.
            if (model.giftBannerModel.target.equals("1")) {
                Intent intent = new Intent("BROAD_JUMP_ID");
                intent.putExtra("room_id", model.bannerNotify.anchor.uid + "");
                BroadcastSender.send(intent);
            } else if (model.giftBannerModel.target.equals("2")) {
                Intent intent = new Intent("BROAD_ACTION_JUMP");
                intent.putExtra("jump_url", model.giftBannerModel.target_url);
                BroadcastSender.send(intent);
            }

            // Each broadcast is followed by a matching EventBus TagEvent carrying the same uid or
            // URL.
            if ("1".equals(model.giftBannerModel.target)) {
                TagEvent event = new TagEvent(1);
                event.setName(model.bannerNotify.anchor.uid + "");
                EventBus.getDefault().post(event);
            } else if ("2".equals(model.giftBannerModel.target)) {
                TagEvent event = new TagEvent(2);
                event.setType(model.giftBannerModel.target_url);
                EventBus.getDefault().post(event);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        // Drops a pending dismiss so slideOut doesn't run on a detached view.
        removeCallbacks(dismissTask);
        broadcastReceiver.unregister();
        clearAnimation();
    }

    /**
     * Moves the banner from the translationX that show() set (screen width) to 0 over 3 s, then
     * schedules the timed dismiss. animate() returns the view's single ViewPropertyAnimator, so
     * this listener stays set until slideOut replaces it.
     */
    private void slideIn() {
        animate()
                .setInterpolator(new LinearInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        scheduleDismiss();
                    }
                })
                .translationX(0)
                .setDuration(3000)
                .start();
    }

    /**
     * Called when each slide-out ends; it does nothing when the queue is empty or a banner is
     * showing.
     */
    private void showNext() {
        if (pendingQueue.isEmpty()) return;
        if (busy) return;

        // busy is false here, so enqueue goes straight to show() and never re-adds the head; the
        // head is removed only after that.
        enqueue(pendingQueue.get(0));
        if (backgroundImage != null) {
            backgroundImage.stop();
        }
        if (backgroundImage != null) {
            backgroundImage.clearAnimation();
        }
        if (openIcon != null) {
            openIcon.stop();
        }
        if (openIcon != null) {
            openIcon.clearAnimation();
        }
        pendingQueue.remove(0);
    }

    /**
     * Builds the banner text from the colour segments in two passes: first the concatenated text,
     * then one ForegroundColorSpan per segment. Any exception, such as a null segment list,
     * returns null, which show() treats as a banner that can't be built.
     */
    private SpannableStringBuilder buildMessage(NewDanmuSocketModel model) {
        try {
            List<ColorModel> colorModel = model.giftBannerModel.colorModel;
            String tempStr = "";
            //1.拼接ColorModel中每段的文字
            for (int i = 0; i < colorModel.size(); i++) {
                // The last segment takes bannerNotify.txt instead of its own text when templateId
                // is 44 or txt is non-empty.
                if (model.bannerNotify.templateId == 44 && i == colorModel.size() - 1) {
                    tempStr += ColorModel.getRealText(model.bannerNotify, model.bannerNotify.txt);
                } else if (!TextUtils.isEmpty(model.bannerNotify.txt) && i == colorModel.size() - 1) {
                    tempStr += ColorModel.getRealText(model.bannerNotify, model.bannerNotify.txt);
                } else {
                    String text = colorModel.get(i).text;
                    // The literal placeholder {{luckMultiple}} becomes the numeric luckyMulti
                    // before the param substitution.
                    if ("{{luckMultiple}}".equals(colorModel.get(i).text)) {
                        text = String.valueOf(model.bannerNotify.luckyMulti);
                    }
                    Matcher matcher = paramPattern.matcher(text);
                    if (matcher.find()) {
                        String group = matcher.group();
                        if (model.bannerNotify.params != null && !model.bannerNotify.params.isEmpty()) {
                            for (MapEntry map : model.bannerNotify.params) {
                                // The first matching entry's value replaces the match; later
                                // entries find nothing left to replace unless that value itself
                                // contains the match.
                                if (group.contains(map.key))
                                    text = text.replace(group, map.value);
                            }
                        }
                    }
                    tempStr += ColorModel.getRealText(model.bannerNotify, text);
                }
            }
            //末尾加一个空格
            tempStr += " ";
            //2.把ColorModel中每条的Content的颜色变为ColorModel中Color的颜色
            SpannableStringBuilder builder = new SpannableStringBuilder(tempStr);
            //为段落设置颜色
            int nameBegin = 1;
            // Spans start at 1, not 0, and the trailing space added above keeps the last span in
            // range. For segments "ab" and "cde", the text is "abcde " (length 6) and the spans
            // cover [1,3) and [3,6), each shifted one character right, with the last ending
            // exactly at the text length.
            int firstBegin = 1;
            for (int i = 0; i < colorModel.size(); i++) {
                // Lengths are recomputed here rather than kept from the first pass; the span
                // bounds stay within the text only while these lengths add up to the length of the
                // first pass's text.
                int contentLength;
                if (model.bannerNotify.templateId == 44 && i == colorModel.size() - 1) {
                    contentLength = ColorModel.getRealText(model.bannerNotify, model.bannerNotify.txt).length();
                } else if (!TextUtils.isEmpty(model.bannerNotify.txt) && i == colorModel.size() - 1) {
                    contentLength = ColorModel.getRealText(model.bannerNotify, model.bannerNotify.txt).length();
                } else {
                    String text = colorModel.get(i).text;
                    if ("{{luckMultiple}}".equals(colorModel.get(i).text)) {
                        text = String.valueOf(model.bannerNotify.luckyMulti);
                    }
                    Matcher matcher = paramPattern.matcher(colorModel.get(i).text);
                    if (matcher.find()) {
                        String group = matcher.group();
                        if (model.bannerNotify.params != null && !model.bannerNotify.params.isEmpty()) {
                            for (MapEntry map : model.bannerNotify.params) {
                                if (group.contains(map.key))
                                    text = colorModel.get(i).text.replace(group, map.value);
                            }
                        }
                    }
                    contentLength = ColorModel.getRealText(model.bannerNotify, text).length();
                }
                firstBegin += contentLength;
                // Color.parseColor throws on a malformed colour string, which lands in the catch
                // below and yields a null result.
                builder.setSpan(new ForegroundColorSpan(Color.parseColor(colorModel.get(i).color)), nameBegin, firstBegin, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                nameBegin += contentLength;
            }
            return builder;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Slides the banner off the left edge over 3 s, replacing slideIn's listener; when it ends,
     * the banner is reset and hidden, and the next queued model is shown.
     */
    private void slideOut() {
        animate()
                .setInterpolator(new LinearInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        currentModel = null;
                        busy = false;
                        setVisibility(GONE);
                        showNext();
                    }
                })
                .translationX(-ScreenUtils.getScreenWidth())
                .setDuration(3000)
                .start();
    }

    /**
     * Waits delayTime seconds from the current model, or 10 s when there is no model or the value
     * is 0 or negative; for example, delayTime 5 posts the task 5000 ms ahead.
     */
    private void scheduleDismiss() {
        int time;
        if (currentModel != null)
            time = currentModel.giftBannerModel.delayTime;
        else
            time = 10;
        if (time <= 0) {
            time = 10;
        }
        postDelayed(dismissTask, time * 1000);
    }

    private void initViews() {
        registerReceiver(getContext());
        setWillNotDraw(false);
        // Starts invisible, so nothing appears until show() sets the translation and visibility.
        setVisibility(INVISIBLE);
        // Inflating with this as root attaches the layout and returns this view, so the lookups
        // below search the same tree.
        View view = View.inflate(getContext(), R.layout.view_special_banner, this);
        bannerText = view.findViewById(R.id.text_special_banner);
        backgroundImage = view.findViewById(R.id.background_special_banner);
        openIcon = view.findViewById(R.id.iv_open_across_icon);
        userText = findViewById(R.id.tv_open_across_user);
    }

    private void registerReceiver(Context context) {
        broadcastReceiver = ListBroadCastReceiver.create(context, this);
        // onReceive handles only this action.
        broadcastReceiver.addAction("BROAD_SPECAIL_BANNER");
        broadcastReceiver.register();
    }

    /**
     * Fills and starts one banner; it returns at once for a null model or while busy. busy is set
     * before anything else, so an enqueue arriving meanwhile is buffered.
     */
    public void show(NewDanmuSocketModel model) {
        if (model == null) return;
        if (busy) return;
        try {
            busy = true;
            currentModel = model;
            setTranslationX(ScreenUtils.getScreenWidth());
            setVisibility(VISIBLE);
            setOnClickListener(this);

            SpannableStringBuilder builder = buildMessage(model);
            // A null message undoes busy and currentModel, so later enqueue calls can show.
            if (builder == null) {
                currentModel = null;
                busy = false;
                return;
            }
            // Skips loading and animating for an Activity that is finishing.
            if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
                return;
            }

            if (backgroundImage != null) backgroundImage.stop();

            // A non-empty longPic selects the long-picture layout: the message goes in bannerText,
            // and the icon and user text are hidden.
            if (!TextUtils.isEmpty(model.giftBannerModel.longPic)) {
                openIcon.setVisibility(GONE);
                userText.setVisibility(GONE);
                bannerText.setVisibility(VISIBLE);
                bannerText.setText(builder);
                // A zip longPic plays from frame files listed in GiftEffectCache's directory for
                // this gift id, and the banner slides in at once without waiting on any load.
                if (model.giftBannerModel.longPic.endsWith("zip")) {
                    String giftEffectDir = GiftEffectCache.getDir(getContext(), String.valueOf(model.giftBannerModel.id));
                    List<String> list = AnimationFrames.listFramePaths(new File(giftEffectDir));
                    backgroundImage.setFrameDir(list);
                    // With a non-null but empty frame list, a built-in background is picked by
                    // setBannerImage from bannerType and the message text.
                    if (list != null && list.size() == 0) {
                        setBannerImage(model.giftBannerModel.bannerType, builder.toString(), backgroundImage);
                    }
                    backgroundImage.startAnimationDelayed(false, 84, 0);
                    slideIn();
                } else {
                    // Other longPic values are loaded with Glide. slideIn runs only from
                    // onResourceReady and only while attached; returning false lets Glide still
                    // set the drawable into backgroundImage.
                    Glide.with(getContext())
                            .load(model.giftBannerModel.longPic)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    if (!detached) {
                                        slideIn();
                                    }
                                    return false;
                                }
                            })
                            .into(backgroundImage);
                }
            } else {
                // Without longPic, the message goes into userText next to the open icon.
                openIcon.setVisibility(VISIBLE);
                userText.setVisibility(VISIBLE);
                bannerText.setVisibility(GONE);
                userText.setText(builder);
                // Article type 4 uses bannerArticle as the background; of the tag types, only 1
                // (bannerTag image) and 3 (GiftImageCache frames) are handled.
                if (model.giftBannerModel.bannerArticleType == 4) {
                    String bgPic = model.giftBannerModel.bannerArticle;
                    if (model.giftBannerModel.bannerTagType == 1) {
                        String picture = model.giftBannerModel.bannerTag;
                        Glide.with(getContext())
                                .load(picture)
                                .into(openIcon);
                        Glide.with(getContext())
                                .load(bgPic)
                                .into(backgroundImage);
                        // Slides in right away, without waiting for either Glide load.
                        slideIn();
                    } else if (model.giftBannerModel.bannerTagType != 2) {
                        if (model.giftBannerModel.bannerTagType == 3) {
                            String tagDir = GiftImageCache.getDir(getContext(), String.valueOf(model.giftBannerModel.id));
                            List<String> frontIconImages = AnimationFrames.listFramePaths(new File(tagDir));
                            openIcon.setFrameDir(frontIconImages);
                            slideIn();
                        }
                    }
                } else if (model.giftBannerModel.bannerArticleType == 5) {
                    // Article type 5 takes background frames from GiftBannerCache's directory for
                    // the gift id. Tag type 1 waits for the Glide icon load before sliding in; tag
                    // type 3 uses GiftImageCache frames for the icon and slides in at once.
                    String giftDir = GiftBannerCache.getDir(getContext(), String.valueOf(model.giftBannerModel.id));
                    List<String> backgroundImages = AnimationFrames.listFramePaths(new File(giftDir));
                    if (model.giftBannerModel.bannerTagType == 1) {
                        String picture = model.giftBannerModel.bannerTag;
                        backgroundImage.setFrameDir(backgroundImages);
                        Glide.with(getContext())
                                .load(picture)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        if (!detached) {
                                            slideIn();
                                        }
                                        return false;
                                    }
                                })
                                .into(openIcon);
                    } else if (model.giftBannerModel.bannerTagType != 2) {
                        if (model.giftBannerModel.bannerTagType == 3) {
                            String tagDir = GiftImageCache.getDir(getContext(), String.valueOf(model.giftBannerModel.id));
                            List<String> frontIconImages = AnimationFrames.listFramePaths(new File(tagDir));
                            backgroundImage.setFrameDir(backgroundImages);
                            openIcon.setFrameDir(frontIconImages);
                            slideIn();
                        }
                    }
                } else {
                    // Any other article type loads bannerTag and bannerArticle with Glide and
                    // slides in once the background is ready.
                    String bgPic = model.giftBannerModel.bannerArticle;
                    String picture = model.giftBannerModel.bannerTag;
                    Glide.with(getContext())
                            .load(picture)
                            .into(openIcon);
                    Glide.with(getContext())
                            .load(bgPic)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    if (!detached) {
                                        slideIn();
                                    }
                                    return false;
                                }
                            })
                            .into(backgroundImage);
                }
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * When idle, show() drops a null model; while busy, a null model is queued, and showNext later
     * discards it the same way.
     */
    public void enqueue(NewDanmuSocketModel msg) {
        if (!busy) {
            show(msg);
        } else {  // buffer queue
            pendingQueue.add(msg);
        }
    }


    @Override
    public void onReceive(String broadcastAction, Intent intent) {
        if (broadcastAction.equals("BROAD_SPECAIL_BANNER")) {
            NewDanmuSocketModel specailGiftVo = (NewDanmuSocketModel) intent.getSerializableExtra("intent_new_danmu_model");
            // Accepts only models with a bannerNotify, since buildMessage reads it for every
            // segment.
            if (specailGiftVo != null && specailGiftVo.bannerNotify != null) {
                enqueue(specailGiftVo);
            }
        }
    }

    /**
     * Sets the label width: banner types 2 and 3 keep the current width; otherwise a title
     * containing any marker gets 130 dp and the rest get 100 dp. The layout params are set again
     * so the change is laid out.
     */
    private void setTextWidth(int type, String title, HorizontalTextView textView) {
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        if (type == 2 || type == 3) {
            //不做处理
        } else if (title.contains(TITLE_DADI) || title.contains(TITLE_GUOWANG) || title.contains(TITLE_GONGJUE)) {
            layoutParams.width = wideWidth;
        } else {
            layoutParams.width = narrowWidth;
        }
        textView.setLayoutParams(layoutParams);
    }

    /**
     * Picks a built-in background: type 2 uses the open-banner drawables and every other type the
     * renew drawables. Within each set, the first title marker found decides, with the qishi
     * drawable as the fallback.
     */
    private void setBannerImage(int type, String title, FrameAnimImageView backgroundImage) {
        if (type == 2) {
            //开通横幅
            if (title.contains(TITLE_DADI)) {
                backgroundImage.setImageResource(R.drawable.across_dadi_open_bg_default);
            } else if (title.contains(TITLE_GUOWANG)) {
                backgroundImage.setImageResource(R.drawable.across_guowang_open_bg_default);
            } else if (title.contains(TITLE_GONGJUE)) {
                backgroundImage.setImageResource(R.drawable.across_gongjue_open_bg_default);
            } else {
                backgroundImage.setImageResource(R.drawable.across_qishi_open_bg_default);
            }
        } else {
            //续费横幅
            if (title.contains(TITLE_DADI)) {
                backgroundImage.setImageResource(R.drawable.across_dadi_renew_bg_default);
            } else if (title.contains(TITLE_GUOWANG)) {
                backgroundImage.setImageResource(R.drawable.across_guowang_renew_bg_default);
            } else if (title.contains(TITLE_GONGJUE)) {
                backgroundImage.setImageResource(R.drawable.across_gongjue_renew_bg_default);
            } else {
                backgroundImage.setImageResource(R.drawable.across_qishi_renew_bg_default);
            }
        }
    }

    /**
     * Static, and holds the banner only through a WeakReference, so a queued dismiss doesn't by
     * itself keep the view reachable.
     */
    private static class BannerTimeoutTask implements Runnable {
        private WeakReference<QmSpecailBannerView> ownerRef;

        public BannerTimeoutTask(QmSpecailBannerView owner) {
            super();
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void run() {
            // Does nothing once the banner has been garbage collected.
            if (ownerRef == null || ownerRef.get() == null) return;
            ownerRef.get().slideOut();
        }
    }
}
