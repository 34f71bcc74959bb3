/*
 * Hosts a routed web page in a QMWebView and answers calls from that page. Launch extras are
 * injected into fields first; onCreate then shapes the top bar, the status bar and the share
 * button from them and loads url. The page reaches native code through the script object "sylive"
 * and through @HandlerRegister bridge handlers, which navigate with ARouter, open dialogs and
 * reply through the payload callback; many of them open this same route again with new extras.
 * Flags set by handlers are read later by onResume, the load listener and the EventBus
 * subscribers, and a finishing onPause tears everything down.
 */
package com.cydezo.module.h5;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.activity.BaseActivity;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.bean.CodeEvent;
import com.cydezo.biz.core.bean.LogoutEvent;
import com.cydezo.biz.core.bean.MicEvent;
import com.cydezo.biz.core.bean.ResumeEvent;
import com.cydezo.biz.core.bean.ScrollEvent;
import com.cydezo.biz.core.bean.SwitchStateEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.url.DeviceUtils;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.core.url.WeChatShare;
import com.cydezo.biz.recharge.fragment.VipBuyDialogFragment;
import com.cydezo.biz.recharge.model2.StatusInfo;
import com.cydezo.biz.sendpanel.noble.NobleGuideDialog;
import com.cydezo.biz.sharepanel.H5ScreenSharePopWindow;
import com.cydezo.biz.sharepanel.util.ShareContentHelper;
import com.cydezo.biz.strategy.CallStateManager;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.strategy.chat2.ChatInitializer;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.dialog.DailySigninDialog;
import com.cydezo.biz.strategy.model.EmptyModel;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.biz.strategy.view.WxShareView;
import com.cydezo.biz_webview.LoadListener;
import com.cydezo.biz_webview.QMWebView;
import com.cydezo.biz_webview.WebEntryUrls;
import com.cydezo.biz_webview.bridge.business.model.Money;
import com.cydezo.biz_webview.bridge.business.model.NobleDescNavigation;
import com.cydezo.biz_webview.bridge.business.model.OpenUrl;
import com.cydezo.biz_webview.bridge.business.model.PlaceOrderInfo;
import com.cydezo.biz_webview.bridge.business.model.RecommStatus;
import com.cydezo.biz_webview.bridge.business.model.RoomInfo;
import com.cydezo.biz_webview.bridge.business.model.SelectedNobleType;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.biz_webview.bridge.business.model.SignInModel;
import com.cydezo.biz_webview.bridge.business.model.StringModel;
import com.cydezo.biz_webview.bridge.business.model.StringPair;
import com.cydezo.biz_webview.bridge.business.model.UrlStr;
import com.cydezo.biz_webview.event.ReceiveGoldCoinEvent;
import com.cydezo.biz_webview.event.WebViewMessageEvent;
import com.cydezo.biz_webview.task.PendingTaskQueue;
import com.cydezo.biz_webview.util.ShareHelper;
import com.cydezo.bridge.callback.Callback;
import com.cydezo.bridge.core.Payload;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.topbar.TopBar;
import com.cydezo.module.awesome.ApiServiceQM;
import com.cydezo.module.awesome.dialog.NobleIpopover;
import com.cydezo.module.h5.dialog.OpenNotificationDialog;
import com.cydezo.module.h5.model.NativeShareConfig;
import com.cydezo.module.h5.utils.SyliveWebChromeClient;
import com.cydezo.msg_data_annotation.HandlerRegister;
import com.cydezo.ushare.ShareContent;
import com.cydezo.ushare.UShare;
import com.sh.sc.friend.ui.dialog.BottomPaymentMethodDialog;
import com.sh.sc.luckyredpacket.api.DailyTaskApiProxy;
import com.sh.sc.luckyredpacket.fragments.HomeRedPacketDialogFragment;
import com.sh.sc.session.model.SigninInfo;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import com.alibaba.android.arouter.launcher.ARouter;

import app.user.cache.UserInfoCache;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import la.shanggou.live.models.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * 通用 H5 网页容器页面
 */
@Route(path = "/h5/common/webview")
public class VerAdsWebActivity extends BaseActivity {
    private static final String TAG = VerAdsWebActivity.class.getSimpleName();
    /**
     * Request code for the money page. invokeNativePay passes the literal 1 and onActivityResult
     * compares against 1, so this value has to stay in step with both of them.
     */
    private final int rechargeRequestCode = 1;
    /**
     * Holds the rid query value of the launch url, read once in onCreate and set to "" when
     * absent. It is returned by currentRoomID and used by navigateTo and by the withdrawal-record
     * link.
     */
    private String currentRoomId;
    View topView;
    /**
     * Parent of the web view. A finishing onPause empties it before the web view is destroyed.
     */
    private FrameLayout containerLayout;
    private MultiStateView stateView;
    private ImageView backButton;
    private QMWebView webView;
    private String cachedUrl;
    private NewRoomInfoModel roomInfoModel;
    @Autowired(name = "web")
    String url = "";
    @Autowired(name = "title")
    String pageTitle = "";
    @Autowired(name = "local_agreement")
    boolean localAgreement = false;
    @Autowired(name = "status_bar_color_type")
    int statusBarColorType = 0;
    @Autowired(name = "show_tool_bar")
    boolean showToolBar = true;
    @Autowired(name = "shareable")
    boolean shareable = false;
    @Autowired(name = "anchor_id")
    String anchorId;
    @Autowired(name = "category_id")
    String categoryId;
    @Autowired(name = "logger_type")
    int loggerType = 0;
    int selectedNobleItem = 0;
    /**
     * When false, the back key, both back buttons and the close-icon checks ignore web history, so
     * back closes the activity. onCreate clears it for the tab top bar.
     */
    private boolean goBackEnabled = true;

    @Autowired(name = "adsweb_top_bar_type")
    int topBarType = 0;                        // topBar种类：0 默认topBar   1 带tabLayout的topBar
    @Autowired(name = "adsweb_top_bar_data")
    String topBarData;
    /**
     * TopBar上有两个页面类型 0，1
     */
    public static final int TYPE_FIRST_COLUMN = 0;
    /**
     * Tab positions, used both as defaultColumn values and as listener positions. Position 0 maps
     * to categoryIds index 0 and position 1 maps to index 1.
     */
    public static final int TYPE_SECOND_COLUMN = 1;

    @Autowired(name = "markId")
    String markId;
    @Autowired(name = "OpenNobleActivity:noble_anchor_name")
    String nobleAnchorName;
    @Autowired(name = "OpenNobleActivity:noble_anchor_no")
    String nobleAnchorNo;
    @Autowired(name = "OpenNobleActivity:noble_from_mine_info")
    int nobleFromMineInfo;

    private TopBar topBar;
    /**
     * Stays null unless parseTopBarData has run. Index 0 holds category1 and index 1 holds
     * category2.
     */
    private List<String> categoryIds;
    private List<String> categoryTitles;
    /**
     * Tab to select first. A value of 0 or 1 adds that category's type parameter to url; any other
     * value adds none and still goes to setCurrentTab.
     */
    private int defaultColumn;

    // topBarData 格式：{category1, category2, title1, title2, defaultColumn}
    private void parseTopBarData() {
        if (TextUtils.isEmpty(topBarData)) {
            // Returning here leaves both lists null. onCreate only calls this method when
            // topBarData is non-empty.
            return;
        }
        // A JSON error is swallowed and url stays as it was. The lists are created before parsing,
        // so after such an error they are empty rather than null.
        try {
            categoryIds = new ArrayList<>();
            categoryTitles = new ArrayList<>();

            JSONObject jsonObject = new JSONObject(topBarData);
            String category1 = jsonObject.optString("category1");
            String category2 = jsonObject.optString("category2");
            String title1 = jsonObject.optString("title1");
            String title2 = jsonObject.optString("title2");
            categoryIds.add(category1);
            categoryIds.add(category2);
            categoryTitles.add(title1);
            categoryTitles.add(title2);
            defaultColumn = jsonObject.optInt("defaultColumn");
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            if (defaultColumn == TYPE_FIRST_COLUMN) {
                builder.appendQueryParameter("type", categoryIds.get(0));
            } else if (defaultColumn == TYPE_SECOND_COLUMN) {
                builder.appendQueryParameter("type", categoryIds.get(1));
            }
            url = builder.build().toString();
        } catch (Exception e) {

        }
    }


    /**
     * Sends the page-leave event from onPause, with c, a and v1 set to page, leave and web.
     * onResume sends the matching view event, so both fire on every pause and resume, not only on
     * first open and final close.
     */
    private void trackLeavePage() {
        LogEventModel eventModel = new LogEventModel();
        eventModel.c = "page";
        eventModel.a = "leave";
        eventModel.v1 = "web";
        DogCat.getInstance().trackByEvent(eventModel);
    }

