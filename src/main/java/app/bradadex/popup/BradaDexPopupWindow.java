/*
 * Hosts a web page inside a popup window and answers calls from that page's script bridge.
 * initViews binds the web view, reload panel and loading header and builds a JsBridgeHelper over
 * this object, whose @HandlerRegister methods receive a Payload and mostly reply through its
 * callback with a status code: 200 on success, 300 with a message when data is missing, and 500 on
 * failure. loadPage, loadPageWithColor and loadPageFull store the referrer and source tag that
 * later handlers read back, load the URL and show the window, so they rely on the views found in
 * initViews. Navigation requests become ARouter routes, ACTION_VIEW intents or calls on
 * ActionListener.
 */
package app.bradadex.popup;

import com.alibaba.android.arouter.launcher.ARouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.popup.BasePopupWindow2;
import com.cydezo.biz.core.bean.IndexEvent;
import com.cydezo.biz.core.url.DeviceUtils;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.core.url.WeChatShare;
import com.cydezo.module.awesome.ApiServiceQM;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.dialog.LiveRoomSigninGiftDialog;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.biz.strategy.view.WxShareView;
import com.cydezo.biz.widget.R;
import com.cydezo.biz_webview.LoadListener;
import com.cydezo.biz_webview.QMWebView;
import com.cydezo.biz_webview.WebEntryUrls;
import com.cydezo.biz_webview.bridge.business.ResultCallback;
import com.cydezo.biz_webview.bridge.business.request.CallbackRequest;
import com.cydezo.biz_webview.bridge.business.model.AppUserInfo;
import com.cydezo.biz_webview.bridge.business.model.OpenUrl;
import com.cydezo.biz_webview.bridge.business.model.RoomInfo;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.biz_webview.bridge.business.model.SignInModel;
import com.cydezo.biz_webview.bridge.business.model.StringModel;
import com.cydezo.biz_webview.bridge.business.model.UrlStr;
import com.cydezo.biz_webview.event.ReceiveGoldCoinEvent;
import com.cydezo.biz_webview.util.ShareHelper;
import com.cydezo.module.h5.JsBridgeHelper;
import com.cydezo.bridge.callback.Callback;
import com.cydezo.bridge.core.Payload;
import com.cydezo.biz.sharepanel.util.ShareContentHelper;
import com.cydezo.lib.util.IntentUtils;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.smartrefresh.QMHeader;
import com.cydezo.msg_data_annotation.HandlerRegister;
import com.sh.sc.session.model.SigninInfo;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.migration.ApiMigrater;

import app.user.cache.UserInfoCache;

public class BradaDexPopupWindow extends BasePopupWindow2 {

    /**
     * Tag passed to the log calls in navigateTo and bindWeChat.
     */
    private String logTag = "VerBradaDexPopupWindow";

    /**
     * Set by the needWakeUp handler when its type is "1" and never cleared in this class; while
     * true, every later loadPageFull also loads the guest entry URL after the requested one.
     */
    private boolean wakeUpRequested = false;
    private QMWebView webView;
    private JsBridgeHelper bridgeHandler;
    private WxShareView wxShareView;
    private ViewGroup rootLayout;
    /**
     * Passed unchanged to showAtLocation; the three-argument constructor fixes it to BOTTOM.
     */
    private int gravity;
    private RelativeLayout reloadLayout;
    private QMHeader loadingIndicator;
    /**
     * Set by loadPageFull; returned by currentRoomID and joined with "" into URLs for opened
     * pages, so a null referrer becomes the text "null" in those URLs.
     */
    private String referrer;
    /**
     * Reported to the page by isAnchor as 1 or 0; changed only through setAnchor.
     */
    private boolean anchor;
    /**
     * Optional; handlers that delegate to it still reply 200 when it is null, and jumpToRoom uses
     * its presence as a gate.
     */
    private ActionListener actionListener;
    /**
     * Set by loadPageFull and answered to getCategoryID; null until a page has been loaded.
     */
    private String sourceTag;
    private boolean fullscreen;
    /**
     * Receives shareTo requests carrying the page's callback, so the executor is the one that
     * answers; while null, shareTo replies 500.
     */
    private ResultCallback<CallbackRequest> shareExecutor;


