/*
 * Drives the voice-stream setup screen shown before an anchor goes live. It inflates the setup
 * form once, asks the presenter for stream status and categories, and lets the anchor enter a
 * title and pick at most one share platform. On Wi-Fi, starting asks the presenter for a stream at
 * once; on mobile data, a traffic reminder dialog is shown first, and confirming it makes the same
 * request. The presenter later calls verifyLiveKey to share the room, then setPublishUrl, which
 * hides the form, runs a countdown and hands the live key and category to the enclosing voice
 * stream controller. A network monitor also re-shows the traffic reminder when Wi-Fi drops to
 * mobile data.
 */
package com.cydezo.module.live_room.controller.voicepushstart;

import com.alibaba.android.arouter.launcher.ARouter;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.sharepanel.util.ShareContentHelper;
import com.cydezo.biz.strategy.stats.ShareEvents;
import com.cydezo.biz.strategy.dataplan.NewRemindNetworkDialog;
import com.cydezo.biz.strategy.dataplan.RemindNetworkListener;
import com.cydezo.biz.strategy.dataplan.WspxTrafficManager;
import com.cydezo.lib.util.ActivityHelper;
import com.cydezo.lib.util.AppUtil2;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.CountdownView;
import com.cydezo.lib.widget.layout.RadioLinearLayout;
import com.cydezo.module.live_room.activity.VoicePushStreamActivity;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamContract;
import la.shanggou.live.models.LiveCategory;
import com.cydezo.module_live_room.R;
import com.cydezo.ushare.ShareContent;
import com.cydezo.ushare.UShare;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.user.cache.UserInfoCache;

import live.anchor.cover.manager.AnchorCoverManager;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.LiveInfo;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

public class VoicePushStartController extends BaseController<VoiceStreamStartContract.Presenter2> implements VoiceStreamStartContract.View2, View.OnClickListener, RemindNetworkListener {
    public static final String TAG = VoicePushStreamActivity.class.getSimpleName();

    private EditText titleInput;
    private RadioLinearLayout shareLayout;
    private ImageButton weixinButton;
    private ImageButton weixinFriendsButton;
    private ImageButton weiboButton;
    private ImageButton qqButton;
    private ImageButton qqZoneButton;

    /**
     * The one platform the room is shared to once the stream key arrives; null means no sharing.
     * Each share button sets it to its own platform when it becomes selected and back to null when
     * it is deselected.
     */
    private SHARE_MEDIA selectedShareMedia;

    private CountdownView countdownView;


    /**
     * 分区id
     */
    private int categoryId;

    /**
     * Being non-null marks that the setup views already exist, which resetLiveState checks before
     * inflating.
     */
    private ViewStub stubView;
    private View inflatedView;


    /**
     * 主播头像区域的处理，接收页面返回结果
     */
    private AnchorCoverManager anchorAvatarHelper;

    public VoicePushStartController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public ControllerActivity getActivity() {
        return super.getActivity2();
    }


    @Override
    protected void initialize() {
        super.initialize();
        // Registers a weakly held callback, so network changes during setup can bring up the
        // traffic reminder without the registration keeping this controller alive.
        ActivityHelper.register(getContext(), new WeakRetryCallback(this));
    }

    @Override
    protected void autoRegister() {
        super.autoRegister();
        // The new presenter is built with this view and is not stored in a local variable; later
        // calls go through the inherited presenter.
        new VoiceStreamStartP(this);
    }


    private void initAnchorState() {
        // Runs after the views exist. The category answer arrives later through showCategories and
        // fills categoryId, which both starting and publishing read.
        presenter.reportStreamStatus();
        presenter.loadCategories();
    }

    @Override
    public void onRechargeConfirmed() {
        // Makes the same stream request that the Wi-Fi start path makes directly.
        presenter.requestStream();
    }

    /**
     * Only a move from Wi-Fi to mobile data reacts; a lost network is ignored here. The reminder dialog is shown
     * only while the controller is still referenced.
     */
    private static class WeakRetryCallback extends ActivityHelper.NetworkMonitorListener {

        /**
         * Held weakly, so the callback registered with ActivityHelper does not keep the controller
         * from being garbage-collected; a cleared reference skips the dialog.
         */
        WeakReference<VoicePushStartController> controllerRef;

        WeakRetryCallback(VoicePushStartController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void onDisconnected() {
        }

        @Override
        public void onWifiToMobile() {
            if (controllerRef != null && controllerRef.get() != null) {
                controllerRef.get().showNetworkRemindDialog();
            }
        }
    }

    @Override
    public void showCategories(List<LiveCategory.Category> categories) {
        // Only the first category's id is kept, so the list must hold at least one entry; any
        // later entries are ignored.
        categoryId = categories.get(0).getId();
    }

