/*
 * Shows a room activity page in a lazily inflated transparent web view and answers the page's
 * bridge calls. The presenter passes the fetched model to renderBigAction, which inflates the stub
 * once and loads the link with the room and category ids appended. It shows the page only when the
 * display location matches the orientation, the controller isn't hidden and the portal view isn't
 * showing. BridgeHandler sends page requests by name to the methods marked with HandlerRegister
 * here. A close request from the page, or destroying the controller, detaches and releases the web
 * view.
 */
package com.cydezo.module.live_room.controller.big_action;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.base.display.DisplayLocationMatcher;
import com.cydezo.biz.sharepanel.VerScreenSharePopWindow;
import com.cydezo.biz.sharepanel.util.ShareContentHelper;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz_webview.QMWebView;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.biz_webview.util.ShareAppHelper;
import com.cydezo.bridge.core.Payload;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.portal.PortalContract;
import com.cydezo.module.live_room.model.BigActionModel;
import com.cydezo.module.live_room.model.bridge.RoomSize;
import com.cydezo.module_live_room.R;
import com.cydezo.msg_data_annotation.HandlerRegister;
import com.cydezo.ushare.ShareContent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

public class BigActionController extends BaseController<BigActionContract.Presenter2> implements BigActionContract.View2 {
    private final String tag = BigActionController.class.getSimpleName();
    /**
     * Set once the page asks to close; after that show() never brings the view back.
     */
    private boolean closed;
    /**
     * Taken from the model on each render and matched against the orientation by
     * isBigActionVisible.
     */
    private int displayLocation;
    private ViewStub bigActionStub;
    private QMWebView webView;
    private BridgeHandler bridgeHandler;
    private RoomViewModel roomViewModel;
    /**
     * Holds the last flag given to onOrientationChanged; while it is true the page counts as not
     * visible.
     */
    private boolean hidden;

    public BigActionController(ControllerActivity activity) {
        super(activity);
    }

    /**
     * Maps the orientation to 2 for landscape and 1 otherwise and asks a matcher built from
     * displayLocation whether that value fits; the hidden flag overrides a match.
     */
    private boolean isBigActionVisible() {
        DisplayLocationMatcher roomDisplay = new DisplayLocationMatcher(this.displayLocation);
        int e = getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
        return roomDisplay.match(e) && !hidden;
    }

    /**
     * The action and url go into a BigActionTrackEvent, which writes them into the log model.
     */
    private void trackBigActionEvent(@NonNull String url, @NonNull String action) {
        DogCat.getInstance().trackById(3613, new BigActionTrackEvent(action, url));
    }

    @Override
    protected void initialize() {
        super.initialize();
        // The same activity-scoped RoomViewModel the presenter uses; it supplies the room and
        // category ids.
        roomViewModel = ViewModelProviders.of(getActivity2()).get(RoomViewModel.class);
    }

    @Override
    protected void autoRegister() {
        new BigActionPresenter(this);
    }

    @Override
    public void initViews() {
        bigActionStub = (ViewStub) findView(R.id.vs_big_action);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        doCloseTask();
    }

