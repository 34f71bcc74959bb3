/*
 * Shows the summary screen after a voice stream ends and lets the user share the room or leave.
 * initialize observes the activity-scoped VoiceStreamViewModel so roomInfo follows the latest
 * room. showEndView inflates the stub once, wires the buttons and asks the presenter to close the
 * live, which calls back showLoading and then showCloseInfo. Share taps go through shareTo, which
 * checks that the target client is installed, and then createShareObservable, which wraps one
 * share SDK call per subscription with an EndShareListener.
 */
package com.cydezo.module.live_room.controller.voicepushend;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.sharepanel.util.ShareContentHelper;
import com.cydezo.biz.strategy.stats.ShareEvents;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.AppUtil2;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.lib.widget.monindicator.MonIndicator;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamViewModel;
import com.cydezo.module_live_room.R;
import com.cydezo.ushare.ShareContent;
import com.cydezo.ushare.UShare;
import com.sh.sc.session.model.LiveCloseInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.user.cache.UserInfoCache;
import io.reactivex.Observable;

import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * @description: 语音拉流关播后的界面
 */
@Presenter(VoiceStreamEndP.class)
public class VoiceStreamEndController extends BaseController<VoiceStreamEndContract.Presenter2>
        implements VoiceStreamEndContract.View2, View.OnClickListener {
    public static final String TAG = VoiceStreamEndController.class.getSimpleName();

    /**
     * Stays null until showEndView first runs; a non-null value marks the stub as already
     * inflated, since a ViewStub can be inflated only once.
     */
    private ViewStub viewStub;
    private View contentView;

    private TextView viewersText;
    private TextView starLightText;
    private TextView liveTimeText;
    private MonIndicator monIndicator;
    /**
     * Holds the latest room from VoiceStreamViewModel and stays null until the LiveData delivers a
     * value; shareTo does nothing further while it is null.
     */
    private NewRoomInfoModel roomInfo;

    public VoiceStreamEndController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    protected void initialize() {
        super.initialize();
        VoiceStreamViewModel viewModel = ViewModelProviders.of(getActivity2()).get(VoiceStreamViewModel.class);
        // Observing with the activity as lifecycle owner updates roomInfo each time getRoomInfo()
        // gets a new value, and observing stops when the activity is destroyed.
        viewModel.getRoomInfo().observe(getActivity2(), roomInfo -> this.roomInfo = roomInfo);
    }

    @Override
    public void initViews() {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showCloseInfo(LiveCloseInfo closeInfo) {
        // The indicator is hidden before the null check, so it goes away even after a failed
        // request; in that case the text views keep what they held. showEndView must have run
        // first, because it binds these views.
        monIndicator.setVisibility(View.GONE);
        if (closeInfo == null) {
            return;
        }

        // Appending "" turns each value into its string form, for example 1200 becomes "1200".
        viewersText.setText(closeInfo.views + "");
        starLightText.setText(closeInfo.income + "");
        liveTimeText.setText(closeInfo.liveTime + "");
    }

    @Override
    public void showEndView() {
        // Because of this null check, the whole setup, including the closeLive request, runs only
        // on the first call; later calls do nothing.
        if (viewStub == null) {
            viewStub = (ViewStub) findView(R.id.vs_voice_stream_end);
            contentView = viewStub.inflate();
            ImageView avatar = contentView.findViewById(R.id.anchor_avatar);
            ImageLoader3.loadImage(getContext(), UserInfoCache.getPortraitUri(), R.drawable.img_default_avatar, avatar);
            viewersText = contentView.findViewById(R.id.tv_listen_numbers);
            starLightText = contentView.findViewById(R.id.tv_star_light);
            liveTimeText = contentView.findViewById(R.id.tv_live_time);
            contentView.findViewById(R.id.ib_share_weixin_friends).setOnClickListener(this);
            contentView.findViewById(R.id.ib_share_weixin).setOnClickListener(this);
            contentView.findViewById(R.id.ib_share_weibo).setOnClickListener(this);
            contentView.findViewById(R.id.ib_share_qq).setOnClickListener(this);
            contentView.findViewById(R.id.ib_share_qqzone).setOnClickListener(this);
            contentView.findViewById(R.id.btn_back).setOnClickListener(this);

            // The indicator must be bound before presenter.closeLive(), because closeLive calls
            // showLoading right away and that makes the indicator visible.
            monIndicator = (MonIndicator) findView(R.id.mon_indicator);
            monIndicator.setColors(new int[]{0xFFFE655E, 0xFFFE655E, 0xFFFE655E, 0xFFFE655E, 0xFFFE655E});
            contentView.setVisibility(View.VISIBLE);
            // This call comes last so that showLoading and the later showCloseInfo find every view
            // already bound.
            presenter.closeLive();
        }
    }

    @Override
    public void onClick(View v) {
        // Each share button maps to one SHARE_MEDIA value, the back button finishes the activity,
        // and any other id is ignored.
        int id = v.getId();
        if (id == R.id.ib_share_weixin_friends) {
            shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (id == R.id.ib_share_weixin) {
            shareTo(SHARE_MEDIA.WEIXIN);
        } else if (id == R.id.ib_share_weibo) {
            shareTo(SHARE_MEDIA.SINA);
        } else if (id == R.id.ib_share_qq) {
            shareTo(SHARE_MEDIA.QQ);
        } else if (id == R.id.ib_share_qqzone) {
            shareTo(SHARE_MEDIA.QZONE);
        } else if (id == R.id.btn_back) {
            getActivity2().finish();
        }
    }

    @Override
    public void showLoading() {
        // Besides showing the indicator, this hides the soft keyboard through contentView and
        // tints the status bar while the close info loads.
        monIndicator.setVisibility(View.VISIBLE);
        KeyboardUtil.hideKeyboard(contentView);
        StatusBarUtil.setStatusBarColor(getActivity2(), 0xD9000000);
    }

    /**
     * Logs a share event for the platform and stops with a toast if the matching client app is
     * missing; only after that does it start the share, and only when roomInfo is known.
     */
    private void shareTo(SHARE_MEDIA shareMedia) {
        if (shareMedia == null) {
            return;
        }

        // The switch relies on fall-through: QZONE logs its own event and then runs the QQ install
        // check, and WEIXIN does the same with the WeChat check. The inner equality tests keep
        // QZONE and WEIXIN from also logging a QQ or WEIXIN_CIRCLE event. For example, QZONE logs
        // one QZONE event; then, if no QQ client is installed, it shows the install toast and
        // returns.
        switch (shareMedia) {
            case QZONE:
                ShareEvents.shareByPlatform(SHARE_MEDIA.QZONE);
            case QQ:
                if (shareMedia == SHARE_MEDIA.QQ) {
                    ShareEvents.shareByPlatform(SHARE_MEDIA.QQ);
                }
                if (!AppUtil2.isQQInstalled()) {
                    ToastUtils.showNormal("请安装QQ客户端");
                    return;
                }
                break;
            case WEIXIN:
                ShareEvents.shareByPlatform(SHARE_MEDIA.WEIXIN);
            case WEIXIN_CIRCLE:
                if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    ShareEvents.shareByPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                }

                if (!AppUtil2.isWeixinInstalled()) {
                    ToastUtils.showNormal("请安装微信客户端");
                    return;
                }
                break;
            case SINA:
                ShareEvents.shareByPlatform(SHARE_MEDIA.SINA);
                if (!AppUtil2.isWeiboInstalled()) {
                    ToastUtils.showNormal("请安装微博客户端");
                    return;
                }
                break;
            // Any other platform skips both the event logging and the install check.
            default:
        }

        // With no room info yet, the tap stops here, after its event has already been logged.
        if (roomInfo != null) {
            createShareObservable(shareMedia)
                    .subscribe(new ApiCallback<Boolean>() {
                        @Override
                        public void onSuccess(@NonNull Boolean result) {
                            // true means the share finished and false means the user cancelled it;
                            // both are only logged.
                            Logger.logWithTag(TAG, "Share result " + result);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            super.onFail(e);
                            // Failures reported by EndShareListener.onError, or thrown by
                            // UShare.share inside the create block, end up here and show the
                            // failure toast.
                            ToastUtils.showNormal(R.string.share_fail);
                        }
                    });
        }
    }

    private Observable<Boolean> createShareObservable(final SHARE_MEDIA shareMedia) {
        if (shareMedia == null) {
            return Observable.just(false);
        }

        // The share content is built eagerly from roomInfo, so roomInfo and roomInfo.user must be
        // non-null here; shareTo only checks the first.
        Integer categoryId = roomInfo.categoryId;
        String type = ShareContentHelper.getMediaTag(shareMedia);
        ShareContent shareContent = ShareContentHelper.createRoomShareParams(categoryId, type, 0, roomInfo, roomInfo.user.getPortraitUri());
        // Observable.create defers the share until subscribe; each subscription starts a new
        // share, with its own EndShareListener bound to that subscription's emitter.
        return Observable.create(e -> UShare.INSTANCE.share(getActivity2(), shareContent, shareMedia, new EndShareListener(this, e)));
    }
}