    @Override
    public void resetLiveState() {
        // A ViewStub can be inflated only once, so later calls find stubView set and change
        // nothing. The form setup, the listeners and the category load all happen on the first
        // call only.
        if (stubView == null) {
            stubView = (ViewStub) findView(R.id.vs_voice_stream_start);
            inflatedView = stubView.inflate();
            inflatedView.findViewById(R.id.iv_close).setOnClickListener(this);
            // Unlike the form fields, the avatar area, the countdown and the root layout are
            // looked up through the controller's findView, not inside the inflated stub.
            anchorAvatarHelper = new AnchorCoverManager(getActivity2(), findView(R.id.flAnchorAvatar));
            titleInput = inflatedView.findViewById(R.id.et_title);
            // The hint comes from the current user's nickname. An untouched input is sent as an
            // empty trimmed title, not as the hint.
            titleInput.setHint(UserInfoCache.getCurrentUser().nickname + "的直播");
            titleInput.setSelection(titleInput.length());
            shareLayout = inflatedView.findViewById(R.id.share_layout);
            weixinButton = inflatedView.findViewById(R.id.ib_share_weixin);
            weixinButton.setOnClickListener(this);
            weixinFriendsButton = inflatedView.findViewById(R.id.ib_share_weixin_friends);
            weixinFriendsButton.setOnClickListener(this);
            weiboButton = inflatedView.findViewById(R.id.ib_share_weibo);
            weiboButton.setOnClickListener(this);
            qqButton = inflatedView.findViewById(R.id.ib_share_qq);
            qqButton.setOnClickListener(this);
            qqZoneButton = inflatedView.findViewById(R.id.ib_share_qqzone);
            qqZoneButton.setOnClickListener(this);
            inflatedView.findViewById(R.id.btn_start_live).setOnClickListener(this);
            countdownView = findView(R.id.live_countdown_view);
            ConstraintLayout constraintLayout = findView(R.id.cl_push_start_root);
            // Top padding equal to the status bar height keeps the form below the status bar.
            constraintLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(), 0, 0);
            // Presenter requests start only after the title input exists, because
            // dismissStartProgress and verifyLiveKey both read it.
            initAnchorState();
        }
    }

    @Override
    public void showLiveInfo(final LiveInfo liveInfo) {
        // do nothing
    }

    @Override
    public void onFlowRecharge() {
        ARouter.getInstance().build("/app/free/flow").navigation();
    }

    @Override
    public void onRechargeCancelled() {
        // do nothing
    }

