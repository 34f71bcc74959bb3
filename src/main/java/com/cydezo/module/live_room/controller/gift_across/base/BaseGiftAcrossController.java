/*
 * Draws one across banner at a time, with icons in a left row, the text, and icons in a right row,
 * and slides it from the right edge off the left edge over CROSS_MS. Every showAcross overload and
 * showAcrossDanmu reduce their arguments to two item lists and a text and go through show. The
 * presenter hears onAcrossStart when a banner begins and onAcrossEnd when one finishes uncancelled
 * or cannot be shown, which lets a queuing presenter move on. resetAcross and dismissAcrossGift
 * stop the run, and clearQueue empties a BaseGiftAcrossPresenter's queue under its lock.
 */
package com.cydezo.module.live_room.controller.gift_across.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.module.live_room.controller.activity.base.ActivityBaseContract;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.NewDanmuSocketModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import la.shanggou.live.proto.gateway.BannerNotify;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * The across banner of a room: icons on the left, the text, icons on the right; it slides across
 * the top of the room and tells the presenter when it is gone.
 */
public class BaseGiftAcrossController<P extends GiftAcrossContract.Presenter> extends BaseController<P>
        implements GiftAcrossContract.View<P> {

    /**
     * Time a banner takes to cross the screen.
     */
    static final long CROSS_MS = 6000L;

    protected ConstraintLayout constraintLayout;
    protected final ConstraintSet constraintSet = new ConstraintSet();
    private View acrossView;
    private LinearLayout leftLayout;
    private LinearLayout rightLayout;
    private TextView contentView;
    /**
     * The running slide, kept so that a new banner, a reset or destroy can cancel it.
     */
    private ObjectAnimator animator;
    private ActivityBaseContract.ActivityBaseViewContract activityView;
    private Object landscapeMenu;

    public BaseGiftAcrossController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void initViews() {
        constraintLayout = findView(R.id.live_content);
        acrossView = findView(R.id.cl_across_gift);
        // If the banner layout is missing, the rows and text stay null and show ends every banner
        // at once.
        if (acrossView != null) {
            leftLayout = acrossView.findViewById(R.id.ll_across_left);
            rightLayout = acrossView.findViewById(R.id.ll_across_right);
            contentView = acrossView.findViewById(R.id.tv_across_content);
        }
    }

    @Override
    public ControllerActivity getActivity() {
        return getActivity2();
    }

    @Override
    public <T> T findParent(@NonNull Class<T> targetClass) {
        return getController(targetClass);
    }

    @Override
    public <V extends ActivityBaseContract.ActivityBaseViewContract> void addView(Class<V> clz) {
        activityView = getController(clz);
    }

    @Override
    public void openActivity(Class<?> clz) {
        landscapeMenu = getController(clz);
    }

    @Override
    public void showAcrossDanmu(String tag, NewDanmuSocketModel model) {
        // A null model is reported as finished straight away, so the presenter is not left waiting
        // for a banner that never plays.
        if (model == null) {
            presenter.onAcrossEnd();
            return;
        }
        List<Object> left = new ArrayList<>();
        List<Object> right = new ArrayList<>();
        CharSequence text = "";
        BannerNotify notify = model.bannerNotify;
        // A recommendation wins over a gift notice: it shows only its message, with no icons.
        if (model.rcmdInfo != null) {
            text = model.rcmdInfo.msg;
        } else if (notify != null) {
            if (notify.user != null) {
                // For a gift notice the sender's portrait goes left, the anchor's portrait right,
                // and the gift icon after it, so the right row reads anchor then gift.
                left.add(notify.user.portrait);
            }
            if (notify.anchor != null) {
                right.add(notify.anchor.portrait);
            }
            text = notify.txt;
            if (model.giftConfig != null) {
                right.add(model.giftConfig.icon);
            }
        }
        // A null text is shown as empty rather than passed on.
        show(left, right, text == null ? "" : text);
    }

    /**
     * Every form of showAcross ends here: the left and right items are image URLs, drawable ids or
     * drawables.
     */
    private void show(List<?> left, List<?> right, CharSequence content) {
        // This is the same early end as for a null model, taken when the layout was not found in
        // initViews.
        if (acrossView == null) {
            presenter.onAcrossEnd();
            return;
        }
        fill(leftLayout, left);
        fill(rightLayout, right);
        contentView.setText(content);
        // Marks the presenter busy before the slide, so BaseGiftAcrossPresenter's enqueue does not
        // start another banner meanwhile.
        presenter.onAcrossStart();
        acrossView.setVisibility(View.VISIBLE);
        // A banner still sliding is cancelled; its listener then sees the cancel and does not
        // report onAcrossEnd for the replaced banner.
        if (animator != null) {
            animator.cancel();
        }
        int width = ScreenUtils.getScreenWidth();
        // The slide runs from one screen width right to one width left of the banner's place: with
        // a 1080-pixel screen, translationX goes from 1080 to -1080 in 6000 ms.
        animator = ObjectAnimator.ofFloat(acrossView, "translationX", width, -width);
        animator.setDuration(CROSS_MS);
        animator.addListener(new AnimatorListenerAdapter() {
            // Android calls onAnimationEnd after onAnimationCancel too, so this flag is what tells
            // a cancelled slide from a finished one.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                acrossView.setVisibility(View.INVISIBLE);
                if (!cancelled) {
                    presenter.onAcrossEnd();
                }
            }
        });
        animator.start();
    }

    private void fill(ViewGroup layout, List<?> items) {
        if (layout == null) {
            return;
        }
        // Old icons are cleared first, so a row holds only the current banner's items.
        layout.removeAllViews();
        // Every icon is a 36 dp square, converted to pixels once per row.
        int size = DensityUtils2.dp2px(36.0F);
        for (Object item : items) {
            // Null and empty-string items are skipped, so a missing portrait leaves no blank slot:
            // [url, ""] yields one icon.
            if (item == null || "".equals(item)) {
                continue;
            }
            ImageView image = new ImageView(getContext());
            image.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            // The type picks the loader: a boxed int is a drawable resource, a Drawable is set
            // directly, and anything else, such as a URL string, goes to ImageLoader3.
            if (item instanceof Integer) {
                image.setImageResource((Integer) item);
            } else if (item instanceof Drawable) {
                image.setImageDrawable((Drawable) item);
            } else {
                ImageLoader3.load(item, image);
            }
            layout.addView(image);
        }
    }

    /**
     * Wraps one item in a fixed-size list; an int argument arrives boxed, so fill treats it as a
     * drawable id.
     */
    private static List<Object> one(Object item) {
        return Collections.singletonList(item);
    }

    private static List<Object> many(List<?> items) {
        // A null list becomes empty, giving a row with no icons; otherwise the items are copied
        // into a new list.
        return items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    @Override
    public void resetAcross() {
        if (animator != null) {
            animator.cancel();
        }
        if (acrossView != null) {
            acrossView.setVisibility(View.INVISIBLE);
        }
        presenter.setAcrossShowing(false);
    }

    @Override
    public void dismissAcrossGift() {
        // The reset comes first, then the queue is emptied, so nothing left behind can start
        // again.
        resetAcross();
        clearQueue();
    }

    @Override
    public void hideAcrossGift() {
        // Only hides the view; the slide keeps running, so it still ends and reports onAcrossEnd.
        if (acrossView != null) {
            acrossView.setVisibility(View.GONE);
        }
    }

    @Override
    public void expandAcrossGift() {
    }

    @Override
    public void collapseAcrossGift() {
    }

    @Override
    public void clearQueue() {
        // Only a BaseGiftAcrossPresenter's queue is reachable; it is cleared under the same lock
        // that its enqueue and processQueue take, and any other presenter is left as it is.
        if (presenter instanceof BaseGiftAcrossPresenter) {
            BaseGiftAcrossPresenter<?> acrossPresenter = (BaseGiftAcrossPresenter<?>) presenter;
            synchronized (acrossPresenter.lock) {
                acrossPresenter.queue.clear();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled at teardown so that the listener, whose flag the cancel sets, does not call
        // the presenter.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void showAcross(String left, int right, SpannableStringBuilder content, int style, boolean flag, int senderType) {
        // Each overload maps its left and right arguments through one or many and passes the text
        // on.
        show(one(left), one(right), content);
    }

    @Override
    public void showAcross(String left, int right, SpannableStringBuilder content, boolean flag, int senderType) {
        show(one(left), one(right), content);
    }

    @Override
    public void showAcross(List<String> left, int right, SpannableStringBuilder content, int style, boolean flag, int senderType) {
        show(many(left), one(right), content);
    }

    @Override
    public void showAcross(List<String> left, int right, SpannableStringBuilder content, boolean flag, int senderType) {
        show(many(left), one(right), content);
    }

    @Override
    public void showAcross(String left, String right, SpannableStringBuilder content, int style, boolean flag, int senderType) {
        show(one(left), one(right), content);
    }

    @Override
    public void showAcross(String left, String right, SpannableStringBuilder content, boolean flag, int senderType) {
        show(one(left), one(right), content);
    }

    @Override
    public void showAcross(List<String> left, String right, SpannableStringBuilder content, int style, boolean flag, int senderType) {
        show(many(left), one(right), content);
    }

    @Override
    public void showAcross(List<String> left, String right, SpannableStringBuilder content, boolean flag, int senderType) {
        show(many(left), one(right), content);
    }

    @Override
    public void showAcross(String left, List<String> right, SpannableStringBuilder content, int style, boolean flag, int senderType) {
        show(one(left), many(right), content);
    }

    @Override
    public void showAcross(String left, List<String> right, SpannableStringBuilder content, boolean flag, int senderType) {
        show(one(left), many(right), content);
    }

    @Override
    public void showAcross(List<String> left, List<String> right, SpannableStringBuilder content, int style, boolean flag, int senderType) {
        show(many(left), many(right), content);
    }

    @Override
    public void showAcross(List<Integer> left, List<String> right, SpannableStringBuilder content, boolean flag, int senderType) {
        show(many(left), many(right), content);
    }

    @Override
    public void showAcrossWithList(List<Integer> left, String right, SpannableStringBuilder content, boolean flag, int senderType) {
        show(many(left), one(right), content);
    }

    @Override
    public void showAcross(String left, String middle, String right, SpannableStringBuilder content, boolean flag, int senderType) {
        // The three-part form puts left and middle both in the left row and right alone in the
        // right row.
        List<Object> items = new ArrayList<>();
        items.add(left);
        items.add(middle);
        show(items, one(right), content);
    }

    @Override
    public void showAcrossWithList(List<Integer> left, int right, SpannableStringBuilder content, boolean flag, int senderType) {
        show(many(left), one(right), content);
    }

    @Override
    public void showAcross(@DrawableRes int left, String middle, String right, SpannableStringBuilder content, boolean flag, int senderType) {
        // The left row mixes a drawable id and a URL; fill picks the loader per item.
        List<Object> items = new ArrayList<>();
        items.add(left);
        items.add(middle);
        show(items, one(right), content);
    }

    @Override
    public void showAcross(boolean leftFlag, int left, String right, SpannableStringBuilder content, boolean flag, int senderType) {
        show(one(left), one(right), content);
    }

    @Override
    public void showAcross(boolean leftFlag, int left, List<String> right, SpannableStringBuilder content, boolean flag, int senderType) {
        show(one(left), many(right), content);
    }

    @Override
    public void showAcross(boolean leftFlag, int left, int right, SpannableStringBuilder content, boolean flag, int senderType) {
        show(one(left), one(right), content);
    }

    @Override
    public void showAcrossWithList(List<String> left, List<String> right, SpannableStringBuilder content, boolean flag, int senderType) {
        show(many(left), many(right), content);
    }

    @Override
    public void showAcross(int left, Drawable right, SpannableStringBuilder content, boolean flag, int senderType) {
        // A Drawable on the right is set on its ImageView as it is.
        show(one(left), one(right), content);
    }
}
