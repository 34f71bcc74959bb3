/*
 * Shows a bottom sheet of share targets for a live room and runs the share the user picks.
 * showShareDialog builds the dialog once and reuses it. Its one click listener maps a button id to
 * a SHARE_MEDIA value and records a stats event. The copy button copies the room link; every other
 * button gets a share Observable from createShareObservable. That Observable wraps UShare.share
 * with a ShareCallback, and a ShareResultObserver consumes it using this object's package-visible
 * activity, shareViewModel and roomInfo fields.
 */
package com.cydezo.module.live_room.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.base.dialog.BottomDialog;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.sharepanel.util.ShareContentHelper;
import com.cydezo.biz.strategy.stats.ShareEvents;
import com.cydezo.lib.util.ClipboardUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.live_room.model.ShareViewModel;
import com.cydezo.module_live_room.R;
import com.cydezo.ushare.ShareContent;
import com.cydezo.ushare.UShare;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import tv.fennevel.arch.BaseViewModel;

public class ShareDialogHelper {

    private static final String TAG = "HorShareDialogUtil";

    FragmentActivity activity;
    ShareViewModel shareViewModel;
    NewRoomInfoModel roomInfo;
    private BottomDialog shareDialog;
    private String extraParam;

    /**
     * The cast throws ClassCastException for any context that is not a FragmentActivity; the
     * ShareViewModel is scoped to that activity, so helpers made for the same activity share one
     * instance.
     */
    public ShareDialogHelper(Context context, NewRoomInfoModel roomInfo) {
        this.activity = (FragmentActivity) context;
        this.roomInfo = roomInfo;
        shareViewModel = ViewModelProviders.of(activity).get(ShareViewModel.class);
    }

    /**
     * Same as the two-argument constructor, plus a string that, when non-empty, is parsed as a Uri
     * and shared as the image instead of the anchor's portrait.
     */
    public ShareDialogHelper(Context context, NewRoomInfoModel roomInfo, String parmas) {
        this.activity = (FragmentActivity) context;
        this.roomInfo = roomInfo;
        this.extraParam = parmas;
        shareViewModel = ViewModelProviders.of(activity).get(ShareViewModel.class);
    }

    /**
     * Copies the room's share URL, built from the anchor's number, and closes the dialog; with no
     * roomInfo nothing happens and the dialog stays open.
     */
    private void copyRoomLink() {
        if (roomInfo == null) {
            return;
        }

        ClipboardUtils.copyToClipboard(ShareContentHelper.buildShareUrl(roomInfo.user.no + ""));

        ToastUtils.showNormal(activity, "链接复制成功");
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    public void showShareDialog() {
        int ShareTheme = R.style.LandBottomViewThemeDark;
        int resource = R.layout.include_live_room_share_land;
        // The dialog and its listeners are created only on the first call; later calls show the
        // same instance again.
        if (shareDialog == null) {
            shareDialog = new BottomDialog(activity, resource, ShareTheme);
            View.OnClickListener shareClickListener = v -> {
                // Stays null for an id outside the chain below, in which case no share runs and
                // the dialog is only dismissed.
                SHARE_MEDIA shareMedia = null;
                if (v.getId() == R.id.end_wechat_share_land) {
                    shareMedia = SHARE_MEDIA.WEIXIN;
                    ShareEvents.shareByPlatform(SHARE_MEDIA.WEIXIN);
                } else if (v.getId() == R.id.end_pengyouquan_share_land) {
                    shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                    ShareEvents.shareByPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else if (v.getId() == R.id.end_qq_share_land) {
                    shareMedia = SHARE_MEDIA.QQ;
                    ShareEvents.shareByPlatform(SHARE_MEDIA.QQ);
                } else if (v.getId() == R.id.end_qzone_share_land) {
                    shareMedia = SHARE_MEDIA.QZONE;
                    ShareEvents.shareByPlatform(SHARE_MEDIA.QZONE);
                } else if (v.getId() == R.id.end_weibo_share_land) {
                    shareMedia = SHARE_MEDIA.SINA;
                    ShareEvents.shareByPlatform(SHARE_MEDIA.SINA);
                } else if (v.getId() == R.id.end_copy_share_land) {
                    ShareEvents.trackCopyShare();
                    // Returns early because copyRoomLink dismisses the dialog itself and no share
                    // Observable is needed.
                    copyRoomLink();
                    return;
                }

                // createShareObservable shows a toast and returns null when roomInfo is missing,
                // so the null check skips the subscription.
                Observable<Boolean> ob = shareMedia != null ? createShareObservable(shareMedia) : null;
                if (ob != null)
                    ob.subscribe(new ShareResultObserver(this, BaseViewModel.get(activity), shareMedia));
                // Runs right after subscribing, before any share result arrives.
                shareDialog.dismiss();

            };

            // Every button uses the same listener, which tells them apart by view id.
            View rootView = shareDialog.getContentView();
            rootView.findViewById(R.id.end_wechat_share_land).setOnClickListener(shareClickListener);
            rootView.findViewById(R.id.end_pengyouquan_share_land).setOnClickListener(shareClickListener);
            rootView.findViewById(R.id.end_qq_share_land).setOnClickListener(shareClickListener);
            rootView.findViewById(R.id.end_qzone_share_land).setOnClickListener(shareClickListener);
            rootView.findViewById(R.id.end_weibo_share_land).setOnClickListener(shareClickListener);
            rootView.findViewById(R.id.end_copy_share_land).setOnClickListener(shareClickListener);
        }
        shareDialog.show();
    }

    /**
     * 创建分享结果 Observable 对象
     */
    private Observable<Boolean> createShareObservable(final SHARE_MEDIA shareMedia) {
        if (shareMedia == null) {
            // The click listener in this class checks shareMedia before calling, so it never
            // reaches this branch.
            return Observable.just(false);
        }

        if (roomInfo == null) {
            ToastUtils.showNormal(activity, "网络异常，未获取到分享信息");
            return null;
        }

        ShareContent shareParams;
        // A non-empty extraParam becomes the image Uri; otherwise the anchor's portrait is used,
        // and all other arguments are the same in both branches.
        if (!TextUtils.isEmpty(extraParam)) {
            shareParams = ShareContentHelper.createRoomShareParams(
                    roomInfo.categoryId,
                    ShareContentHelper.getMediaTag(shareMedia),
                    0,
                    roomInfo,
                    Uri.parse(extraParam)
            );
        } else {
            shareParams = ShareContentHelper.createRoomShareParams(
                    roomInfo.categoryId,
                    ShareContentHelper.getMediaTag(shareMedia),
                    0,
                    roomInfo,
                    roomInfo.user.getPortraitUri()
            );
        }
        // Each subscription starts a new share, and ShareCallback forwards its outcome to this
        // emitter.
        return Observable.create(emitter -> {
            UShare.INSTANCE.share(
                    activity,
                    shareParams,
                    shareMedia,
                    new ShareCallback(emitter));
        });
    }
}