    private void trackViewPage() {
        LogEventModel eventModel = new LogEventModel();
        eventModel.c = "page";
        eventModel.a = "view";
        // The event url is a fixed path with the current title appended, so an empty title leaves
        // nothing after act/.
        eventModel.url = "m.h5host.example/act/" + pageTitle;
        eventModel.v1 = "web";
        eventModel.v2 = pageTitle;
        DogCat.getInstance().trackByEvent(eventModel);
    }

    /**
     * Returns the rid query parameter of url. It returns "" when url is empty, cannot be parsed or
     * has no rid. Example: …?rid=88&x=1 gives "88".
     */
    private String getRidFromUrl() {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String deleteFlag = null;
        try {
            Uri uri = Uri.parse(url);
            deleteFlag = uri.getQueryParameter("rid");
        } catch (Exception e) {

        }
        return deleteFlag == null ? "" : deleteFlag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must come before super.onCreate and before everything below, because all of it
        // reads the extras through these fields.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h5_activity_ads_web);
        // Both buses are unregistered in onPause, and only when the activity is finishing;
        // onDestroy does not unregister them.
        EventBus.getDefault().register(this);
        BaseApplication.getTopEventBus().register(this);
        // Appending "" turns a null action into the text "null", so the equals test below never
        // receives null.
        String intentAction = getIntent().getAction() + "";
        // Game frame pages mark a call as in progress. onDestroy clears the flag using the same
        // prefix test on url.
        if (url != null && url.startsWith(WebLinks.H5Urls.GAME_FRAME_URL)) {
            CallStateManager.getInstance().setInCall(true);
        }
        // A view intent only changes the page when its path is /gamecenter. Any other view intent
        // keeps the injected extras and skips reading anchor data from url.
        if (Intent.ACTION_VIEW.equals(intentAction)) {
            Uri data = getIntent().getData();
            if (data != null) {
                String targetPath = data.getPath();
                Logger.a(TAG, (Object) data.toString());
                if (TextUtils.equals(targetPath, "/gamecenter")) {
                    // finish() only schedules closing, so the game url, title and flags below are
                    // still set after the login page opens.
                    if (!UserInfoCache.isLoggedIn()) {
                        ARouter.getInstance().build("/login/phone/on").navigation();
                        finish();
                    }

                    // The game url gets fuid params with a null second argument, sharing is turned
                    // off, and loggerType is set to 7.
                    url = UrlUtils.appendFuidParams(WebLinks.H5Urls.GAME_URL, null);
                    pageTitle = getString(R.string.my_getseed);
                    shareable = false;
                    loggerType = 7;
                }
            }
        } else if (TextUtils.isEmpty(anchorId)) {
            // With no anchor_id extra, the anchor id, number and name come from the url's
            // anchorID, anchorNo and anchorName parameters. A missing parameter sets its field to
            // null.
            try {
                Uri uri = Uri.parse(url);
                anchorId = uri.getQueryParameter("anchorID");
                nobleAnchorNo = uri.getQueryParameter("anchorNo");
                nobleAnchorName = uri.getQueryParameter("anchorName");
            } catch (Exception e) {

            }
        }

        // url and pageTitle reach this point as null when the web or title extra was absent,
        // because injection uses getStringExtra. Code below and in the handlers calls startsWith
        // and toLowerCase on url without its own null check.
        if (url == null) {
            url = "";
        }

        if (pageTitle == null) {
            pageTitle = "";
        }

        String str="开播状态后面："+ StrategyConfig.getInstance().isPushingStream();

        final String logMessage="verads   webactivity  url :"+url;
        // The floating back button is only shown when the tool bar is hidden. Like the top bar's
        // left button, it steps back in web history while goBackEnabled allows it and otherwise
        // closes the page.
        backButton = (ImageView) findViewById(R.id.iv_btn_white_back);

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (goBackEnabled && webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        topBar = findViewById(R.id.topbar);
        // A topBarType of 0, or missing tab data, gives a plain title bar. Type 1 with data builds
        // the two-segment tab bar. Any other type leaves the bar as the layout defines it.
        if (topBarType == 0 || TextUtils.isEmpty(topBarData)) {
            // 默认topBar
            topBar.setTitleVisibility(View.VISIBLE);
            // The tab control is hidden and the title shown. An empty pageTitle leaves the title
            // for chromeClient to fill once the page reports one.
            topBar.getSegmentTabLayoutTitle().setVisibility(View.GONE);
            if (!TextUtils.isEmpty(pageTitle)) {
                topBar.setTitle(pageTitle);
            }
        } else if (topBarType == 1) {
            //带tab的TopBar
            goBackEnabled = false;
            // parseTopBarData must run before categoryTitles is read below, because it creates the
            // lists and adds the default tab's type to url.
            parseTopBarData();
            topBar.setTitleVisibility(View.GONE);

            SegmentTabLayout segmentTabLayoutTitle = topBar.getSegmentTabLayoutTitle();
            segmentTabLayoutTitle.setVisibility(View.VISIBLE);
            categoryTitles.toArray();
            // Titles are added in category order, so tab positions 0 and 1 line up with the
            // categoryIds indexes the listener uses.
            segmentTabLayoutTitle.setTabData(categoryTitles.toArray(new String[categoryTitles.size()]));
            // Selecting defaultColumn matches the type parameter parseTopBarData already added, so
            // the first load and the highlighted tab agree.
            segmentTabLayoutTitle.setCurrentTab(defaultColumn);
            segmentTabLayoutTitle.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Each tap builds on the current url, so earlier type parameters stay.
                    // Example: …?type=a followed by a tap on the second tab loads …?type=a&type=b.
                    Uri uri = Uri.parse(url);
                    Uri.Builder builder = uri.buildUpon();
                    if (position == TYPE_FIRST_COLUMN) {
                        builder.appendQueryParameter("type", categoryIds.get(0));
                    } else if (position == TYPE_SECOND_COLUMN) {
                        builder.appendQueryParameter("type", categoryIds.get(1));
                    }
                    url = builder.build().toString();
                    // The new address is loaded in the same web view. Back still closes the page,
                    // because tab pages have history back turned off.
                    webView.loadUrl(url);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
        }

        // 按状态栏颜色类型设置 topBar 与状态栏样式
        if (showToolBar) {
            // With the tool bar shown, cases 1 and 3 restyle the bar itself (background, title
            // colour, back and close icons, no divider) as well as the status bar. Cases 2, 4 and
            // 5 only colour the status bar. Any other value, 0 included, sets the settings back
            // icon and calls StatusBarUtil.e.
            switch (statusBarColorType) {
                case 1: {
                    topBar.setBackgroundColor(Color.parseColor("#171C3A"));
                    StatusBarUtil.a(this, Color.parseColor("#171C3A"));
                    topBar.setTitleTextColor(Color.parseColor("#e9cf9e"));
                    topBar.setLeftImg(R.drawable.biz_core_ic_back);
                    topBar.setCloseImg(R.drawable.biz_core_ic_close_grey);
                    topBar.hideDivider();
                    StatusBarUtil.d(this);
                    break;
                }
                case 2: {
                    StatusBarUtil.a(this, Color.parseColor("#ffae0e"));
                    StatusBarUtil.d(this);
                    break;
                }
                case 3: {
                    topBar.setBackgroundColor(Color.parseColor("#EE4A34"));
                    StatusBarUtil.a(this, Color.parseColor("#EE4A34"));
                    topBar.setTitleTextColor(Color.parseColor("#FFFFFF"));
                    topBar.setLeftImg(R.drawable.biz_core_ic_back);
                    topBar.setCloseImg(R.drawable.biz_core_ic_close_grey);
                    topBar.hideDivider();
                    StatusBarUtil.d(this);
                    break;
                }
                case 4: {
                    StatusBarUtil.a(this, Color.parseColor("#F0D394"));
                    StatusBarUtil.d(this);
                    break;
                }
                case 5: {
                    StatusBarUtil.a(this, Color.parseColor("#8500FF"));
                    StatusBarUtil.d(this);
                    break;
                }
                default: {
                    topBar.setLeftImg(R.drawable.module_setting_btn_back);
                    StatusBarUtil.e(this);
                    break;
                }
            }
            // Only one back control is visible: the top bar is shown and the floating button
            // hidden.
            topBar.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
        } else {
            // Without the tool bar only the status bar is styled. Type 3 has no case here and
            // falls to the default branch.
            switch (statusBarColorType) {
                case 1: {
                    StatusBarUtil.a(this, Color.parseColor("#171C3A"));
                    StatusBarUtil.d(this);
                    break;
                }
                case 2: {
                    StatusBarUtil.a(this, Color.parseColor("#ffae0e"));
                    StatusBarUtil.d(this);
                    break;
                }
                case 4: {
                    StatusBarUtil.a(this, Color.parseColor("#F0D394"));
                    StatusBarUtil.d(this);
                    break;
                }
                case 5: {
                    StatusBarUtil.a(this, Color.parseColor("#8500FF"));
                    StatusBarUtil.d(this);
                    break;
                }
                default: {
                    StatusBarUtil.e(this);
                    break;
                }
            }
            backButton.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.GONE);
        }
        // Close always finishes. The left button steps through web history first whenever
        // goBackEnabled and the history allow it.
        topBar.setCloseClickListener(v -> finish());
        topBar.setLeftClickListener(v -> {
            if (goBackEnabled && webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        });
        // The share icon needs both the shareable extra and a url without isHiddenShare=1. Later,
        // appShareShow from the page can replace or hide it.
        boolean isHidden = isShareHidden(url);
        if (shareable && !isHidden) {
            topBar.setRightImg(R.drawable.ic_share_h5_selector);
            topBar.setRightClickListener(v -> {
                String shareUrl;
                String shareTitle;
                String thumb = "";
                String desc = "";
                String jumpUrl = "";
                // A share config sent by the page overrides the link, title, description and image
                // one field at a time. The page's value is used unless StringUtil2.a holds for it;
                // otherwise the launch url or title is used, or an empty description or image.
                if (nativeShareConfig != null) {
                    jumpUrl = nativeShareConfig.c;
                    shareUrl = StringUtil2.a(nativeShareConfig.link) ? url : nativeShareConfig.link;
                    shareTitle = StringUtil2.a(nativeShareConfig.title) ? pageTitle : nativeShareConfig.title;
                    desc = StringUtil2.a(nativeShareConfig.desc) ? "" : nativeShareConfig.desc;
                    thumb = StringUtil2.a(nativeShareConfig.imgUrl) ? "" : nativeShareConfig.imgUrl;
                } else {
                    shareUrl = url;
                    shareTitle = pageTitle;
                }
                if (!TextUtils.isEmpty(shareUrl)) {
                    // Example: …/a?x=1 with jump value J becomes …/a?x=1&download=show&c=J. A url
                    // without ? gets ?download=show, and &c= is added only when StringUtil2.a is
                    // false for the jump value.
                    shareUrl += shareUrl.contains("?") ? "&" : "?";
                    shareUrl += "download=show";
                    if (!StringUtil2.a(jumpUrl)) {
                        shareUrl += "&c=" + jumpUrl;
                    }
                    ShareContentHelper.appendShareQuery(shareUrl, "2", PreferenceUtils.getDefault().getInt2("share_instance_type", 5) + "", UserInfoCache.getUid() + "");
                }
                // An empty description falls back to ShareContentHelper's default share text. The
                // logo drawable is passed as the last argument.
                ShareContent shareParams = ShareContentHelper.createShareParams(shareTitle, TextUtils.isEmpty(desc) ? ShareContentHelper.getDefaultShareText() : desc, shareUrl + "", thumb, R.drawable.logo);
                // Share outcomes from this popup go to ClickShareListener, not to any page
                // callback.
                new H5ScreenSharePopWindow.Builder(this)
                        .setShareContent(shareParams)
                        .setShareListener(new ClickShareListener(this))
                        .build().show();
            });
        }

        containerLayout = (FrameLayout) findViewById(R.id.lay_container);
        // stateView is obtained from the container and shows loading first. Its reload action
        // loads whatever url holds at the time of the tap.
        stateView = MultiStateView.a(containerLayout);
        stateView.setShowLoading(true);
        stateView.setOnClickReloadListener(() -> webView.loadUrl(url));

        // webView is assigned only here, after the back click listeners were attached. Those
        // listeners and the back handlers test it for null.
        webView = (QMWebView) findViewById(R.id.wv_my_adsweb);

        wxShareView = (WxShareView) findViewById(R.id.wx_share_view);
        // The chrome client supplies page titles and gets the first chance at activity results in
        // onActivityResult.
        webView.setWebChromeClient(chromeClient);
        jsInteraction = new JsInteraction();
        // JsInteraction methods marked @JavascriptInterface become callable from page script as
        // sylive.<method>().
        webView.addJavascriptInterface(jsInteraction, "sylive");

        // The payload type for setNativeShareConfig is registered before the handler helper is
        // built over the same bridge interface together with this activity.
        webView.getBridgeInterface().registerType("setNativeShareConfig", NativeShareConfig.class);
        bridgeHandler = new JsBridgeHelper(webView.getBridgeInterface(), this);
        if (url.startsWith("tuji://")) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                this.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // Read after any deep-link or default-tab rewrite of url.
        currentRoomId = getRidFromUrl();
        // Offline, only local agreement pages are loaded. Any other page shows the reload state,
        // whose action tries url again.
        if (NetworkUtils.isConnected()) {
            webView.loadUrl(url);
        } else {
            if (localAgreement) {
                webView.loadUrl(url);
            } else {
                stateView.setShowReload(true);
            }
        }

        // Both outcomes stop the loading view. The close icon is shown only when web history back
        // is both possible and allowed; an error also switches on the reload view.
        webView.setOnLoadListener(new LoadListener() {
            @Override
            public void onError(@NonNull String message) {
                stateView.setShowReload(true);
                stateView.setShowLoading(false);

                if (goBackEnabled && webView.canGoBack()) {
                    topBar.setCloseImgVisiblity(View.VISIBLE);
                } else {
                    topBar.setCloseImgVisiblity(View.GONE);
                }
            }

            @Override
            public void onSuccess() {
                stateView.setShowLoading(false);
                if (goBackEnabled && webView.canGoBack()) {
                    topBar.setCloseImgVisiblity(View.VISIBLE);
                } else {
                    topBar.setCloseImgVisiblity(View.GONE);
                }
                // needReload is set by addhotSuccess. It makes the next successful load reload
                // once, and clearing it stops that reload from triggering another.
                if (needReload) {
                    webView.reload();
                    needReload = false;
                }
            }
        });
        if (goBackEnabled && webView.canGoBack()) {
            topBar.setCloseImgVisiblity(View.VISIBLE);
        }
        // The shared pending task queue is cleared on every successful creation that reaches this
        // point.
        PendingTaskQueue.getInstance().clearEvents();
    }

    /**
     * Appends sid as a query parameter, encoded by Uri.Builder, next to any sid already present. A
     * null url gives "". Example: …/p?x=1 with sid s1 gives …/p?x=1&sid=s1.
     */
    public static String parseUrlWithSID(String url, String sid) {
        if (url == null) {
            return "";
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("sid", sid);
        return builder.build().toString();
    }

    /**
     * Returns true only when isHiddenShare is exactly "1". Empty or absent values, any other value
     * and parse errors all give false.
     */
    private boolean isShareHidden(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        boolean isHidden = false;
        try {
            Uri uri = Uri.parse(url);
            String hiddenShareValue = uri.getQueryParameter("isHiddenShare");
            if (!TextUtils.isEmpty(hiddenShareValue)) {
                if ("1".equals(hiddenShareValue)) {
                    isHidden = true;
                }
            }
        } catch (Exception e) {
            isHidden = false;
        }
        return isHidden;
    }

    /**
     * Replies 300 when data or url is missing. Otherwise it replies 200 before navigating, so the
     * page hears success before the 200 ms post runs. The url is URL-decoded first, so a%2Fb
     * becomes a/b, and an undecodable url is kept raw. Type 1 opens a tab page with
     * JsonUtil2.b(body) as its tab data; any other type opens a plain page, with a title when one
     * was given.
     */
    @HandlerRegister("openUrl")
    public void handleOpenUrl(Payload<OpenUrl> payload) {
        OpenUrl body = payload.data;
        Callback callback = payload.callback;
        if (body == null || TextUtils.isEmpty(body.url)) {
            callback.onResponse(null, 300, "empty data or empty url");
            return;
        }
        String url;
        try {
            url = URLDecoder.decode(body.url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            url = body.url;
        }
        callback.onResponse(null, 200, null);
        if (1 == body.type) {
            openTopBarPage(url, JsonUtil2.b(body));
        } else {
            if (TextUtils.isEmpty(body.title)) {
                openPage(url, body.jumpType, body.closeCurrentPage);
            } else {
                openPageWithTitle(url, body.title, body.jumpType, body.closeCurrentPage);
            }
        }
    }

    @HandlerRegister("qmliveClosePage")
    public void handleQmliveClosePage(@NonNull Payload body) {
        body.callback.onResponse(null, 200, null);
        finish();
    }

    /**
     * Holds the last config sent by setNativeShareConfig and stays null until the page sends one.
     * The top-bar share button, appShareShow case "1" and shareTo all read it.
     */
    private NativeShareConfig nativeShareConfig;

    /**
     * A null config is refused with 300, and any earlier config is kept.
     */
    @HandlerRegister("setNativeShareConfig")
    public void handleSetNativeShareConfig(Payload<NativeShareConfig> payload) {
        NativeShareConfig shareConfig = payload.data;
        if (shareConfig == null) {
            payload.callback.onResponse(null, 300, null);
            return;
        }
        nativeShareConfig = shareConfig;
        payload.callback.onResponse(null, 200, null);
    }

    /**
     * Passes the whole payload to ShareHelper.share; no reply is sent from here.
     */
    @HandlerRegister("shareApp")
    public void handleShareApp(Payload<ShareModel> payload) {
        ShareHelper.share(this, payload);
    }

    /**
     * Builds the share from nativeShareConfig or from the page url and title, as the top-bar
     * button does, but without adding download or c parameters. The callback gets 1 after a share
     * result and 0 after an error or a cancel, always with code 200.
     */
    @HandlerRegister("shareTo")
    public void handleShareTo(Payload payload) {
        if (payload.data == null) {
            payload.callback.onResponse(null, 300, "empty data");
            return;
        }

        Callback callback = payload.callback;

        String shareUrl;
        String shareTitle;
        String thumb = "";
        String shareContent = "";
        if (nativeShareConfig != null) {
            shareUrl = StringUtil2.a(nativeShareConfig.link) ? url : nativeShareConfig.link;
            shareTitle = StringUtil2.a(nativeShareConfig.title) ? pageTitle : nativeShareConfig.title;
            shareContent = StringUtil2.a(nativeShareConfig.desc) ? "" : nativeShareConfig.desc;
            thumb = StringUtil2.a(nativeShareConfig.imgUrl) ? "" : nativeShareConfig.imgUrl;
        } else {
            shareUrl = url;
            shareTitle = pageTitle;
        }

        ShareContentHelper.appendShareQuery(shareUrl, "2", PreferenceUtils.getDefault().getInt2("share_instance_type", 5) + "", UserInfoCache.getUid() + "");

        ShareContent shareParams = ShareContentHelper.createShareParams(shareTitle, TextUtils.isEmpty(shareContent) ? ShareContentHelper.getDefaultShareText() : shareContent, shareUrl + "", thumb, R.drawable.logo);

        new H5ScreenSharePopWindow.Builder(this).setShareContent(shareParams)
                .setShareListener(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        callback.onResponse(1, 200, null);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        callback.onResponse(0, 200, null);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        callback.onResponse(0, 200, null);
                    }
                }).build().show();
    }

    private String returnUrl;

    /**
     * For a positive amount, stores return_url and opens the money page for a result with request
     * code 1; on RESULT_OK, onActivityResult then loads return_url. An amount of zero or less is
     * refused with 300.
     */
    @HandlerRegister("invokeNativePay")
    public void handleInvokeNativePay(Payload<Money> payload) {
        Money data = payload.data;
        Callback callback = payload.callback;
        if (data == null) {
            callback.onResponse(null, 300, "empty data");
            return;
        }
        if (data.money > 0) {
            returnUrl = data.return_url;
            ARouter.getInstance().build("/money/my/money")
                    .withInt("MyMoneyActivity:custom_money", data.money)
                    .withBoolean("MyMoneyActivity:extra_charge", true)
                    .navigation(this, 1);
            callback.onResponse(null, 200, null);
            return;
        }
        callback.onResponse(null, 300, "金额不能小于等于0");
    }

    /**
     * Shows the noble popover for the given user and replies 200.
     */
    @HandlerRegister("showMysteryDialog")
    public void handleShowMysteryDialog(Payload<User> payload) {
        User data = payload.data;
        if (null != data) {
            NobleIpopover anchorIpopover = new NobleIpopover(this, data);
            anchorIpopover.show();
            payload.callback.onResponse(null, 200, null);
        }
    }

    /**
     * Clears the right-hand image and text, then sets one action according to message. "1" gives
     * the share button, "2" and "7" withdrawal records, "3" hides the floating back button, "4" to
     * "6" open fixed pages with the stored session as sid, and "8" opens a page whose title and
     * url come from the payload. Any other value leaves the right side empty.
     */
    @HandlerRegister("appShareShow")
    public void handleAppShareShow(Payload<StringModel> payload) {
        topBar.setRightImgVisible(false);
        topBar.setRightTextVisible(false);
        StringModel data = payload.data;
        if (data != null) {
            String type = data.message;
            switch (type) {
                case "1":
                    topBar.setRightImg(R.drawable.ic_share_h5_selector);
                    topBar.setRightClickListener(v -> {
                        String jumpUrl = "";
                        String shareUrl;
                        String shareTitle;
                        String content = "";
                        String thumb = "";
                        if (nativeShareConfig != null) {
                            jumpUrl = nativeShareConfig.c;
                            shareUrl = StringUtil2.a(nativeShareConfig.link) ? url : nativeShareConfig.link;
                            shareTitle = StringUtil2.a(nativeShareConfig.title) ? pageTitle : nativeShareConfig.title;
                            content = StringUtil2.a(nativeShareConfig.desc) ? "" : nativeShareConfig.desc;
                            thumb = StringUtil2.a(nativeShareConfig.imgUrl) ? "" : nativeShareConfig.imgUrl;
                        } else {
                            shareUrl = url;
                            shareTitle = pageTitle;
                        }

                        if (!TextUtils.isEmpty(shareUrl)) {
                            shareUrl += shareUrl.contains("?") ? "&" : "?";
                            shareUrl += "download=show";
                            if (!StringUtil2.a(jumpUrl)) {
                                shareUrl += "&c=" + jumpUrl;
                            }
                            ShareContentHelper.appendShareQuery(shareUrl, "2", PreferenceUtils.getDefault().getInt2("share_instance_type", 5) + "", UserInfoCache.getUid() + "");
                        }

                        ShareContent shareParams = ShareContentHelper.createShareParams(shareTitle, TextUtils.isEmpty(content) ? ShareContentHelper.getDefaultShareText() : content, shareUrl + "", thumb, R.drawable.logo);

                        new H5ScreenSharePopWindow.Builder(VerAdsWebActivity.this)
                                .setShareContent(shareParams)
                                .setShareListener(new ClickShareListener(VerAdsWebActivity.this))
                                .build().show();
                    });
                    break;
                case "2":
                case "7": {
                    topBar.setRightText("提现记录");
                    topBar.setRightTextColor(R.color.black_txt);
                    topBar.setRightClickListener(v -> {
                        // This local url shadows the field. Message "7" adds channel 1 to the
                        // record link.
                        String url = UrlUtils.buildAnchorUrl(WebLinks.H5Urls.MONEY_RECORD_URL, String.valueOf(currentRoomId), nobleAnchorName, nobleAnchorNo, null);
                        if (StringUtil2.a(payload.data.message, "7")) {
                            url = UrlUtils.appendChannel(url, "1");
                        }
                        ARouter.getInstance().build("/h5/common/webview")
                                .withString("title", "提现记录")
                                .withString("web", url)
                                .withBoolean("shareable", false)
                                .navigation();
                    });
                    break;
                }

                case "3":// 隐藏左上角返回按钮
                    backButton.setVisibility(View.GONE);
                    break;
                case "4":// 跳转“我的靓号”
                    topBar.setRightText("我的靓号");
                    topBar.setRightTextColor(R.color.black_txt);
                    topBar.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build("/h5/common/webview")
                                    .withString("title", "我的靓号")
                                    .withString("web", parseUrlWithSID(WebLinks.H5Urls.MY_LIANGHAO_URL, UserInfoCache.getStoredSession()))
                                    .withBoolean("shareable", false)
                                    .navigation();
                        }
                    });
                    break;
                case "5":// 跳转“靓号购买说明”
                    topBar.setRightText("靓号购买说明");
                    topBar.setRightTextColor(R.color.black_txt);
                    topBar.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build("/h5/common/webview")
                                    .withString("title", "靓号购买说明")
                                    .withString("web", parseUrlWithSID(WebLinks.H5Urls.LIANGHAO_DESC_URL, UserInfoCache.getStoredSession()))
                                    .withBoolean("shareable", false)
                                    .navigation();
                        }
                    });

                    break;
                case "6":// 跳转“购买记录”
                    topBar.setRightText("购买记录");
                    topBar.setRightTextColor(R.color.black_txt);
                    topBar.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build("/h5/common/webview")
                                    .withString("title", "购买记录")
                                    .withString("web", parseUrlWithSID(WebLinks.H5Urls.RECORD_URL, UserInfoCache.getStoredSession()))
                                    .withBoolean("shareable", false)
                                    .navigation();
                        }
                    });

                    break;
                case "8":
                    // Case "8" takes both the button text and the target url from the payload, and
                    // still appends the session as sid.
                    topBar.setRightText(payload.data.title);
                    topBar.setRightTextColor(R.color.black_txt);
                    topBar.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build("/h5/common/webview")
                                    .withString("title", payload.data.title)
                                    .withString("web", parseUrlWithSID(payload.data.value, UserInfoCache.getStoredSession()))
                                    .withBoolean("shareable", false)
                                    .navigation();
                        }
                    });

                    break;
                default:
                    topBar.setRightImgVisible(false);
                    break;
            }
            payload.callback.onResponse(null, 200, null);
        }
    }

    @HandlerRegister("toFansDescPage")
    public void handleToFansDescPage(Payload body) {
        // Opens the fans page through the BrowserService found by route, not through this
        // activity's own route.
        BrowserService service = (BrowserService) ARouter.getInstance().build("/app/browser/activity/service").navigation();
        service.openUrl(this, WebLinks.H5Urls.FANS_URL);
        body.callback.onResponse(null, 200, null);
    }

    /**
     * Logged-out users are sent to login. Otherwise all three anchor fields are required, with 300
     * if any is missing, and the noble description opens as a new page with status bar style 1 and
     * sharing off.
     */
    @HandlerRegister("toNobleDesc")
    public void handleToNobleDesc(Payload<NobleDescNavigation> payload) {
        boolean isLogin = UserInfoCache.isLoggedIn();
        if (!isLogin) {
            ARouter.getInstance().build("/login/phone/on").navigation();
        } else {
            NobleDescNavigation data = payload.data;
            if (data == null) {
                payload.callback.onResponse(null, 300, "data empty");
                return;
            }

            Integer rid = data.anchorID;
            String noblNo = data.anchorNo;
            String noblName = data.anchorName;

            if (rid == null || TextUtils.isEmpty(noblNo) || TextUtils.isEmpty(noblName)) {
                payload.callback.onResponse(null, 300, "rid, no, or nickname is empty");
                return;
            }
            ARouter.getInstance().build("/h5/common/webview")
                    .withString("title", "心动贵族")
                    .withString("web", UrlUtils.buildAnchorUrl(WebLinks.H5Urls.NOBLE_DESC_URL, "" + rid, noblName, noblNo, null))
                    .withInt("status_bar_color_type", 1)

                    .withBoolean("shareable", false)
                    .navigation();

            payload.callback.onResponse(null, 200, null);
        }
    }

    @HandlerRegister("navigateTo")
    public void handleNavigateTo(Payload<UrlStr> payload) {
        Logger.c(TAG, "navigateTo invoked: " + payload.data, new Object[0]);
        UrlStr data = payload.data;
        if (data == null) {
            payload.callback.onResponse(null, 300, "empty data");
            return;
        }
        if (!TextUtils.isEmpty(data.url)) {
            try {
                if (payload.data.url.startsWith("tuji://mobile.app/")) {
                    Uri uri = Uri.parse(payload.data.url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    payload.callback.onResponse(null, 200, null);
                } else {
                    ARouter.getInstance().build("/h5/common/webview")
                            .withString("web", UrlUtils.appendFuidParams(payload.data.url, currentRoomId + ""))

                            .navigation();
                    payload.callback.onResponse(null, 200, null);
                    finish();
                }
            } catch (Exception e) {
                payload.callback.onResponse(null, 500, "");
            }

        }
    }

    /**
     * Fetches the user's profile from the SHARE_MEDIA.WEIXIN platform and commits unionid, openid,
     * gender, name and iconurl through DailyTaskApiProxy. The 200 reply goes out as soon as the
     * request starts, not when it completes.
     */
    @HandlerRegister("bindUserWX")
    public void handleBindUserWx(Payload<StringModel> payload) {
        if (!DeviceUtils.isWeChatInstalled(this)) {
            ToastUtils.showNormal(VerAdsWebActivity.this, "请安装微信客户端");
            return;
        }
        UMShareAPI shareAPI = UMShareAPI.get(BaseApplication.getContext());
        if (null == shareAPI) {
            Logger.b(TAG, ", null == mShareAPI ...");
            ToastUtils.showNormal(VerAdsWebActivity.this.getApplicationContext(), R.string.sso_exception);
            return;
        }

        try {
            shareAPI.getPlatformInfo(VerAdsWebActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    Logger.b(TAG, ", umeng == onStart ...");
                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    // Each value is read by key, so a key the map lacks gives null, and that null
                    // is still passed to the commit.
                    String unionId = map.get("unionid");
                    String openId = map.get("openid");
                    String sex = map.get("gender");
                    String nick = map.get("name");
                    String photo = map.get("iconurl");
                    Logger.b(TAG, "dataJson===== = " + unionId + "\n" + "= " + openId
                            + "\n" + "= " + sex + "\n" + "= " + nick + "\n" + "= " + photo);

                    DailyTaskApiProxy proxy = new DailyTaskApiProxy();
                    proxy.commitBindWX(unionId, openId, sex, nick, photo);

                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    Logger.b(TAG, ", umeng == onError ...");
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    Logger.b(TAG, ", umeng == onCancel ...");
                }
            });
        } catch (Throwable ex) {
            Logger.a(TAG, ex);
        }
        payload.callback.onResponse(null, 200, null);
    }


    /**
     * Replies first, then hands goToMoney to ThreadUtils.d.
     */
    @HandlerRegister("onCallNativePay")
    public void handleOnCallNativePay(Payload body) {
        body.callback.onResponse(null, 200, null);
        ThreadUtils.d(this::goToMoney);
    }

    public void goToMoney() {
        RoutePaths.navigate("/money/my/money");
    }

    @HandlerRegister("onCallNativeVipBuy")
    public void handleOnCallNativeVipBuy(Payload<StringModel> payload) {
        // Message "1" sets the dialog's second argument to true; any other message sets it to
        // false.
        VipBuyDialogFragment.newInstance(UserInfoCache.getUid(), "1".equals(payload.data.message)).show(getSupportFragmentManager(), "vipBuyDialogFragment");
        payload.callback.onResponse(null, 200, null);
    }

    @HandlerRegister("jumpToNewWelfare")
    public void handleJumpToNewWelfare(Payload<StringModel> payload) {
        //福利包
        showHomeRedPacketDialog();
        payload.callback.onResponse(null, 200, null);
    }

    /**
     * Does nothing while the lucky red packet feature is off. When it is on, logged-out users are
     * sent to login instead of seeing the dialog.
     */
    public void showHomeRedPacketDialog() {
        if (StrategyConfig.getInstance().luckyRedPacketEnabled) {
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/phone/on").navigation();
                return;
            }
            HomeRedPacketDialogFragment.newInstance().checkAndShow(getSupportFragmentManager(), "HomeRedPacketDialogFragment");
        }
    }

    /**
     * Key "1" follows the user whose id is value; any other key unfollows that user.
     * Integer.parseInt throws for a non-numeric value.
     */
    @HandlerRegister("updateFollow")
    public void handleUpdateFollow(Payload<StringPair> payload) {
        if (payload.data == null) {
            return;
        }
        if (payload.data.key != null && payload.data.value != null) {
            if (payload.data.key.equals("1")) {
                UserInfoCache.updateFollowState(new User(Integer.parseInt(payload.data.value)));
            } else {
                UserInfoCache.removeFollowedUser(new User(Integer.parseInt(payload.data.value)));
            }
        }
    }

    /**
     * Set only by needWakeUp with type "1". It makes onResume and ScrollEvent load the guest entry
     * url.
     */
    private boolean wakeUpNeeded = false;
    private JsBridgeHelper bridgeHandler;
    private Callback pendingCallback;
    WxShareView wxShareView;
    /**
     * Set by wakeUpOnload and by needWakeUp with type "1". It makes SwitchStateEvent and
     * ScrollEvent load the guest entry url.
     */
    private boolean wakeUpOnLoad = false;
    /**
     * At most one payment dialog is kept. gotoPaymentOrder dismisses a showing one before it
     * builds a new one.
     */
    BottomPaymentMethodDialog paymentDialog;

    @HandlerRegister("wakeUpOnload")
    public void handleWakeUpOnLoad(Payload<StringModel> payload) {
        payload.callback.onResponse(null, 200, null);
        wakeUpOnLoad = true;
    }


    /**
     * Stores the page's selected noble item. The reply is 500 if reading it throws
     * NumberFormatException.
     */
    @HandlerRegister("_webview_getNobleType")
    public void handleGetNobleType(Payload<SelectedNobleType> payload) {
        Callback callback = payload.callback;
        try {
            selectedNobleItem = payload.data.selectItem;
            callback.onResponse(null, 200, null);
        } catch (NumberFormatException e) {
            callback.onResponse(null, 500, "selectItem解析失败");
        }
    }

    /**
     * Once changeSubscribeStatus has run, every later onResume rewrites the page's notify
     * parameter with the current permission state.
     */
    private boolean notificationSettingChanged = false;

    /**
     * When both beforeStatus and afterStatus are false, the notification dialog opens and the
     * reply is 500. In every other combination a WebViewMessageEvent carrying markId is posted and
     * the reply is 200.
     */
    @HandlerRegister("changeSubscribeStatus")
    public void handleChangeSubscribeStatus(Payload<RecommStatus> payload) {
        RecommStatus data = payload.data;
        Callback callback = payload.callback;
        if (data == null) {
            callback.onResponse(null, 300, "empty data");
            return;
        }
        notificationSettingChanged = true;
        if (!data.beforeStatus && !data.afterStatus) {
            new OpenNotificationDialog(this).show();
            callback.onResponse(null, 500, "没有通知权限");
        } else {
            if (data.afterStatus) {
                EventBus.getDefault().post(new WebViewMessageEvent(markId));
            } else {
                EventBus.getDefault().post(new WebViewMessageEvent(markId));
            }
            callback.onResponse(null, 200, null);
        }
    }

    /**
     * Returns the category_id extra, or "" when it was not passed.
     */
    @HandlerRegister("getCategoryID")
    public void handleGetCategoryId(Payload payload) {
        Callback callback = payload.callback;
        callback.onResponse(categoryId == null ? "" : categoryId, 200, null);
    }

    private boolean needReload = false;

    /**
     * Sets needReload so that the next successful page load reloads once.
     */
    @HandlerRegister("addhotSuccess")
    public void handleAddHotSuccess(Payload payload) {
        needReload = true;
    }

    /**
     * A new dialog opens only when data is present and StringUtil2.a is false for orderId. It
     * shows the total price against the cached diamond balance.
     */
    @HandlerRegister("gotoPaymentOrder")
    public void handleGotoPaymentOrder(Payload<PlaceOrderInfo> payload) {
        if (paymentDialog != null && paymentDialog.isShowing()) {
            paymentDialog.dismiss();
        }
        if (payload != null && payload.data != null && !StringUtil2.a(payload.data.orderId)) {
            paymentDialog = new BottomPaymentMethodDialog(this, R.layout.module_friend1v1_order_payment_method_layout);
            paymentDialog.setOrderAndBalanceInfo(payload.data.orderId, payload.data.totalPrice, UserInfoCache.getDiamond());
            paymentDialog.show();
        }

    }


    @HandlerRegister("gotoPlaceOrderDetail")
    public void handleGotoPlaceOrderDetail(Payload<PlaceOrderInfo> payload) {
        if (payload != null && payload.data != null && !StringUtil2.a(payload.data.orderId)) {
            ARouter.getInstance().build("/friend/orderpay").withString("ORDER_ID", payload.data.orderId).navigation();
        }
    }

    /**
     * Posts EmptyModel on the default bus and closes this page.
     */
    @HandlerRegister("gotoYueBei")
    public void handleGotoYueBei(Payload payload) {
        EventBus.getDefault().post(new EmptyModel());
        this.finish();
    }

    /**
     * Posts ResumeEvent first, then hands finish to ThreadUtils.a with 200L instead of closing at
     * once.
     */
    @HandlerRegister("freezeApplied")
    public void handleFreezeApplied(Payload<StringModel> payload) {
        EventBus.getDefault().post(new ResumeEvent());
        ThreadUtils.a(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 200L);
    }


    /**
     * Stores the event count. A non-zero value makes the next onResume reload the page through
     * script and reset the count to 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuardBuySuccess(CodeEvent event) {
        guardBuyStatus = event.count;
    }

    private int guardBuyStatus;
    /**
     * Fills the title only when none was passed in, so the first non-empty page title sticks and
     * any later titles are ignored.
     */
    SyliveWebChromeClient chromeClient = new SyliveWebChromeClient(this) {
        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            if (TextUtils.isEmpty(pageTitle)) {
                if (!TextUtils.isEmpty(s)) {
                    pageTitle = s;
                    topBar.setTitle(pageTitle);
                }
            }

        }
    };

    /**
     * Uses webView's queue to open this route 200 ms later with a null title, top bar type 1 and
     * the given tab data. Nothing happens when webView is null.
     */
    private void openTopBarPage(String url, String topBardata) {
        FrameLayout layout = webView;
        if (layout == null) return;
        layout.postDelayed(() -> {
            try {
                ARouter.getInstance().build("/h5/common/webview")
                        .withString("title", (String) null)
                        .withString("web", url)
                        .withInt("adsweb_top_bar_type", 1)
                        .withString("adsweb_top_bar_data", topBardata)
                        .navigation();
            } catch (Exception e) {

            }

        }, 200L);
    }

    /**
     * fennevel urls start a view intent. Any other url opens this route with anchor id, name and
     * number added by buildAnchorUrl and with jumpType as the status bar style. Both run 200 ms
     * later on webView's queue, and closeCurrentPage 1 finishes this page only in the route case.
     */
    public void openPage(String url, int jumpType, int closeCurrentPage) {
        if (webView == null) return;
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {

        }
        // The scheme test is exact, so an upper-case scheme or a null uri takes the route branch.
        if (uri != null && TextUtils.equals(uri.getScheme(), "fennevel")) {
            try {
                final Uri finalUri = uri;
                webView.postDelayed(() -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, finalUri);
                    startActivity(intent);
                }, 200L);
            } catch (Exception e) {

            }
        } else {
            webView.postDelayed(() -> {
                try {
                    ARouter.getInstance().build("/h5/common/webview")
                            .withString("web", UrlUtils.buildAnchorUrl(url, anchorId + "", nobleAnchorName, nobleAnchorNo, null))
                            .withBoolean("shareable", false)
                            .withInt("status_bar_color_type", jumpType)
                            .navigation();
                    if (closeCurrentPage == 1) {
                        finish();
                    }
                } catch (Exception e) {
                }
            }, 200L);
        }
    }


    /**
     * Decodes the title first and keeps the raw title if decoding fails. After that it works like
     * the route case of openPage, with the title added as an extra.
     */
    public void openPageWithTitle(String url, String title, int jumpType, int closeCurrentPage) {
        if (webView == null) return;
        try {
            title = URLDecoder.decode(title, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        final String decodeTitle = title;

        webView.postDelayed(() -> {
            try {
                ARouter.getInstance().build("/h5/common/webview")
                        .withString("title", decodeTitle)
                        .withString("web", UrlUtils.buildAnchorUrl(url, anchorId + "", nobleAnchorName, nobleAnchorNo, null))
                        .withBoolean("shareable", false)
                        .withInt("status_bar_color_type", jumpType)
                        .navigation();

                if (closeCurrentPage == 1) {
                    finish();
                }
            } catch (Exception e) {

            }
        }, 200L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the in-call flag that onCreate set for game frame urls.
        if (url != null && url.startsWith(WebLinks.H5Urls.GAME_FRAME_URL)) {
            CallStateManager.getInstance().setInCall(false);
        }
    }

    @Override
    public void onBackPressed() {
        if (goBackEnabled && webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    // JS交互接口对象
    private JsInteraction jsInteraction = null;

    /**
     * The back key steps through web history when goBackEnabled and the history allow it. Any
     * other case is left to the default key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && goBackEnabled) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack(); // goBack()表示返回WebView的上一页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Refreshed from DeviceUtil2.j on each onResume and sent with the rank page events.
     */
    private String deviceUuid;

    @Override
    protected void onPause() {
        // Pauses the web view and its timers; onResume resumes both. Any exception here is ignored
        // so that tracking and teardown still run.
        try {
            if (webView != null) {
                webView.onPause();
                webView.pauseTimers();
            }
        } catch (Exception e) {

        }
        trackLeavePage();
        super.onPause();

        // A rank page sends an exit event here and a view event in onResume. The two events differ
        // only in action and verify.
        if (url.toLowerCase().contains(WebLinks.H5Urls.M_RANK_URL.toLowerCase())) {
            LogEventModel eventModel = new LogEventModel();
            eventModel.new_flag = 1;
            eventModel.action = "exit";
            eventModel.verify = "13000_011";
            eventModel.block = "ranking_list_page";
            eventModel.zone = "ranking_list_page";
            eventModel.carrier = "ranking_list_page";
            eventModel.uuid = deviceUuid;
            eventModel.type = "s";
            eventModel.evid = 13000;
            eventModel.evname = "user_behavior_statis";
            DogCat.getInstance().trackByEvent(eventModel);
        }
        // Teardown runs only when finishing, so a merely paused page keeps all of it. The bridge
        // helper, sharing, the default bus, the views, the web view, the component callbacks and
        // the top bus are released in that order.
        if (isFinishing()) {
            bridgeHandler.release();

            UShare.INSTANCE.release(this);

            EventBus.getDefault().unregister(this);
            if (containerLayout != null) {
                containerLayout.removeAllViews();
            }
            if (webView != null) {
                webView.onPause();
                webView.destroy();
            }
            BaseApplication.getApplication().unregisterComponentCallbacks(this);
            BaseApplication.getTopEventBus().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        deviceUuid = DeviceUtil2.j();
        if (url.toLowerCase().contains(WebLinks.H5Urls.M_RANK_URL.toLowerCase())) {
            LogEventModel eventModel = new LogEventModel();
            eventModel.new_flag = 1;
            eventModel.action = "view";
            eventModel.verify = "13000_010";
            eventModel.block = "ranking_list_page";
            eventModel.zone = "ranking_list_page";
            eventModel.carrier = "ranking_list_page";
            eventModel.uuid = deviceUuid;
            eventModel.type = "s";
            eventModel.evid = 13000;
            eventModel.evname = "user_behavior_statis";
            DogCat.getInstance().trackByEvent(eventModel);
        }

        // Every resume loads an entry page. The guest entry is used when a wake-up was requested
        // or url is one of the four coin pages; the logged-in entry is used for signed-in users;
        // otherwise the guest entry is used again.
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
            try {
                if (wakeUpNeeded ||
                        url.toLowerCase().contains(WebLinks.H5Urls.MY_COIN_URL.toLowerCase()) ||
                        url.toLowerCase().contains(WebLinks.H5Urls.COIN_THREAD_URL.toLowerCase()) ||
                        url.toLowerCase().contains(WebLinks.H5Urls.COIN_TASK_URL.toLowerCase()) ||
                        url.toLowerCase().contains(WebLinks.H5Urls.COIN_RECORD_URL.toLowerCase())) {
                    webView.loadUrl(WebEntryUrls.guestUrl());
                } else if (UserInfoCache.isLoggedIn()) {
                    webView.loadUrl(WebEntryUrls.loggedInUrl());
                } else {
                    webView.loadUrl(WebEntryUrls.guestUrl());
                }
            } catch (Throwable ex) {
                Logger.a(ex);
            }
            // Set through the CodeEvent subscriber. It reloads the page from script once, then
            // clears.
            if (guardBuyStatus != 0) {
                webView.loadUrlRaw("javascript:window.location.reload();");
                guardBuyStatus = 0;
            }

            try {
                if (notificationSettingChanged) {
                    NotificationManagerCompat compat = NotificationManagerCompat.from(BaseApplication.getContext());
                    boolean enabled = compat.areNotificationsEnabled();
                    // notify=(.*) runs to the end of the href, so everything after notify= is
                    // replaced. Example: …?notify=false&a=1 becomes …?notify=true when
                    // notifications are on. replaceState changes the address without reloading.
                    webView.loadUrlRaw("javascript:var newUrl = location.href.replace(/notify=(.*)/, 'notify=' + '" + enabled + "');window.history.replaceState(undefined, undefined, newUrl);");
                }
            } catch (Exception e) {

            }
            // Reports enabled notifications once. The report_setting_push flag is set only after a
            // successful report, so a failed report is tried again on later resumes.
            if (NotificationManagerCompat.from(this).areNotificationsEnabled() && !PreferenceUtils.getDefault().getBoolean2("report_setting_push", false)) {
                reportPushSetting();
            }
        }
        trackViewPage();
    }

    // 上报推送已开启，成功后记录 report_setting_push
    private void reportPushSetting() {
        // The request is passed to ApiMigrater.retain with results observed on the main thread.
        // Errors are ignored.
        ApiMigrater migrater = new ApiMigrater(this);
        migrater
                .retain(ApiFactory.create(ApiServiceQM.class).reportTaskPush()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            // Only a successful response sets the flag. An unsuccessful one leaves
                            // it unset for the next resume or jumpToSetPush call.
                            if (ApiMigrater.isSuccess(response)) {
                                PreferenceUtils.getDefault().putBoolean3("report_setting_push", true);
                            }
                        }, err -> {
                        }));
    }

    /**
     * Logging out closes any open web page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        finish();
    }


    /**
     * Refreshes cached user info. On the coin task page only, it also loads the guest entry url.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicEvent event) {
        UserInfoCache.refreshUserInfo();
        try {
            if (url.toLowerCase().contains(WebLinks.H5Urls.COIN_TASK_URL.toLowerCase())) {
                String url = WebEntryUrls.guestUrl();
                webView.loadUrl(url);
            }
        } catch (Throwable ex) {
            Logger.a(ex);
        }
    }


    /**
     * Switch-state events reload the guest entry only when wakeUpOnLoad is set. Scroll events do
     * so when either wake-up flag is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchStateEvent event) {
        if (wakeUpOnLoad) {
            webView.loadUrl(WebEntryUrls.guestUrl());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScrollEvent event) {
        if (wakeUpNeeded || wakeUpOnLoad) {
            webView.loadUrl(WebEntryUrls.guestUrl());
        }
    }

    /**
     * Same pattern as MicEvent, applied to the VIP page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StatusInfo event) {
        UserInfoCache.refreshUserInfo();
        try {
            if (url.toLowerCase().contains(WebLinks.H5Urls.VIP_URL.toLowerCase())) {
                String url = WebEntryUrls.guestUrl();
                webView.loadUrl(url);
            }
        } catch (Throwable ex) {
            Logger.a(ex);
        }
    }

    /**
     * Only type "1" sets both wake-up flags. Other values just reply 200.
     */
    @HandlerRegister("needWakeUp")
    public void handleNeedWakeUp(Payload<StringModel> payload) {
        if ("1".equals(payload.data.type)) {
            wakeUpNeeded = true;
            wakeUpOnLoad = true;
        }
        payload.callback.onResponse(null, 200, null);
    }

    @HandlerRegister("jumpToOnlineService")
    public void handleJumpToOnlineService(Payload payload) {
        payload.callback.onResponse(null, 200, null);
        ChatInitializer.init(this);
    }

    /**
     * Shows the noble guide for this page's anchor when the noble feature is on. Once data is
     * present it replies 200 either way.
     */
    @HandlerRegister("jumpToOpenNoble")
    public void handleJumpToOpenNoble(Payload<NobleDescNavigation> payload) {
        if (payload.data == null) {
            payload.callback.onResponse(null, 300, "empty data");
            return;
        }
        if (StrategyConfig.getInstance().nobleEnabled) {
            NobleGuideDialog dialog = new NobleGuideDialog(this, anchorId + "", nobleAnchorName, nobleAnchorNo);
            dialog.setGuideWithPrice(4, UserInfoCache.getNobleLevel(), UserInfoCache.getNoble().status, 600, UserInfoCache.getNoble().renewal);
            dialog.show();
        }
        payload.callback.onResponse(null, 200, null);
    }

    /**
     * Live rooms open the transit page, unless this user is pushing a stream, which shows a toast
     * instead. A room that is not live opens the user page, with roomID parsed as the uid.
     */
    @HandlerRegister("jumpToRoomWithID")
    public void handleJumpToRoomWithId(Payload<RoomInfo> payload) {
        RoomInfo data = payload.data;
        if (data == null) {
            payload.callback.onResponse(null, 300, "empty data");
            return;
        }
        if (data.islive == 1) {//如果获取是直播状态中的 让它直接跳转到直播间去  然后这个房间还不能是当前正在直播的房间
            if (StrategyConfig.getInstance().isPushingStream()) {
                ToastUtils.showNormal(R.string.page_push_stream_ing_tip);
            } else {
                ARouter.getInstance().build("/awesome/transit")
                        .withString("roomId", payload.data.roomID)
                        .withInt("task_type", payload.data.jumpType).navigation();
            }
        } else {
            ARouter.getInstance().build("/userpage/user/page")
                    .withInt("UserPageActivity:uid", Integer.parseInt(payload.data.roomID))
                    .withBoolean("UserPageActivity:isShowing", false)
                    .navigation();
        }
        payload.callback.onResponse(null, 200, null);
    }

    /**
     * With notifications on, an unreported state shows a toast and is reported. With them off,
     * this app's details settings screen opens so the user can enable them by hand.
     */
    @HandlerRegister("jumpToSetPush")
    public void handleJumpToSetPush(Payload<StringModel> payload) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        if (manager.areNotificationsEnabled()) {
            boolean reported = PreferenceUtils.getDefault().getBoolean2("report_setting_push", false);
            if (!reported) {
                ToastUtils.showNormal("推送已打开，刷新领取您的金币吧！");
                reportPushSetting();
            }
        } else {
            Intent localIntent = new Intent();
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", BaseApplication.getApplication().getPackageName(), null));
            startActivity(localIntent);
        }

        payload.callback.onResponse(null, 200, null);
    }

    /**
     * The sign-in dialog gets data.content passed through JsonUtil2.a as SigninInfo. The reply is
     * 200 even when no data came.
     */
    @HandlerRegister("jumpToSignIn")
    public void handleJumpToSignIn(Payload<SignInModel> payload) {
        SignInModel data = payload.data;
        if (data != null) {
            String jsonInfo = data.content;
            String debugInfo = "bridge:触发了 e++++++++++onJumpToSignIn++++++++jsonInfo++" + jsonInfo;
            SigninInfo info = JsonUtil2.a(jsonInfo, SigninInfo.class);
            DailySigninDialog.show(getSupportFragmentManager(), info);
        }
        payload.callback.onResponse(null, 200, null);
    }

    @HandlerRegister("receiveGoldCoinSuccess")
    public void handleReceiveGoldCoinSuccess(Payload<StringModel> payload) {
        EventBus.getDefault().post(new ReceiveGoldCoinEvent());
        payload.callback.onResponse(null, 200, null);
    }

    /**
     * The share url gets device and share query parameters first. The view is then made visible
     * only long enough to render its drawing cache into a bitmap for WeChatShare, and hidden
     * again.
     */
    @HandlerRegister("shareToWX")
    public void handleShareToWx(Payload<StringModel> payload) {
        wxShareView.setVisibility(View.VISIBLE);
        String shareUrl = UrlUtils.buildUrlWithDevice(this, WebLinks.H5Urls.NEW_DOWNLOAD_URL, "android");
        shareUrl = ShareContentHelper.appendShareQuery(shareUrl, "2", String.valueOf(PreferenceUtils.getDefault().getInt2("share_instance_type", 5)), UserInfoCache.getUid() + "");
        wxShareView.setShareContent(UserInfoCache.getUidOrZero() + "", shareUrl);
        wxShareView.setDrawingCacheEnabled(true);
        wxShareView.buildDrawingCache();
        Bitmap bitmap = wxShareView.getDrawingCache();
        bitmap = Bitmap.createBitmap(bitmap);
        wxShareView.destroyDrawingCache();
        WeChatShare.shareBitmap(this, bitmap);
        wxShareView.setVisibility(View.GONE);
        payload.callback.onResponse(null, 200, null);
    }

    /**
     * Opens the url as a new page of this route with the tool bar hidden, which shows the floating
     * back button instead, anchor params added and sharing off.
     */
    @HandlerRegister("openFullScreenWebview")
    public void handleOpenFullScreenWebview(Payload<OpenUrl> payload) {
        OpenUrl data = payload.data;
        Callback callback = payload.callback;
        if (data == null || TextUtils.isEmpty(data.url)) {
            callback.onResponse(null, 300, "empty data or empty url");
            return;
        }
        ARouter.getInstance().build("/h5/common/webview")
                .withBoolean("show_tool_bar", false)
                .withString("web", UrlUtils.buildAnchorUrl(data.url, anchorId + "", nobleAnchorName, nobleAnchorNo, null))

                .withBoolean("shareable", false)
                .navigation();
        callback.onResponse(null, 200, null);
    }

    /**
     * Same as qmliveClosePage: replies first, then finishes.
     */
    @HandlerRegister("closePage")
    public void handleClosePage(Payload payload) {
        payload.callback.onResponse(null, 200, null);
        finish();
    }

    /**
     * Maps a platform id to SHARE_MEDIA, ignoring case. An unknown id gives null.
     */
    private SHARE_MEDIA toShareMedia(@NonNull String id) {
        String idlc = id.toLowerCase();
        switch (idlc) {
            case "qq":
                return SHARE_MEDIA.QQ;
            case "wechat":
                return SHARE_MEDIA.WEIXIN;
            case "qzone":
                return SHARE_MEDIA.QZONE;
            case "wechattimeline":
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            case "sina":
                return SHARE_MEDIA.SINA;
        }

        return null;
    }

    @HandlerRegister("jumpToLuckyPacket")
    public void handleJumpToLuckyPacket(Payload<StringModel> payload) {
        ARouter.getInstance().build("/luckyredpacket/message").navigation();
        payload.callback.onResponse(null, 200, null);
    }

    /**
     * Results the chrome client consumes stop here. A RESULT_OK for request 1 loads returnUrl when
     * online and set, and otherwise turns the reload state off. Every other result goes to UShare.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (chromeClient.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if (Activity.RESULT_OK == resultCode && 1 == requestCode) {
            if (!NetworkUtils.isConnected() || TextUtils.isEmpty(returnUrl)) {
                stateView.setShowReload(false);
            } else {
                webView.loadUrl(returnUrl);
            }
        } else {
            UShare.INSTANCE.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Logged-out users are sent to login. With fine location granted, isBeibei "2" opens the
     * review page and any other value the data entry page. Without the permission, a dialog asks
     * for it, and a denial or a request error opens this app's settings.
     */
    @HandlerRegister("applyForBeibei")
    public void handleApplyForBeibei(Payload body) {
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/phone/on").navigation();
            return;
        }
        RxPermissions rxPermissions = new RxPermissions(this);
        boolean hasPermission = rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasPermission) {
            if (UserInfoCache.getCurrentUser().isBeibei.equals("2")) {
                ARouter.getInstance().build("/userpage/user/review").navigation();
            } else {
                ARouter.getInstance().build("/userpage/user/dataEntry").navigation();
            }

            return;
        }
        AwesomeDialog.alert(this).setLayout(R.layout.dialog_close_session_tip).setGravity(Gravity.CENTER)
                .setTextStyle(R.id.tv_title, new AwesomeDialog.TextStyle("请先进行位置授权", "#333333", 18, Gravity.CENTER))
                .setTextStyle(R.id.tv_message, new AwesomeDialog.TextStyle("为了发现附近的人，我们需要您的定位。没有位置信息，我们无法将您推荐给用户。\n\n您可以在设置->权限管理->隐私->定位服务中允许不止心动进行定位。", "#333333", 16, Gravity.CENTER))
                .setTextStyle(R.id.tv_cancle, new AwesomeDialog.TextStyle("稍后授权", "#999999", 18, Gravity.CENTER))
                .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle("去授权", "#FFC600", 18, Gravity.CENTER))
                .setClickListener(R.id.tv_cancle, (dialogFragment, which) -> dialogFragment.dismiss())
                .setClickListener(R.id.tv_sure, (dialogFragment, which) -> {
                    dialogFragment.dismiss();
                    getRxPermissions().request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe((granted) -> {
                        if (granted == false) {
                            Intent localIntent = new Intent();
                            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            localIntent.setData(Uri.fromParts("package", BaseApplication.getApplication().getPackageName(), null));
                            startActivity(localIntent);
                        }

                    }, throwable -> {
                        Logger.a(throwable);
                        Intent localIntent = new Intent();
                        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        localIntent.setData(Uri.fromParts("package", BaseApplication.getApplication().getPackageName(), null));
                        startActivity(localIntent);
                    });
                })
                .create().show(getSupportFragmentManager(), "");
    }

    /**
     * Returns the rid read from the launch url, or "" when there was none.
     */
    @HandlerRegister("currentRoomID")
    public void handleCurrentRoomId(Payload payload) {
        Callback callback = payload.callback;
        callback.onResponse(currentRoomId == null ? "" : currentRoomId, 200, null);
    }

    @Keep
    public class JsInteraction {


        /**
         * Opens login and closes this page, so returning from login does not come back here.
         */
        @JavascriptInterface
        public void oncalllogin() {
            ARouter.getInstance().build("/login/phone/on").navigation();
            VerAdsWebActivity.this.finish();
        }

        /**
         * pos 1 opens room rid through the transit page with intoType 4. Any other pos opens rid's
         * user page.
         */
        @JavascriptInterface
        public void onCallmonthly(int rid, int pos) {
            if (pos == 1) {
                String tag = TAG;
                ARouter.getInstance().build("/awesome/transit")
                        .withString("roomId", rid + "").withString("intoType", "4").navigation();
            } else {
                ARouter.getInstance().build("/userpage/user/page")
                        .withInt("UserPageActivity:uid", rid)
                        .withBoolean("UserPageActivity:isShowing", false)
                        .navigation();
            }
        }

        @JavascriptInterface
        public void onfollows() {
        }
    }

}