    @Override
    public void onOrientationChanged(boolean visible) {
        super.onOrientationChanged(visible);
        // Visibility is recomputed with the new flag and applied only if the web view exists.
        hidden = visible;
        if (webView != null) {
            PortalContract.PortalViewContract portalView = getController(PortalContract.PortalViewContract.class);
            if (isBigActionVisible() && portalView != null && !portalView.isShowing()) {
                webView.setVisibility(View.VISIBLE);
            } else {
                webView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void renderBigAction(BigActionModel bigActionModel) {
        // Models without data or a link are ignored, so an empty response leaves any current page
        // as it is.
        if (bigActionModel.data == null ||
                TextUtils.isEmpty(bigActionModel.data.link)) {
            return;
        }
        if (bigActionStub != null) {
            bigActionStub.inflate();
            // A ViewStub inflates once; later pages reuse the web view.
            bigActionStub = null;
            webView = (QMWebView) findView(R.id.web_big_action);
            // 透明背景
            webView.setBackgroundColor(0);
            // RoomSize is registered as the payload type for roomResize, matching the cast in
            // BridgeHandler; the bridge handler is created once, with this controller as its
            // target.
            webView.getBridgeInterface().registerType("roomResize", RoomSize.class);
            bridgeHandler = new BridgeHandler(webView.getBridgeInterface(), this);
        }
        if (webView == null) return;
        if (bigActionModel.data != null && !TextUtils.isEmpty(bigActionModel.data.link)) {
            displayLocation = bigActionModel.data.display_location;
            // A later render loads its link into the same web view, replacing the current page.
            String roomId = roomViewModel.getRoomId() + "";
            String cateId = roomViewModel.getCategoryId() + "";
            webView.loadUrl(UrlUtils.appendTwoParamsWithFuid(bigActionModel.data.link, roomId, cateId));
            PortalContract.PortalViewContract portalView = getController(PortalContract.PortalViewContract.class);
            // The page stays hidden while the portal view is showing or the location doesn't
            // match, and the view event is tracked only when the page is actually shown.
            if ((portalView != null && portalView.isShowing()) || !isBigActionVisible()) {
                webView.setVisibility(View.GONE);
            } else {
                webView.setVisibility(View.VISIBLE);
                trackBigActionEvent(bigActionModel.data.link, "view");
            }
        }
    }

    @HandlerRegister("invokeNativeShare")
    public void handleInvokeNativeShare(final Payload<ShareModel> payload) {
        if (payload.data == null) {
            payload.callback.onResponse(null, 300, "data empty");
            return;
        }
        ShareContent shareContent = ShareContentHelper.createShareParams(payload.data.title, payload.data.desc
                , payload.data.link, payload.data.imgUrl, R.drawable.logo);
        new VerScreenSharePopWindow(shareContent, getActivity2(), new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                payload.callback.onResponse(1, 200, "success");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                payload.callback.onResponse(0, 200, "fail");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                payload.callback.onResponse(0, 200, "cancel");
            }
        });
    }

    @HandlerRegister("roomClose")
    public void handleRoomClose(Payload payload) {
        // The url is read before the view is released because the leave event needs it, and the
        // page gets its 200 reply before the view is removed.
        String url = webView.getUrl();
        closed = true;
        payload.callback.onResponse(null, 200, null);
        webView.setVisibility(View.GONE);
        ViewParent parent = webView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.release();
        trackBigActionEvent(url, "leave");
    }

    @HandlerRegister("roomResize")
    public void handleRoomResize(Payload<RoomSize> payload) {
        if (payload.data == null) {
            payload.callback.onResponse(null, 300, null);
            return;
        }
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        layoutParams.width = DensityUtils2.dp2px(payload.data.width);
        layoutParams.height = DensityUtils2.dp2px(payload.data.height);
        webView.setLayoutParams(layoutParams);
        payload.callback.onResponse(null, 200, null);
    }

    @HandlerRegister("shareApp")
    public void handleShareApp(Payload<ShareModel> payload) {
        // Sharing the app is handed to ShareAppHelper along with the payload, and so its callback.
        ShareAppHelper.shareApp(getActivity2(), payload);
    }

    @Override
    public void getBigAction(int roomId, int categoryId) {
        presenter.getBigAction(roomId, categoryId);
    }

    @Override
    public void hide() {
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        // The page comes back only when it wasn't closed and the orientation and hidden flag allow
        // it; the portal view isn't checked here.
        if (!closed && webView != null && isBigActionVisible()) {
            webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause2() {

    }

    @Override
    public void onUserVisible(boolean isVisibleToUser) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onLoadingChanged(boolean showLoading) {
    }

    @Override
    public void onNetworkChanged(boolean rebind) {
    }

    @HandlerRegister("getCategoryID")
    public void handleGetCategoryId(Payload payload) {
        // The category id is sent back as a string, while currentRoomID below passes the room id
        // without string conversion.
        payload.callback.onResponse(roomViewModel.getCategoryId() + "", 200, null);
    }

    @HandlerRegister("currentRoomID")
    public void handleCurrentRoomId(Payload payload) {
        payload.callback.onResponse(roomViewModel.getRoomId(), 200, null);
    }

    /**
     * Releases the bridge first, then detaches and releases the web view if it was ever inflated.
     */
    private void doCloseTask() {
        if (bridgeHandler != null) {
            bridgeHandler.release();
        }

        // 释放h5活动页
        FrameLayout view = webView;
        if (view != null) {
            ViewParent parent = view.getParent();
            if (null != parent) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.release();
        }
    }

    /**
     * Fills the log model in place: eventType gets the action, and url gets a fixed big_act prefix
     * followed by the path, which callers pass as the page url.
     */
    static LogEventModel buildTrackParams(String eventType, String path, LogEventModel params) {
        params.eventType = eventType;
        params.url = "m.stream.example/act/big_act/" + path;
        return params;
    }
}
