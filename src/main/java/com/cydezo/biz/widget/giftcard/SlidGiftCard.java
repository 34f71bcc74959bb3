/*
 * Animated gift notification row. show() binds a SlidGiftModel: an empty card slides in from the
 * left, while a filled card stays in place and pulses its counters. Either path ends in animateIn,
 * which posts hideCardTask on the card's Handler to run slideOut. SlideOutListener then clears the
 * badges, calls reset() and tells the CardContainer when this was its current card. reset() drops
 * the model and every pending callback, and it also runs on detach.
 */
package com.cydezo.biz.widget.giftcard;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.cydezo.biz.widget.R;
import com.cydezo.biz.widget.giftcard.scrollnumber.ComboImage;
import com.cydezo.biz.widget.giftcard.scrollnumber.ScrollImage;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DensityUtils2;
import com.sh.sc.session.boradcast.BroadcastSender;
import tv.fennevel.api.impl.endpoint.ApiConfig2;

public class SlidGiftCard extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = "soulnq";
    private static final int SLIDE_OUT_DURATION = 300;
    private static final int SLIDE_IN_DURATION = 300;

    private static final int SCALE_DURATION = 400;

    /**
     * Resource sets for the three looks. updateTextColors uses the highlight set whenever
     * highlighted is true, otherwise the vertical set in portrait and the default set in other
     * orientations.
     */
    private static final int VERTICAL_BG = R.drawable.biz_widget_round_card_red_bg;
    private static final int VERTICAL_TITLE_COLOR = R.color.white;
    private static final int VERTICAL_DESC_COLOR = R.color.white_80;

    private static final int DEFAULT_BG = R.drawable.biz_widget_round_card_red_bg;
    private static final int DEFAULT_TITLE_COLOR = R.color.white;
    private static final int DEFAULT_DESC_COLOR = R.color.white_80;

    private static final int HIGHLIGHT_BG = R.drawable.biz_widget_shape_showing_gift_card_bg;
    private static final int HIGHLIGHT_TITLE_COLOR = R.color.white;
    private static final int HIGHLIGHT_DESC_COLOR = R.color.white_80;


    private long lastRefreshTime = 0;

    private boolean animating = false;

    private boolean highlighted = false;

    /**
     * Null marks the card as empty for isEmpty and show(); reset() sets it back to null.
     */
    @Nullable
    public SlidGiftModel model;
    ViewHolder2 views;
    private Handler handler;

    @NonNull
    private Runnable hideCardTask = () -> SlidGiftCard.this.slideOut();

    @Nullable
    private Runnable hideLuckyTask = new HideLuckyTask(this);

    /**
     * The two-argument constructor and setContainerView set it; the XML constructors leave it
     * null. isCurrentCard reads it.
     */
    CardContainer container;

    public SlidGiftCard(Context context, CardContainer container) {
        super(context);
        this.container = container;
        init(context);
    }

    /**
     * Moves the card from its place to 800 px left over 300 ms. SlideOutListener then hides the
     * card and calls reset(), both when the animator ends and when it is cancelled.
     */
    private void slideOut() {
        ObjectAnimator slideOut = ObjectAnimator.ofFloat(this, "translationX", 0, -800);
        slideOut.setDuration(SLIDE_OUT_DURATION);
        slideOut.addListener(new SlideOutListener(this));
        slideOut.start();
    }


    /**
     * Identity check against the container's current card; SlideOutListener uses it to decide
     * whether to call onCurrentCardHidden.
     */
    final boolean isCurrentCard() {
        SlidGiftCard card = this.container.getCurrentCard();
        return card != null && card.equals(this);
    }

    /**
     * SystemClock.currentThreadTimeMillis counts the running time of the calling thread in
     * milliseconds, and that reading is what getRefreshTimeMS returns.
     */
    private void updateRefreshTime() {
        this.lastRefreshTime = SystemClock.currentThreadTimeMillis();
    }


    /**
     * Drops every queued handler callback, hideCardTask included, then clears view animations on
     * the card and on the combo image.
     */
    private void cancelPending() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }

        this.clearAnimation();

        if (this.views != null) {
            if (this.views.comboImage != null) {
                this.views.comboImage.clearAnimation();
            }
        }

    }

    /**
     * Marks the model's lucky flag first, then picks a badge from criticismGift.multiple. The
     * catch swallows any failure in that block, such as a null criticismGift, after the flag is
     * already set.
     */
    final void showLucky() {
        if (this.model == null) {
            return;
        }


        try {
            this.model.setDisplayedLucky();
            // Example: multiple 150 shows the big badge with its own show time, 5 shows the small
            // badge, and 0 or a negative value hides both.
            if (this.model.criticismGift.multiple >= 100) {
                this.views.luckySmallView.setVisibility(View.INVISIBLE);
                this.views.luckyBigView.setVisibility(View.VISIBLE);
                this.views.luckyBigView.setLuckyRate(this.model.criticismGift.multiple);
                this.views.luckyBigView.setShowTime(this.model.criticismGift.duration);
                this.views.luckyBigView.show();
            } else if (this.model.criticismGift.multiple >= 1) {
                this.views.luckyBigView.setVisibility(View.INVISIBLE);
                this.views.luckySmallView.setVisibility(View.VISIBLE);
                this.views.luckySmallView.setLuckyRate(this.model.criticismGift.multiple);
            } else {
                this.views.luckySmallView.setVisibility(View.INVISIBLE);
                this.views.luckyBigView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ignored) {
        }

    }


    /**
     * Only bag or gift cards with newCombo above 1 show the combo layout. Example: 7 gives " 7 "
     * on the first background, 42 the second and 120 the third; newCombo 1 hides the layout with
     * GONE.
     */
    private void setComboText(@NonNull SlidGiftModel model) {
        if ((model.showType == SlidGiftModel.TYPE_BAG || model.showType == SlidGiftModel.TYPE_GIFT) && model.newCombo > 1) {
            this.views.comboLayout.setVisibility(VISIBLE);
            this.views.comboText1.setText(" " + String.valueOf(model.newCombo) + " ");
            int newCombo = model.newCombo;
            if (newCombo < 10) {
                this.views.comboLayout.setBackgroundResource(R.drawable.biz_widget_bg_combo_first);
            } else if (newCombo <= 99) {
                this.views.comboLayout.setBackgroundResource(R.drawable.biz_widget_bg_combo_second);
            } else {
                this.views.comboLayout.setBackgroundResource(R.drawable.biz_widget_bg_combo_thrid);
            }
        } else {
            this.views.comboLayout.setVisibility(GONE);
        }

    }

    /**
     * Picks the counter widget that setVisibilities shows for the same type. Bag cards show number
     * during a combo and newCount otherwise, and showType 0 shows newCount. Big gifts use the
     * scroll image from 10 upward and the combo image below that. Other types show number on the
     * scroll image.
     */
    private void setCountText(@NonNull SlidGiftModel model) {
        if (model.showType == SlidGiftModel.TYPE_BAG) {
            if (model.newCombo > 1) {
                this.views.comboImage.setData(model.number);
            } else {
                this.views.comboImage.setData(model.newCount);
            }
        } else if (model.showType == 0) {
            this.views.comboImage.setData(model.newCount);
        } else if (model.isBigGift()) {
            if (model.newCount >= 10) {
                this.views.scrollImage.setDataCover(model.newCount);
            } else {
                this.views.comboImage.setData(model.newCount);
            }
        } else {
            this.views.scrollImage.setDataCover(model.number);
        }

    }

    private void setText(@Nullable SlidGiftModel model) {
        if (model == null) {
            return;
        }

        if (this.views.titleText != null) {
            this.views.titleText.setText(model.nick + "");
        }

        if (this.views.descText != null) {
            this.views.descText.setText(model.desc + "");
        }

    }

    /**
     * Recomputes the background and text colours from highlighted and orientation. When ApiConfig2
     * is enabled, it then overrides both text colours with the model's color. It clears iconImage
     * first and does nothing while the card is empty.
     */
    public void updateTextColors() {
        if (this.model == null) {
            return;
        }

        this.views.iconImage.setImageBitmap(null);
        if (this.highlighted) {
            this.views.container.setBackgroundResource(HIGHLIGHT_BG);
            this.views.titleText.setTextColor(resolveColor(HIGHLIGHT_TITLE_COLOR));
            this.views.descText.setTextColor(resolveColor(HIGHLIGHT_DESC_COLOR));
        } else if (this.isPortrait()) {
            this.views.container.setBackgroundResource(VERTICAL_BG);
            this.views.titleText.setTextColor(resolveColor(VERTICAL_TITLE_COLOR));
            this.views.descText.setTextColor(resolveColor(VERTICAL_DESC_COLOR));
        } else {
            this.views.container.setBackgroundResource(DEFAULT_BG);

            this.views.titleText.setTextColor(resolveColor(DEFAULT_TITLE_COLOR));
            this.views.descText.setTextColor(resolveColor(DEFAULT_DESC_COLOR));
        }


        if (ApiConfig2.getInstance().enabled) {
            // A null color concatenates to the non-empty text null, so parseColor fails and the
            // catch keeps the resource colours. Example: #3366FF masks to 0x3366FF, then becomes
            // 0xCC3366FF for the description and 0xFF3366FF for the title.
            if (!TextUtils.isEmpty(this.model.color + "")) {
                try {
                    // description uses the model color at 80% alpha, the title fully opaque
                    int co = Color.parseColor(this.model.color) & 16777215 | 0xCC000000;
                    this.views.descText.setTextColor(co);
                    co |= 0xFF000000;
                    this.views.titleText.setTextColor(co);
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Nullable
    public SlidGiftModel getModel() {
        return this.model;
    }


    public long getRefreshTimeMS() {
        return this.lastRefreshTime;
    }

    /**
     * Broadcasts the sender's userid in the gift_user_id extra through BroadcastSender; an empty
     * card ignores the click.
     */
    public void onClick(View v) {
        if (this.model != null) {
            Intent intent = new Intent("BROAD_GIFT_CARD_USER");
            intent.putExtra("gift_user_id", this.model.userid);
            BroadcastSender.send(intent);
        }

    }

    /**
     * Leaving the window empties the card and cancels its timers, so no hideCardTask fires on a
     * detached view.
     */
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.reset();
    }

    public void setCardMode(SlidGiftModel model) {
        this.model = model;
    }

    public void setContainerView(CardContainer container) {
        this.container = container;
    }

    private int resolveColor(int id) {
        return ContextCompat.getColor(this.getContext(),  id);
    }

    /**
     * Synchronized on the card and needs a current model. A different userid or giftId clears all
     * callbacks, rebinds avatar, gift icon and count, and slides the card in again. The same
     * sender only cancels the pending hide, refreshes the lucky badge and pulses in place through
     * animateIn, which reposts the hide.
     */
    synchronized public void updateModel(@NonNull SlidGiftModel model) {
        if (model.userid != this.model.userid || model.giftId != this.model.giftId) {
            this.handler.removeCallbacksAndMessages(null);
            this.model = model;
            ImageLoader3.loadWithPlaceholder(this.model.avatarUrl, R.drawable.img_default_avatar, this.views.avatarImage);
            ImageLoader3.load(this.model.getGiftImgUrl(), this.views.giftIconImage);
            this.setCountText(this.model);
            this.slideIn(this.model.showType);
        } else {
            this.handler.removeCallbacks(this.hideCardTask);
            // The order decides which model showLucky reads. When the multiplier rises or stays
            // equal, the new model is installed first; when it drops, showLucky runs on the old
            // model and the new one is swapped in afterwards.
            if (model.luckyMulti >= this.model.luckyMulti) {
                this.handler.removeCallbacks(this.hideLuckyTask);
                this.model = model;
                this.showLucky();
            } else {
                this.showLucky();
                this.model = model;
            }

            this.animateIn(this.model.showType);
        }

    }


    public void reset() {
        this.model = null;
        this.cancelPending();
    }

    /**
     * Only ORIENTATION_PORTRAIT counts as portrait; landscape and undefined orientations return
     * false.
     */
    public boolean isPortrait() {

        int ori = this.getResources().getConfiguration().orientation;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        } else {
            return ori == Configuration.ORIENTATION_PORTRAIT;
        }
    }

    /**
     * Every constructor calls this. It creates the handler, inflates the layout into this view,
     * binds ViewHolder2 and makes the whole card clickable.
     */
    public void init(Context context) {
        this.handler = new Handler();
        LayoutInflater.from(context).inflate(R.layout.biz_widget_item_slid_gift, this);
        this.views = new ViewHolder2(this);
        this.setOnClickListener(this);
    }

    public boolean isAnimating() {
        return this.animating;
    }

    public SlidGiftCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    /**
     * Null is ignored. An empty card binds everything and slides in, while a filled card rebinds
     * images and text and goes through updateModel. Text colours are reapplied at the end in both
     * cases.
     */
    public void show(@Nullable SlidGiftModel model) {
        if (model == null) {
            return;
        }

        this.clearAnimation();
        this.updateRefreshTime();
        if (this.isEmpty()) {
            this.handler.removeCallbacksAndMessages(null);
            this.model = model;
            if (ApiConfig2.getInstance().enabled && !TextUtils.isEmpty(this.model.appCardSingle)) {
                ImageLoader3.loadWithSize(this.model.appCardSingle, this.views.bgImage, DensityUtils2.dp2px(100.0F));
            } else {
                this.views.bgImage.setImageResource(R.color.transparent);
            }
            ImageLoader3.loadWithPlaceholder(this.model.avatarUrl, R.drawable.img_default_avatar, this.views.avatarImage);
            ImageLoader3.load(this.model.getGiftImgUrl(), this.views.giftIconImage);

            this.setCountText(this.model);
            this.setText(this.model);
            this.slideIn(this.model.showType);
            this.setComboText(this.model);
        } else {
            // this.model is replaced before updateModel runs, so updateModel compares the model
            // with itself. It therefore takes its same-sender branch and pulses the card in place
            // instead of sliding it in.
            this.model = model;

            if (ApiConfig2.getInstance().enabled && !TextUtils.isEmpty(this.model.appCardSingle)) {
                ImageLoader3.loadWithSize(this.model.appCardSingle, this.views.bgImage, DensityUtils2.dp2px(100.0F));
            } else {
                this.views.bgImage.setImageResource(R.color.transparent);
            }

            ImageLoader3.loadWithPlaceholder(this.model.avatarUrl, R.drawable.img_default_avatar, this.views.avatarImage);
            ImageLoader3.load(this.model.getGiftImgUrl(), this.views.giftIconImage);
            this.setText(this.model);
            this.setCountText(model);
            this.updateModel(model);
            this.setComboText(this.model);
        }

        this.updateTextColors();
    }

    public SlidGiftCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    public boolean isEmpty() {
        return this.model == null;
    }

    /**
     * Moves the card from 400 px left to its place over 300 ms. SlideInListener shows the card
     * with counters hidden at the start, then calls animateIn and showLucky at the end.
     */
    private void slideIn(int type) {
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(this, "translationX", -400, 0);
        slideIn.setDuration(SLIDE_IN_DURATION);
        slideIn.addListener(new SlideInListener(this, type));
        slideIn.start();
    }

    /**
     * Shows exactly one of the two counter widgets, or none when show is false. Types 0 and
     * TYPE_BAG use the combo image. Other types use the scroll image, except big gifts with
     * newCount below 10, which use the combo image.
     */
    final void setVisibilities(boolean show, int type, @NonNull SlidGiftModel model) {
        if (show) {
            if (type != 0 && type != SlidGiftModel.TYPE_BAG) {
                if (model.isBigGift()) {
                    if (model.newCount >= 10) {
                        this.views.comboImage.setVisibility(INVISIBLE);
                        this.views.scrollImage.setVisibility(VISIBLE);
                    } else {
                        this.views.comboImage.setVisibility(VISIBLE);
                        this.views.scrollImage.setVisibility(INVISIBLE);
                    }
                } else {
                    this.views.comboImage.setVisibility(INVISIBLE);
                    this.views.scrollImage.setVisibility(VISIBLE);
                }
            } else {
                this.views.comboImage.setVisibility(VISIBLE);
                this.views.scrollImage.setVisibility(INVISIBLE);
            }
        } else {
            this.views.comboImage.setVisibility(INVISIBLE);
            this.views.scrollImage.setVisibility(INVISIBLE);
        }

    }

    /**
     * Example: time 2 gives a waiting time of 2000 ms, so hideCardTask is posted at 1700 ms and
     * its 300 ms slide-out ends about 2000 ms after the pulse starts.
     */
    public void animateIn(int type) {
        if (this.model != null) {
            new Message();
            this.handler.postDelayed(this.hideCardTask, this.model.getWaitingTime() - 300);
            this.setVisibilities(true, type, this.model);
            this.pulse(this.views.comboImage);
            this.pulse(this.views.comboLayout);
            this.pulse(this.views.scrollImage);
        }

    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * Scales the view from 1.9 to 0.7 and back to 1.0 over 400 ms, pivoting at a quarter of its
     * width and half its height. Before measurement both are 0, so the pivot is the top-left
     * corner.
     */
    private void pulse(@NonNull View view) {
        int x = view.getMeasuredWidth() / 4;
        int y = view.getMeasuredHeight() / 2;
        view.setPivotX(x);
        view.setPivotY(y);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.9F, 0.7F, 1.0F);
        scaleY.setDuration(SCALE_DURATION);
        scaleY.start();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.9F, 0.7F, 1.0F);
        scaleX.setDuration(SCALE_DURATION);
        scaleX.start();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1.0F, 1.0F);
        alpha.setDuration(SCALE_DURATION);
        alpha.start();
    }

    /**
     * Posts hideCardTask with the current model's full waiting time, then updates combo and count
     * from the new model and calls updateModel. Both branches of updateModel remove that posting
     * before a new one is made.
     */
    protected void refresh(@NonNull SlidGiftModel model, int type) {
        this.handler.removeCallbacksAndMessages(null);
        this.handler.postDelayed(this.hideCardTask, this.model.getWaitingTime());
        this.setVisibilities(true, type, this.model);
        this.setComboText(model);
        this.pulse(this.views.comboImage);
        this.pulse(this.views.comboLayout);
        this.setCountText(model);
        this.updateModel(model);
    }

    class AnimationStateListener implements Animator.AnimatorListener {
        public void onAnimationStart(Animator animation) {
            animating = true;
        }

        public void onAnimationEnd(Animator animation) {
            animating = false;
        }

        public void onAnimationCancel(Animator animation) {
            animating = false;
        }

        public void onAnimationRepeat(Animator animation) {
        }
    }


    /**
     * Looks up each child view once from the inflated layout. A missing id leaves its field null,
     * which the null checks in HideLuckyTask and SlideOutListener test for.
     */
    class ViewHolder2 {
        ImageView bgImage;
        ImageView avatarImage;
        ImageView giftIconImage;
        ImageView iconImage;

        GiftCardLuckyBigView luckyBigView;

        GiftCardLuckySmallView luckySmallView;

        LinearLayout comboLayout;
        private TextView comboText1;
        private TextView comboText2;

        ComboImage comboImage;
        ScrollImage scrollImage;

        TextView titleText;
        TextView descText;
        View container;

        ViewHolder2(@NonNull View view) {
            this.bgImage = view.findViewById(R.id.img_bg);
            this.avatarImage = view.findViewById(R.id.img_avatar);
            this.giftIconImage = view.findViewById(R.id.img_gift_icon);
            this.iconImage = view.findViewById(R.id.img_icon);
            this.comboImage = view.findViewById(R.id.txt_click_count);

            this.titleText = view.findViewById(R.id.txt_title);
            this.descText = view.findViewById(R.id.txt_des);

            this.container = view.findViewById(R.id.lay_container);

            this.luckyBigView = view.findViewById(R.id.im_gift_lucky_big);
            this.luckySmallView = view.findViewById(R.id.im_gift_lucky_small);
            this.comboLayout = view.findViewById(R.id.txt_click_count_new);
            this.comboText1 = view.findViewById(R.id.txt_click_count_new_1);
            this.comboText2 = view.findViewById(R.id.txt_click_count_new_2);
            this.scrollImage = view.findViewById(R.id.scroll_image);
            Typeface mediumFace = Typeface.createFromAsset(SlidGiftCard.this.getContext().getAssets(), "fonts/CuYuan2.ttf");
            this.comboText1.setTypeface(mediumFace, Typeface.BOLD_ITALIC);
            this.comboText2.setTypeface(mediumFace, Typeface.ITALIC);

            // Clicking the scroll image only refreshes lastRefreshTime; the card's own click
            // broadcast doesn't run for taps on this child.
            this.scrollImage.setOnClickListener((v) -> {
                SlidGiftCard.this.updateRefreshTime();
            });
        }
    }
}
