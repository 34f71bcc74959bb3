/*
 * Full-screen dialog fragment offering share targets. Each button click maps to a fixed index, and
 * shareByIndex either copies the share link to the clipboard or hands the content to UShare for
 * the chosen platform, then dismisses. Content comes from the ShareContent set on the builder,
 * falling back to a ShareInfoProvider only when none was set. A caller-supplied UMShareListener
 * replaces the built-in one for results. The cancelled flag decides whether dismissal reports a
 * cancel to that listener.
 */
package com.cydezo.biz.sharepanel.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.cydezo.biz.core.base.dialog.BaseDialogFragment;
import com.cydezo.biz.sharepanel.R;
import com.cydezo.biz.sharepanel.util.ShareContentHelper;
import com.cydezo.biz.strategy.stats.ShareEvents;
import com.cydezo.biz.strategy.stats.UmengEvents;
import com.cydezo.lib.util.AppUtil2;
import com.cydezo.lib.util.ClipboardUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.ushare.ShareContent;
import com.cydezo.ushare.UShare;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享组件
 */
public class ShareDialog extends BaseDialogFragment implements View.OnClickListener {
    private View contentView;
    /**
     * Optional caller listener; when null, defaultShareListener receives the share results
     * instead.
     */
    private UMShareListener shareListener;
    /**
     * Set true only by the dismiss view and false by any share attempt; onDismiss reads it to
     * decide whether to report a cancel.
     */
    private boolean cancelled;

    private ShareInfoProvider shareInfoProvider;

    private ShareContent shareParams;

    /**
     * On success it shows a toast with the platform name, broadcasts a share-success intent
     * carrying the media tag and records a stats event; on error it shows the throwable's message,
     * or an empty text when the throwable is null.
     */
    private UMShareListener defaultShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA media) {
            ToastUtils.showNormal(media.name() + "");
            Intent intent = new Intent("BROAD_ACTION_SHARE_SUCESS");
            intent.putExtra("intent_data", ShareContentHelper.getMediaTag(media));
            BroadcastSender.send(intent);
            UmengEvents.trackShareSuccess(media.name() + "");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            String error = "";
            if (throwable != null) {
                throwable.printStackTrace();
                error = throwable.getMessage();
            }
            ToastUtils.showNormal(error);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    /**
     * Picks the landscape layout only in landscape orientation; both layouts must contain every
     * button id wired in onCreateView, since the findViewById results are used without null
     * checks.
     */
    private int getLayoutId() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return R.layout.hor_layout_share;
        } else {
            return R.layout.ver_layout_share;
        }
    }

    @Override
    protected Drawable getBackgroundDrawable() {
        return new ColorDrawable(ContextCompat.getColor(getContext(), R.color.shareboard_alpha));    // 半透明背景
    }

    @Override
    protected int getLayoutParamsHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * The index selects an entry of ShareContentHelper.SHARE_TYPE_NAMES, so it must be below that
     * array's length. An entry equal to the empty string takes the copy-link path, which copies
     * only when shareParams has a non-empty url; any other entry is mapped to a platform.
     */
    public void shareByIndex(int index) {
        if ("".equals(ShareContentHelper.SHARE_TYPE_NAMES[index])) {//复制地址
            ShareEvents.trackCopyShare();
            if (shareParams != null && !TextUtils.isEmpty(shareParams.url)) {
                ClipboardUtils.copyToClipboard(shareParams.url);
                ToastUtils.showNormal(getContext(), "链接复制成功");
            } else {
                ToastUtils.showNormal(getContext(), "");
            }
        } else {
            SHARE_MEDIA shareMedia = ShareContentHelper.toShareMedia(ShareContentHelper.SHARE_TYPE_NAMES[index]);
            // QZone is refused with a toast when QQ is not installed, and this early return also
            // skips the dismissal, so the dialog stays open.
            if (shareMedia == SHARE_MEDIA.QZONE) {
                if (!AppUtil2.isQQInstalled()) {
                    ToastUtils.showNormal("");
                    return;
                }
            }
            ShareEvents.shareByPlatform(shareMedia);
            // Content set on the builder wins, and the provider is queried only when none was set.
            // If both yield null, nothing is shared, but the dialog still closes.
            ShareContent params = shareParams;
            if (shareParams == null && shareInfoProvider != null) {
                params = shareInfoProvider.getShareInfo();
            }
            if (params != null) {
                UShare.INSTANCE.share(getActivity(), params, shareMedia, shareListener == null ? defaultShareListener : shareListener);
            }
        }
        // Clearing the flag before dismissing keeps onDismiss from reporting a cancel after a
        // share attempt.
        cancelled = false;
        this.dismissAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // Button ids map to fixed indices 0 to 5; the dismiss view marks the dialog cancelled
        // instead of sharing.
        int i = v.getId();
        if (i == R.id.shareWx) {
            shareByIndex(0);

        } else if (i == R.id.shareWxCircle) {
            shareByIndex(1);

        } else if (i == R.id.shareWeibo) {
            shareByIndex(2);


        } else if (i == R.id.shareQQ) {
            shareByIndex(3);

        } else if (i == R.id.shareQZone) {
            shareByIndex(4);

        } else if (i == R.id.shareLink) {
            shareByIndex(5);

        } else if (i == R.id.dismissView) {
            cancelled = true;
            dismissAllowingStateLoss();

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        contentView = inflater.inflate(getLayoutId(), container, false);
        contentView.findViewById(R.id.shareWx).setOnClickListener(this);
        contentView.findViewById(R.id.shareWxCircle).setOnClickListener(this);
        contentView.findViewById(R.id.shareWeibo).setOnClickListener(this);
        contentView.findViewById(R.id.shareQQ).setOnClickListener(this);
        contentView.findViewById(R.id.shareQZone).setOnClickListener(this);
        contentView.findViewById(R.id.shareLink).setOnClickListener(this);
        contentView.findViewById(R.id.dismissView).setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Calls onCancel with a null media only after dismissal through the dismiss view, and only to
     * a caller listener; defaultShareListener never gets this call.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (cancelled) {
            if (shareListener != null) {
                shareListener.onCancel(null);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Posting runs the slide-in on a later pass of the view's message queue rather than
        // directly inside onStart.
        contentView.post(() -> contentView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.activity_translate_in)));
    }

    /**
     * Writes straight into one ShareDialog instance, and build returns that same instance, so
     * repeated build calls on one builder share all settings.
     */
    public static class Builder {
        private ShareDialog dialog = new ShareDialog();

        public Builder setShareParams(ShareContent params) {
            dialog.shareParams = params;
            return this;
        }

        public Builder setShareListener(UMShareListener shareListener) {
            dialog.shareListener = shareListener;
            return this;
        }

        public Builder setShareInfoProvider(ShareInfoProvider provider) {
            dialog.shareInfoProvider = provider;
            return this;
        }

        public ShareDialog build() {
            return dialog;
        }
    }

    /**
     * Supplies share content on demand when the builder set no ShareContent; queried once per
     * share click in that case.
     */
    public interface ShareInfoProvider {
        public ShareContent getShareInfo();
    }
}
