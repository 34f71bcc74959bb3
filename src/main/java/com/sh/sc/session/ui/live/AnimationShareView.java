/*
 * Shows a row of share-platform buttons that slide up into place when shown and slide back down
 * before their popup closes. show() waits for layout and records the buttons' resting y. It then
 * jumps every child of the share row down to shareOffset and animates them back up in a stagger. A
 * tap on a button either copies the link or hands the ShareContent to UShare with the chosen
 * platform, passing results to an optional listener. A tap elsewhere on the view starts the
 * slide-down, and the end of that slide dismisses the owning HorScreenSharePopWindow.
 */
package com.sh.sc.session.ui.live;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.LinearLayout;

import com.cydezo.biz.strategy.stats.ShareEvents;
import com.cydezo.lib.util.ClipboardUtils;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.ushare.UShare;
import com.cydezo.ushare.ShareContent;
import com.sh.sc.session.R;
import com.sh.sc.session.ui.popupwindow.HorScreenSharePopWindow;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class AnimationShareView extends LinearLayout implements View.OnClickListener, Animator.AnimatorListener {
    private static final String TAG = AnimationShareView.class.getSimpleName();

    /**
     * Hidden y position of the items: the smaller screen side in pixels, capped at 100dp (see
     * initViews).
     */
    private int shareOffset;

    private LinearLayout shareParent;
    private int screenWidth;
    private int screenHeight;
    private Activity activity;

    private UMShareListener shareListener;

    /**
     * Resting y of the items, read from the first button after layout. 0 means not yet captured,
     * so it is read again on each show until it is non-zero.
     */
    private float parentY = 0;

    private LinearLayout weixinButton;
    private LinearLayout pyqButton;
    private LinearLayout sinaButton;
    private LinearLayout qqButton;
    private LinearLayout qzoneButton;
    private LinearLayout copyButton;

    /**
     * Holds only the set started by the latest fadeInItem call; each call replaces it.
     */
    private AnimatorSet animatorSet;

    private ShareContent shareContent;

    /**
     * Popup that hosts this view. It is null when the view is built from XML, which is why most
     * dismiss paths check it.
     */
    private HorScreenSharePopWindow popWindow;

    /**
     * Views are inflated and listeners wired before popWindow is assigned, so nothing in initViews
     * may use it.
     */
    public AnimationShareView(Context context, HorScreenSharePopWindow popWindow) {
        super(context);
        initViews(context);

        this.popWindow = popWindow;
    }

    /**
     * XML constructor. It leaves popWindow null, so tapping outside the buttons does not start the
     * slide-down.
     */
    public AnimationShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void setShareContent(ShareContent shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * Expects shareContent to be set; onClick only calls this when it is non-null.
     */
    public void copyLinkAndDismiss() {
        ClipboardUtils.copyToClipboard(shareContent.url);
        ToastUtils.showNormal(getContext(), "链接复制成功");
        if (popWindow != null) {
            popWindow.dismiss();
        }
    }

    /**
     * Duration and start delay both grow with index. Index 0 waits 400 ms then fades over 400 ms;
     * index 2 waits 600 ms then fades over 600 ms.
     */
    public void fadeInItem(LinearLayout itemLayout, int index) {
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(itemLayout, "alpha", 0, 1);
        int fadeInDuration = 400 + index * 100;
        fadeIn.setDuration(fadeInDuration);
        animatorSet = new AnimatorSet();
        fadeIn.setStartDelay(fadeInDuration);
        animatorSet.play(fadeIn);
        animatorSet.start();
    }

    /**
     * Adds 200 ms before fadeInItem runs, so index 2 first changes at 800 ms. The Handler is bound
     * to the looper of the calling thread.
     */
    public void fadeInDelayed(final LinearLayout item, final int index) {
        new Handler().postDelayed(() -> fadeInItem(item, index), 200);
    }

    /**
     * Child j starts 40*j ms after the first, so with six children the last starts 200 ms later.
     * The listener is cleared so the end of this slide does not dismiss the popup.
     */
    public void slideItemsUp() {
        for (int j = 0; j < shareParent.getChildCount(); j++) {
            shareParent.getChildAt(j).animate().y(parentY).setDuration(400).setStartDelay(40 * j).setInterpolator(new AnticipateOvershootInterpolator()).setListener(null);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
        // Posting defers the work until after the pending layout pass, so getY returns the
        // laid-out position.
        post(() -> {
            // remember the resting position of the items once they are laid out
            if (parentY == 0) {
                parentY = weixinButton.getY();
            }
            // Items jump down instantly first, then slide up 50 ms later from that hidden
            // position.
            resetItems();
            new Handler().postDelayed(this::slideItemsUp, 50);
        });
    }

    /**
     * Must run with an Activity context, because the cast at the end throws ClassCastException
     * otherwise.
     */
    public void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.rec_share_layout, this);
        // System resources give the full display size, independent of this view's own size.
        screenWidth = (Resources.getSystem().getDisplayMetrics().widthPixels);
        screenHeight = (Resources.getSystem().getDisplayMetrics().heightPixels);

        // Example: a 1080x1920 screen at density 3 gives a minimum of 1080, capped to dp2px(100) =
        // 300. A zero from dp2px leaves the uncapped value.
        shareOffset = Math.min(screenWidth, screenHeight);
        int max = DensityUtil.dp2px(100);
        if (max != 0 && shareOffset > max) {
            shareOffset = max;
        }

        shareParent = (LinearLayout) findViewById(R.id.share_parent);

        weixinButton = (LinearLayout) findViewById(R.id.ll_full_share_weixin);
        pyqButton = (LinearLayout) findViewById(R.id.ll_full_share_pyq);
        sinaButton = (LinearLayout) findViewById(R.id.ll_full_share_sina);
        qqButton = (LinearLayout) findViewById(R.id.ll_full_share_qq);
        qzoneButton = (LinearLayout) findViewById(R.id.ll_full_share_qqz);
        copyButton = (LinearLayout) findViewById(R.id.ll_full_share_copy);

        weixinButton.setOnClickListener(this);
        pyqButton.setOnClickListener(this);
        sinaButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        qzoneButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);

        // Taps on the view itself, outside the buttons, reach onClick's default branch.
        setOnClickListener(this);

        activity = (Activity) context;
    }

    /**
     * Walks children from last to first. Child j waits (count-1-j)*50 ms, so the last child moves
     * first and child 0 moves last, at 250 ms for six children.
     */
    public void hideItems() {
        for (int j = shareParent.getChildCount() - 1; j >= 0; j--) {
            // Only child 0 carries the listener, since its animation starts last and, with equal
            // durations, ends last. Its end triggers onAnimationEnd and the popup dismissal.
            if (j == 0) {
                shareParent.getChildAt(j).animate().y(shareOffset).setDuration(500).setStartDelay((shareParent.getChildCount() - 1 - j) * 50).setInterpolator(new AnticipateOvershootInterpolator()).setListener(this);
            } else {
                shareParent.getChildAt(j).animate().y(shareOffset).setDuration(500).setStartDelay((shareParent.getChildCount() - 1 - j) * 50).setInterpolator(new AnticipateOvershootInterpolator());
            }
        }
    }

    /**
     * Zero duration, zero delay and no interpolator make this an immediate jump. Clearing the
     * listener stops a leftover hide listener on child 0 from dismissing the popup.
     */
    public void resetItems() {
        for (int j = 0; j < shareParent.getChildCount(); j++) {
            shareParent.getChildAt(j).animate().y(shareOffset).setDuration(0).setStartDelay(0).setInterpolator(null).setListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Stays null only for the copy button when shareContent is null.
        SHARE_MEDIA share_media = null;
        switch (v.getId()) {
            case R.id.ll_full_share_weixin:
                share_media = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.ll_full_share_pyq:
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.ll_full_share_sina:
                share_media = SHARE_MEDIA.SINA;
                break;
            case R.id.ll_full_share_qq:
                share_media = SHARE_MEDIA.QQ;

                break;
            case R.id.ll_full_share_qqz:
                share_media = SHARE_MEDIA.QZONE;
                break;
            // With content, copying replaces sharing and returns. Without content, it falls
            // through to the dismiss below.
            case R.id.ll_full_share_copy:
                if (shareContent != null) {
                    ShareEvents.trackCopyShare();
                    copyLinkAndDismiss();
                    return;
                }
                break;
            // Reached for taps on the background view. The popup closes only after the slide-down
            // finishes, via onAnimationEnd.
            default:
                if (popWindow != null) {
                    hideItems();
                }
                return;
        }
        // No share is started without content, but the popup is still dismissed.
        if (shareContent != null) {
            ShareEvents.shareByPlatform(share_media);
            // The wrapper forwards only result, error and cancel, and it reads shareListener when
            // each callback arrives, so a listener set later still receives them.
            UShare.INSTANCE.share(activity, shareContent, share_media, new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    if (shareListener != null) {
                        shareListener.onResult(share_media);
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    if (shareListener != null) {
                        shareListener.onError(share_media, throwable);
                    }

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    if (shareListener != null) {
                        shareListener.onCancel(share_media);
                    }
                }
            });
        }

        // Runs right after the share call returns, without waiting for the result callbacks.
        popWindow.dismiss();
    }

    public void setShareListener(UMShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (popWindow != null) {
            popWindow.dismiss();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