    /**
     * Full-width popup of the given height, shown at the bottom of the anchor view's window.
     */
    public BradaDexPopupWindow(Context context, View anchorView, int height) {
        super(context, anchorView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(height);
        gravity = Gravity.BOTTOM;
    }

    /**
     * Caller chooses width, height and the gravity later used by showAtLocation.
     */
    public BradaDexPopupWindow(Context context, View anchorView, int width, int height, int gravity) {
        super(context, anchorView);
        setWidth(width);
        setHeight(height);
        this.gravity = gravity;
    }

    /**
     * Calls the push report endpoint and observes the result on the main thread; only a success
     * response stores the "report_setting_push" flag, which stops showAtCenter and jumpToSetPush
     * from calling this again. Errors are ignored and leave the flag unset, so the next eligible
     * call retries. The subscription is handed to ApiMigrater.retain.
     */
    private void checkPushReport() {
        new ApiMigrater(this).retain(ApiFactory.create(ApiServiceQM.class).reportTaskPush().observeOn(AndroidSchedulers.mainThread()).subscribe(generalResponse -> {
            if (ApiMigrater.isSuccess(generalResponse)) {
                PreferenceUtils.getDefault().putBoolean3("report_setting_push", true);
            }
        }, throwable -> {
        }));
    }

    @HandlerRegister("getCategoryID")
    public void getCategoryId(Payload payload) {
        payload.callback.onResponse(getSourceTag(), 200, null);

    }

    /**
     * Sends the anchor flag as the integer 1 or 0 rather than a boolean.
     */
    @HandlerRegister("isAnchor")
    public void getAnchorState(Payload payload) {
        payload.callback.onResponse(anchor ? 1 : 0, 200, null);

    }

    /**
     * Answers with the referrer stored by loadPageFull.
     */
    @HandlerRegister("currentRoomID")
    public void getCurrentRoomId(Payload payload) {
        payload.callback.onResponse(getReferrer(), 200, null);

    }

    /**
     * Layout whose views initViews looks up by id.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.popup_only_webview;
    }

    /**
     * For a live room: a toast while a stream is being pushed, the transit route for jumpType 0,
     * or for any other jumpType a dismissal plus an IndexEvent carrying that jumpType on the top
     * event bus. For a room that is not live, roomID is parsed as an integer user id for the user
     * page, so a non-numeric roomID throws NumberFormatException before any reply is sent.
     */
    @HandlerRegister("jumpToRoomWithID")
    public void jumpToRoom(Payload<RoomInfo> payload) {
        if (payload.data == null) {
            payload.callback.onResponse(null, 300, "empty data");
            return;
        }
        if (payload.data.islive == 1) {
            if (StrategyConfig.getInstance()
                    .isPushingStream()) {
                ToastUtils.showNormal(R.string.page_push_stream_ing_tip);
            } else if (payload.data.jumpType == 0) {
                ARouter.getInstance().build("/awesome/transit").withString("roomId", payload.data.roomID).navigation();
            } else {
                // The listener is only checked here, not called; without one, a non-zero jumpType
                // neither dismisses nor posts the event.
                if (actionListener != null) {
                    dismiss();
                    BaseApplication.getTopEventBus().post(new IndexEvent(payload.data.jumpType));
                }
            }

        } else {
            ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", Integer.parseInt(payload.data.roomID)).withBoolean("UserPageActivity:isShowing", false).navigation();
        }
        // Reached by every live and non-live branch, including the toast case where nothing was
        // opened.
        payload.callback.onResponse(null, 200, null);

    }

    @HandlerRegister("navigateTo")
    public void navigateTo(Payload<UrlStr> payload) {
        LogUtil.Logger.info(logTag, "navigateTo invoked: "+payload.data, new Object[0]);
        if (payload.data == null) {
            payload.callback.onResponse(null, 300, "empty data");
            return;
        }

        String url = payload.data.url;
        if (!TextUtils.isEmpty(url)) {
            try {
                if (payload.data.url.startsWith("tuji://mobile.app/")) {
                    Uri uri = Uri.parse(payload.data.url);
                    IntentUtils.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    payload.callback.onResponse(null, 200, null);

                } else {
                    ARouter.getInstance()
                            .build("/h5/common/webview")
                            .withString("web", UrlUtils.appendFuidParams(payload.data.url, referrer + ""))
                            .navigation();
                    payload.callback.onResponse(null, 200, null);

                }
            } catch (Exception e) {
                payload.callback.onResponse(null, 500, "");
            }
        }
    }

    /**
     * Returns without replying when the client is not installed or the share SDK instance is null;
     * otherwise it starts a WEIXIN platform-info request and replies 200 right away, before any
     * listener method runs. The context is cast to Activity for the request.
     */
    @HandlerRegister("bindUserWX")
    public void bindWeChat(Payload<StringModel> payload) {
        if (!DeviceUtils.isWeChatInstalled(context)) {
            ToastUtils.showNormal(context, "请安装微信客户端");
            return;
        }
        UMShareAPI api = UMShareAPI.get(BaseApplication.getContext());
        if (api == null) {
            LogUtil.Logger.debug(logTag, ", null == mShareAPI ...", new Object[0]);
            ToastUtils.showNormal(context, R.string.sso_exception);
            return;
        }
        try {
            api.getPlatformInfo((Activity) context, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                @Override
                public void onCancel(SHARE_MEDIA media, int action) {
                    LogUtil.Logger.debug(logTag, ", umeng == onCancel ...", new Object[0]);
                }

                @Override
                public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                    // Reads the "access_token" entry of the returned map; the listener sends
                    // nothing back to the page.
                    final String openId = data.get("access_token");
                    LogUtil.Logger.debug(logTag, ", umeng == onComplete ...", new Object[0]);

                    TextUtils.isEmpty(openId);
                }

                @Override
                public void onError(SHARE_MEDIA media, int action, Throwable error) {
                    LogUtil.Logger.debug(logTag, ", umeng == onError ...", new Object[0]);
                }

                @Override
                public void onStart(SHARE_MEDIA media) {
                    LogUtil.Logger.debug(logTag, ", umeng == onStart ...", new Object[0]);
                }
            });
        } catch (Throwable cause) {
            // Any throwable from starting the request, including a failed Activity cast, is logged
            // here and is still followed by the 200 reply.
            LogUtil.Logger.error(logTag, cause);
        }
        payload.callback.onResponse(null, 200, null);

    }

    /**
     * Delegates to the listener when one is set; the page gets 200 either way.
     */
    @HandlerRegister("jumpToLuckyPacket")
    public void jumpToLuckyPacket(Payload<StringModel> payload) {
        if (actionListener != null) {
            actionListener.onLuckyPacket();
        }
        payload.callback.onResponse(null, 200, null);
    }

    /**
     * Replies first, then runs openMoneyPage through ThreadUtils.runOnUiThread so the route starts
     * on the main thread whichever thread delivered the bridge call.
     */
    @HandlerRegister("onCallNativePay")
    public void callNativePay(Payload payload) {
        payload.callback.onResponse(null, 200, null);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                openMoneyPage();
            }
        });

    }


    @HandlerRegister("jumpToNewWelfare")
    public void jumpToNewWelfare(Payload<StringModel> payload) {
        if (actionListener != null) {
            actionListener.onNewWelfare();
        }
        payload.callback.onResponse(null, 200, null);


    }


    /**
     * Resumes the web view, then posts showAtLocation to the anchor view's queue so it runs after
     * messages already pending there. When the context is an Activity the window is shown only if
     * that Activity is not finishing; any other context shows it unconditionally. Afterwards, if
     * notifications are enabled and the push setting was never reported successfully, it reports
     * once.
     */
    @Override
    public void showAtCenter() {
        webView.onResume();
        webView.resumeTimers();
        anchorView.post(new Runnable() {
            public void run() {
                if (anchorView != null) {
                    if (BradaDexPopupWindow.this.getContext2() != null && BradaDexPopupWindow.this.getContext2() instanceof Activity) {
                        if (!((Activity) BradaDexPopupWindow.this.getContext2()).isFinishing()) {
                            BradaDexPopupWindow.this.showAtLocation(anchorView, gravity, 0, 0);
                        }
                    } else {
                        BradaDexPopupWindow.this.showAtLocation(anchorView, gravity, 0, 0);
                    }
                }

            }
        });
        boolean isEnable = NotificationManagerCompat.from(context).areNotificationsEnabled();
        if (isEnable) {
            // 上报后台系统推送状态
            boolean isReportedPush = PreferenceUtils.getDefault().getBoolean2("report_setting_push", false);
            if (!isReportedPush) {
                checkPushReport();
            }
        }
    }

    /**
     * Three outcomes: notifications on and not yet reported gives a toast and a report; on and
     * already reported only replies; off opens this app's details page in system settings so the
     * user can enable them. The 200 reply follows all three.
     */
    @HandlerRegister("jumpToSetPush")
    public void jumpToSetPush(Payload<StringModel> payload) {
        boolean isEnable = NotificationManagerCompat.from(context).areNotificationsEnabled();
        if (isEnable) {
            boolean isReportedPush = PreferenceUtils.getDefault().getBoolean2("report_setting_push", false);
            if (!isReportedPush) {
                ToastUtils.showNormal("推送已打开，刷新领取您的金币吧！");
                checkPushReport();
            }

        } else {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // A "package" URI with this application's package name makes
            // APPLICATION_DETAILS_SETTINGS open this app's own screen.
            Uri uri = Uri.fromParts("package", BaseApplication.getApplication().getPackageName(), null);
            intent.setData(uri);
            IntentUtils.startActivity(intent);
        }
        payload.callback.onResponse(null, 200, null);

    }

    /**
     * Target of the onCallNativePay handler.
     */
    public void openMoneyPage() {
        RoutePaths.navigate("/money/my/money");
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Releases the bridge, detaches the web view from rootLayout and destroys it. Call it only
     * once the window will not load or show a page again, since loadPageFull, showAtCenter,
     * pauseWeb and resumeWeb keep using the same webView field.
     */
    public void destroyWebView() {
        bridgeHandler.release();
        rootLayout.removeView(webView);
        webView.destroy();
    }

    /**
     * pauseTimers pauses timers for all WebViews in the process, not only this one; resumeWeb,
     * showAtCenter and loadPageFull resume both.
     */
    public void pauseWeb() {
        webView.onPause();
        webView.pauseTimers();
    }

    public void resumeWeb() {
        webView.onResume();
        webView.resumeTimers();
    }

    /**
     * Same effect as closePage: dismisses only while the Activity context is alive, then replies
     * 200.
     */
    @HandlerRegister("roomClose")
    public void closeRoom(Payload payload) {
        dismissIfAlive();

        payload.callback.onResponse(null, 200, null);

    }

    /**
     * No reply is sent here; the whole payload, callback included, goes to ShareHelper with the
     * context cast to Activity.
     */
    @HandlerRegister("shareApp")
    public void shareApp(Payload<ShareModel> payload) {
        ShareHelper.share((Activity) getContext2(), payload);
    }

    /**
     * Only the callback is wrapped in the CallbackRequest; the page's data is not passed on to the
     * executor.
     */
    @HandlerRegister("shareTo")
    public void shareTo(Payload payload) {
        if (shareExecutor != null) {
            CallbackRequest request = new CallbackRequest();
            request.callback = payload.callback;
            shareExecutor.onResult(request);
        } else {
            payload.callback.onResponse(0, 500, "share executor is empty");

        }
    }

    private String getReferrer() {
        return referrer;
    }


    /**
     * Portrait uses the bottom animation style and any other orientation the right-side one,
     * checked against the current configuration each time the style is requested.
     */
    @Override
    protected int getAnimationStyleRes() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? R.style.bottom_anim_style : R.style.right_anim_style;
    }


    /**
     * payload.data is read without a null check, so this handler needs data present; a type other
     * than "1" leaves the flag as it was.
     */
    @HandlerRegister("needWakeUp")
    public void handleNeedWakeUp(Payload<StringModel> payload) {
        if ("1".equals(payload.data.type)) {
            wakeUpRequested = true;
        }
        payload.callback.onResponse(null, 200, null);

    }

    /**
     * Posts a ReceiveGoldCoinEvent on the default EventBus for any subscriber, then replies.
     */
    @HandlerRegister("receiveGoldCoinSuccess")
    public void handleReceiveGoldCoinSuccess(Payload<StringModel> payload) {
        EventBus.getDefault().post(new ReceiveGoldCoinEvent());
        payload.callback.onResponse(null, 200, null);
    }

    /**
     * Loads only while the network is connected, hiding the reload panel and starting the loading
     * header; offline it shows the reload panel, whose click listener from loadPageFull calls this
     * again with the same URL. The header is hidden again by the load listener set in initViews,
     * on success or on error.
     */
    private void loadContent(final String url) {
        if (NetworkUtils.isConnected()) {
            webView.loadUrl(url);
            reloadLayout.setVisibility(View.GONE);
            if (loadingIndicator != null){
                loadingIndicator.setVisibility(View.VISIBLE);
                loadingIndicator.showRefreshing();
            }
        } else {
            reloadLayout.setVisibility(View.VISIBLE);
            if (loadingIndicator != null) {
                loadingIndicator.clearAnimation();
                loadingIndicator.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Dismisses only for an Activity context that is not finishing; a null or non-Activity context
     * leaves the window open.
     */
    private void dismissIfAlive() {
        if (getContext2() != null && getContext2() instanceof Activity) {
            if (!((Activity) getContext2()).isFinishing()) {
                dismiss();
            }
        }
    }


    /**
     * Binds the views and creates the bridge helper with this object as its handler target,
     * through which the annotated methods are reached from the page. loadingIndicator comes from
     * another module's id, and findViewById returns null when the view is absent, which the null
     * checks around it cover.
     */
    @Override
    protected void initViews(View contentView) {
        webView = contentView.findViewById(R.id.popup_webview);
        rootLayout = contentView.findViewById(R.id.ll_root_weekly_start);
        wxShareView = contentView.findViewById(R.id.wx_share_view);
        reloadLayout = contentView.findViewById(R.id.lay_loadreloadview);
        loadingIndicator = contentView.findViewById(com.cydezo.lib.widget.R.id.loading_mon_indicator);
        bridgeHandler = new JsBridgeHelper(webView.getBridgeInterface(), this);
        //加载
        webView.setOnLoadListener(new LoadListener() {
            @Override
            public void onSuccess() {
                if (loadingIndicator != null){
                    loadingIndicator.clearAnimation();
                    loadingIndicator.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(@NonNull String info) {
                if (loadingIndicator != null){
                    loadingIndicator.clearAnimation();
                    loadingIndicator.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Opens the common web view route with no toolbar, with sharing off and the rank top type set;
     * the URL goes through UrlUtils.buildAnchorUrl with the referrer. A missing payload or empty
     * URL gets 300 instead.
     */
    @HandlerRegister("openFullScreenWebview")
    public void openFullScreenWebview(Payload<OpenUrl> payload) {
        final OpenUrl data = payload.data;
        final Callback callback = payload.callback;
        if (data == null || TextUtils.isEmpty(data.url)) {
            callback.onResponse(null, 300, "empty data or empty url");
            return;
        }

        ARouter.getInstance().build("/h5/common/webview").withBoolean("show_tool_bar", false)
                .withBoolean("rank_h5_top_type", true)
                .withString("web", UrlUtils.buildAnchorUrl(data.url, referrer + "", null, null, null))
                .withBoolean("shareable", false)
                .navigation();
        callback.onResponse(null, 200, null);


    }

    @HandlerRegister("openUrl")
    public void openUrl(Payload<OpenUrl> payload) {
        final OpenUrl data = payload.data;
        final Callback callback = payload.callback;
        if (data == null || TextUtils.isEmpty(data.url)) {
            callback.onResponse(null, 300, "empty data or empty url");
            return;
        }
        String urlValue;
        try {
            urlValue = URLDecoder.decode(data.url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            urlValue = data.url;
        }
        callback.onResponse(null, 200, null);

        if (1 == data.type) {
            openWebviewDelayed(urlValue, JsonUtil2.toJson(data));
        } else if (TextUtils.isEmpty(data.title)) {
            openLink(urlValue, data.jumpType);
        } else {
            openTitledWebview(urlValue, data.title, data.jumpType);
        }

    }


    /**
     * Renders the share view to an image: it is made visible, filled with the uid and a download
     * URL carrying share query parameters, drawn into its drawing cache, turned into a bitmap with
     * Bitmap.createBitmap before the cache is destroyed, and hidden again. Keep this order,
     * because the bitmap is taken from the cache built while the view holds the new content.
     */
    @HandlerRegister("shareToWX")
    public void shareToWeChat(Payload<StringModel> payload) {
        wxShareView.setVisibility(View.VISIBLE);
        String url = UrlUtils.buildUrlWithDevice(this.getContext2(), WebLinks.H5Urls.NEW_DOWNLOAD_URL, "android");
        // The share type comes from the "share_instance_type" preference, 5 when unset; the URL
        // gets getUid while setShareContent gets getUidOrZero.
        url = ShareContentHelper.appendShareQuery(url, "2", PreferenceUtils.getDefault().getInt2("share_instance_type", 5) + "", UserInfoCache.getUid() + "");
        wxShareView.setShareContent(UserInfoCache.getUidOrZero()  + "", url);

        wxShareView.setDrawingCacheEnabled(true);
        wxShareView.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(wxShareView.getDrawingCache());
        wxShareView.destroyDrawingCache();
        WeChatShare.shareBitmap((Activity) context, bitmap);
        wxShareView.setVisibility(View.GONE);
        payload.callback.onResponse(null, 200, null);

    }

    private String getSourceTag() {
        return sourceTag;
    }

    /**
     * Parses the content JSON into SigninInfo; only when it has gift_info does the popup dismiss
     * and show the sign-in gift dialog on the fragment manager of the context cast to
     * AppCompatActivity. A null model, a parse failure or a failed cast inside the try is
     * swallowed, and the reply is 200 in every case.
     */
    @HandlerRegister("jumpToSignIn")
    public void jumpToSignIn(Payload<SignInModel> payload) {
        SignInModel model = payload.data;
        if (model != null) {

            String jsonInfo = model.content;
            String msg = "bridge:触发了 e++++++++++onJumpToSignIn++++++++jsonInfo++" + jsonInfo;
            try {
                SigninInfo signinInfo = JsonUtil2.fromJson(jsonInfo, SigninInfo.class);
                if (signinInfo != null && signinInfo.gift_info != null) {
                    dismiss();
                    LiveRoomSigninGiftDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), signinInfo);
                }
            } catch (Exception e) {

            }

        }

        payload.callback.onResponse(null, 200, null);

    }


    /**
     * The uid is parsed only when a listener is set; in that case a missing payload or a
     * non-numeric uid throws before the reply is sent.
     */
    @HandlerRegister("jumpToOpenUserCard")
    public void jumpToOpenUserCard(Payload<AppUserInfo> payload) {
        if (actionListener != null) {
            actionListener.onOpenUserCard(Integer.parseInt(payload.data.uid));
        }
        payload.callback.onResponse(null, 200, null);
    }


    /**
     * Delegates with no background color and fullscreen false.
     */
    public void loadPage(String url, String referrer, String sourceTag) {
        loadPageWithColor(url, referrer, sourceTag, null);
    }

    public void loadPageWithColor(String url, String referrer, String sourceTag, Integer webviewColor) {
        if (webviewColor != null) {
            webView.setBackgroundColor(webviewColor);
        }
        loadPageFull(url, referrer, sourceTag, false);
    }

    /**
     * Stores the referrer, source tag and fullscreen flag before loading, so bridge calls from the
     * new page read them. After loadContent it also loads the guest entry URL when a wake-up was
     * requested or the URL contains any of the three coin page URLs. It then points the reload
     * panel at this URL and shows the window. A null url throws in toLowerCase, which the catch
     * logs.
     */
    public void loadPageFull(final String url, String referrer, String sourceTag, boolean fullscreen) {
        webView.onResume();
        webView.resumeTimers();
        webView.setBackgroundColor(Color.TRANSPARENT);
        this.referrer = referrer;
        this.sourceTag = sourceTag;
        this.fullscreen = fullscreen;
        loadContent(url);
        final String urlWithSpace = "  " + url;
        try {
            // Both sides are lowercased, so a URL containing MY_COIN_URL in different letter case
            // still matches.
            if (wakeUpRequested || (url.toLowerCase().contains(WebLinks.H5Urls.COIN_TASK_URL.toLowerCase())) || (url.toLowerCase().contains(WebLinks.H5Urls.MY_COIN_URL.toLowerCase())) || (url.toLowerCase().contains(WebLinks.H5Urls.COIN_THREAD_URL.toLowerCase()))) {
                webView.loadUrl(WebEntryUrls.guestUrl());
            }
        } catch (Throwable cause) {
            LogUtil.Logger.error(cause);
        }
        reloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BradaDexPopupWindow.this.loadContent(url);
            }
        });
        showAtCenter();

    }


    /**
     * Dismisses only while the Activity context is alive, then replies 200.
     */
    @HandlerRegister("closePage")
    public void closePage(Payload payload) {
        dismissIfAlive();
        payload.callback.onResponse(null, 200, null);
    }

    /**
     * Does nothing when webView is unset; otherwise it posts the route 200 ms later on the web
     * view, with top bar type 1 and the serialized payload, and swallows routing exceptions.
     */
    private void openWebviewDelayed(final String url, final String topBarData) {
        if (webView == null) {
            return;
        }
        webView.postDelayed(() -> {
            try {
                ARouter.getInstance()
                        .build("/h5/common/webview")
                        .withString("title", (String) null)
                        .withString("web", url)
                        .withInt("adsweb_top_bar_type", 1)
                        .withString("adsweb_top_bar_data", topBarData)
                        .navigation();
            } catch (Exception e) {
            }
        }, 200);
    }

    /**
     * A URI whose scheme equals "fennevel" exactly, case-sensitive, is started as an ACTION_VIEW
     * intent; any other URL opens the common web view with buildAnchorUrl, the referrer and the
     * status bar color type. Both paths are posted 200 ms later on the web view, and exceptions
     * are swallowed.
     */
    public void openLink(String url, int statusBarColorType) {
        if (webView == null) {
            return;
        }
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
        }
        if (uri != null && TextUtils.equals(uri.getScheme(), "fennevel")) {
            final Uri deeplinkUri = uri;
            try {
                webView.postDelayed(() -> IntentUtils.startActivity(new Intent(Intent.ACTION_VIEW, deeplinkUri)), 200);
            } catch (Exception e) {
            }
        } else {
            webView.postDelayed(() -> {
                try {
                    ARouter.getInstance().build("/h5/common/webview").withString("web", UrlUtils.buildAnchorUrl(url, referrer + "", null, null, null))
                            .withInt("status_bar_color_type", statusBarColorType)
                            .navigation();
                } catch (Exception e) {
                }
            }, 200);
        }
    }

    /**
     * Decodes the title as UTF-8 and keeps the raw title if that fails; URLDecoder also turns "+"
     * into a space, so "My+Page" becomes "My Page". The route is posted 200 ms later with the
     * decoded title.
     */
    public void openTitledWebview(String url, String title, int statusBarColorType) {
        if (webView == null) {
            return;
        }
        try {
            title = URLDecoder.decode(title, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String finalTitle = title;
        webView.postDelayed(() -> {
            try {
                ARouter.getInstance()
                        .build("/h5/common/webview")
                        .withString("title", finalTitle)
                        .withString("web", UrlUtils.buildAnchorUrl(url, referrer + "", null, null, null))
                        .withInt("status_bar_color_type", statusBarColorType)
                        .navigation();
            } catch (Exception e) {
            }
        }, 200);
    }

    /**
     * Without an executor, shareTo replies 500.
     */
    public void setShareExecutor(ResultCallback<CallbackRequest> shareExecutor) {
        this.shareExecutor = shareExecutor;
    }

    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }


    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }


    /**
     * Implemented by the window's owner: onOpenUserCard receives the uid parsed in
     * jumpToOpenUserCard, onLuckyPacket and onNewWelfare run from their bridge handlers, and a set
     * listener lets jumpToRoom dismiss for a non-zero jumpType.
     */
    public interface ActionListener {

        void onPageEvent(String url);

        void onOpenUserCard(int uid);

        void onLuckyPacket();

        void onNewWelfare();
    }

}