    @Override
    public void onShowRemind() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void dismissStartProgress() {
        // Starts the live session with the chosen category and the trimmed title. The other
        // arguments are fixed: an empty list, an empty string, and the literals 1 and 2 as they
        // stand.
        presenter.startLive(1, categoryId, UrlUtils.boolToInt(false), new ArrayList<>(), "", titleInput.getText().toString().trim(), 2);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_close) {
            getActivity2().finish();

        } else if (i == R.id.ib_share_weixin) {
            // Without the app installed, the button is forced to unselected and selectedShareMedia
            // keeps whatever value it had.
            if (!AppUtil2.isWeixinInstalled()) {
                ToastUtils.showNormal("请安装微信客户端");
                weixinButton.setSelected(false);
            } else {
                shareLayout.onItemSelected(weixinButton);
                // The selection is toggled after the layout is told of the tap, and the platform
                // follows the new state. For example, a first tap on WeChat gives WEIXIN and a
                // second tap gives null, so verifyLiveKey then skips sharing.
                weixinButton.setSelected(!weixinButton.isSelected());
                selectedShareMedia = weixinButton.isSelected() ? SHARE_MEDIA.WEIXIN : null;
            }

        } else if (i == R.id.ib_share_weixin_friends) {
            if (!AppUtil2.isWeixinInstalled()) {
                ToastUtils.showNormal("请安装微信客户端");
                weixinFriendsButton.setSelected(false);
            } else {
                shareLayout.onItemSelected(weixinFriendsButton);
                weixinFriendsButton.setSelected(!weixinFriendsButton.isSelected());
                selectedShareMedia = weixinFriendsButton.isSelected() ? SHARE_MEDIA.WEIXIN_CIRCLE : null;
            }

        } else if (i == R.id.ib_share_weibo) {
            if (!AppUtil2.isWeiboInstalled()) {
                ToastUtils.showNormal("请安装微博客户端");
                weiboButton.setSelected(false);
            } else {
                shareLayout.onItemSelected(weiboButton);
                weiboButton.setSelected(!weiboButton.isSelected());
                selectedShareMedia = weiboButton.isSelected() ? SHARE_MEDIA.SINA : null;
            }

        } else if (i == R.id.ib_share_qq) {
            // QQ and Qzone both depend on the QQ client check.
            if (!AppUtil2.isQQInstalled()) {
                ToastUtils.showNormal("请安装QQ客户端");
                qqButton.setSelected(false);
            } else {
                shareLayout.onItemSelected(qqButton);
                qqButton.setSelected(!qqButton.isSelected());
                selectedShareMedia = qqButton.isSelected() ? SHARE_MEDIA.QQ : null;
            }

        } else if (i == R.id.ib_share_qqzone) {
            if (!AppUtil2.isQQInstalled()) {
                ToastUtils.showNormal("请安装QQ客户端");
                qqZoneButton.setSelected(false);
            } else {
                shareLayout.onItemSelected(qqZoneButton);
                qqZoneButton.setSelected(!qqZoneButton.isSelected());
                selectedShareMedia = qqZoneButton.isSelected() ? SHARE_MEDIA.QZONE : null;
            }

        } else if (i == R.id.btn_start_live) {
            // There are three outcomes: Wi-Fi requests the stream at once, any other connection
            // goes through the traffic reminder, and no connection only shows a toast.
            if (NetworkUtils.isConnected2()) {
                if (NetworkUtils.isWifiConnected()) {
                    // Wifi开始直播，立即去请求
                    presenter.requestStream();
                } else {
                    // 不是Wifi，弹框
                    WspxTrafficManager trafficManager = WspxTrafficManager.getInstance();
                    // Puts the traffic manager in live mode and reuses its shared reminder dialog,
                    // creating it only the first time. This controller becomes the dialog's
                    // listener for the reminder's callbacks.
                    trafficManager.isLive = true;
                    if (trafficManager.remindDialog == null) {
                        trafficManager.remindDialog = new NewRemindNetworkDialog();
                    }
                    trafficManager.remindDialog.setListener(this);
                    trafficManager.init(getContext(), getActivity2().getSupportFragmentManager());
                }
            } else {
                // 无网络
                ToastUtils.showNormal(R.string.start_live_fail_no_network);
            }

        }

    }

    /**
     * 网络发生变化时，弹出流量提醒对话框
     */
    private void showNetworkRemindDialog() {
        // A finishing activity can no longer host the dialog fragment, so the reminder is skipped.
        if (getActivity2().isFinishing()) {
            return;
        }
        // Uses the same setup as the mobile-data start path in onClick.
        WspxTrafficManager trafficManager = WspxTrafficManager.getInstance();
        trafficManager.isLive = true;
        if (trafficManager.remindDialog == null) {
            trafficManager.remindDialog = new NewRemindNetworkDialog();
        }
        trafficManager.remindDialog.setListener(this);
        trafficManager.init(getContext(), getActivity2().getSupportFragmentManager());
    }

    @Override
    public Observable<Boolean> verifyLiveKey(String livekey) {
        // With no platform chosen, the presenter gets false at once, and neither a share nor a
        // stats event happens.
        if (selectedShareMedia == null) {
            return Observable.just(false);
        }
        // Records a share event for the chosen platform. Each branch passes the same value it
        // compares, so the chain only limits the event to these five platforms.
        if (SHARE_MEDIA.WEIXIN == selectedShareMedia) {
            ShareEvents.shareByPlatform(SHARE_MEDIA.WEIXIN);
        } else if (SHARE_MEDIA.WEIXIN_CIRCLE == selectedShareMedia) {
            ShareEvents.shareByPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (SHARE_MEDIA.SINA == selectedShareMedia) {
            ShareEvents.shareByPlatform(SHARE_MEDIA.SINA);
        } else if (SHARE_MEDIA.QQ == selectedShareMedia) {
            ShareEvents.shareByPlatform(SHARE_MEDIA.QQ);
        } else if (SHARE_MEDIA.QZONE == selectedShareMedia) {
            ShareEvents.shareByPlatform(SHARE_MEDIA.QZONE);
        }
        // The share card's room details come from the current form and the live key just issued;
        // city and topics are left empty.
        NewRoomInfoModel roomInfo = new NewRoomInfoModel();
        roomInfo.title = titleInput.getText().toString().trim();
        roomInfo.livekey = livekey;
        roomInfo.city = "";
        roomInfo.topicNames = new ArrayList<>();
        roomInfo.categoryId = categoryId;
        roomInfo.user = UserInfoCache.getCurrentUser();
        ShareContent shareContent = ShareContentHelper.createRoomShareParams(roomInfo.categoryId, ShareContentHelper.getMediaTag(selectedShareMedia), 0, roomInfo, UserInfoCache.getCurrentUser().getPortraitUri());

        // Observable.create defers its body, so the share starts only when the presenter
        // subscribes. StartShareListener receives the emitter, so the share outcome reaches that
        // subscriber.
        return Observable.create(e -> UShare.INSTANCE.share(getActivity2(), shareContent, selectedShareMedia, new StartShareListener(this, e)));

    }

    @Override
    public void setPublishUrl(String livekey) {
        // Hides the setup form and then starts the countdown. The live key and category are handed
        // over only when the countdown finishes.
        inflatedView.setVisibility(View.GONE);
        countdownView.start(() -> {
            // The enclosing controller is looked up when the countdown completes; if none
            // implements VoiceStreamView, nothing is published.
            VoiceStreamContract.VoiceStreamView parent = getController(VoiceStreamContract.VoiceStreamView.class);
            if (parent != null) {
                parent.setStreamAndPublish(livekey, categoryId);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before resetLiveState has created the helper are dropped.
        if (anchorAvatarHelper != null) {
            anchorAvatarHelper.onActivityResult(requestCode, resultCode, data);
        }
    }


}
