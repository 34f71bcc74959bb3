/*
 * Drives the screen where a broadcast is set up. It owns the camera preview and one
 * PushStreamModel. Presenter callbacks (stream URL, live info, categories, push rates, errors) and
 * user choices fill that model, and after most changes the same instance is sent again through
 * BroadcastSender. Camera commands such as flash, camera switch, beauty and filter settings go
 * straight to the preview, and several of them are also recorded in the model. Named events
 * arriving at startWithIntent can close the screen or set the chosen category. The preview is
 * paused in onPause and ensured again in onResume.
 */
package com.cydezo.module.stream.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.widget.beauty.BeautyItem;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.dialog.CategorySortDialog;
import com.cydezo.module.stream.presenter.PushSettingPresenter;
import com.cydezo.module.stream.view.StreamSettingView;
import com.cydezo.module.stream.widget.BroadCastSetCroller;
import com.cydezo.module.stream.widget.KeyboardOutView;
import com.cydezo.module.stream.widget.PushGuideBackView;
import com.cydezo.module.stream.widget.QmCameraPreview;
import com.cydezo.module.stream.widget.SwitchChooseCroller;
import com.cydezo.ushare.UShare;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.sh.sc.session.model.PushRateBean;
import com.sh.sc.session.model.PushStreamModel;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;
import la.shanggou.live.models.LiveCategory;
import la.shanggou.live.models.LiveCategoryList;
import la.shanggou.live.models.LiveInfo;
import la.shanggou.live.models.data.LiveStreamData;

@Route(path = "/stream/setting")
public class PushSettingActivity extends BaseCommActivity<PushSettingPresenter> implements StreamSettingView {

    /**
     * 引导页隐藏的参数
     */
    public static final String GUIDE_VIEW_HIDDEN_VALUE = "1";
    /**
     * Created on the first showCategoryDialog call that finds a non-empty list, then reused, so it
     * keeps the list it was first built with.
     */
    private CategorySortDialog categoryDialog;
    /**
     * Shared state object that each update changes in place before the same instance is broadcast
     * again.
     */
    private PushStreamModel pushStreamModel;
    private QmCameraPreview cameraPreview;
    private SwitchChooseCroller switchChooseCroller;
    private BroadCastSetCroller setCroller;
    private KeyboardOutView keyboardOutView;
    /**
     * Keeps the low-performance dialog to at most one successful showing per activity instance.
     */
    private boolean lowPerformanceTipShown = false;
    public PushGuideBackView guideBackView;

    /**
     * Set by the ARouter injection at the start of onCreate, and false when the intent carries no
     * such extra.
     */
    @Autowired(name = "liveroom_is_white_list") boolean liveRoomWhiteList;

    @Override
    protected void initView() {
        // The empty model is broadcast once, before any presenter data has filled it.
        pushStreamModel = new PushStreamModel();
        BroadcastSender.a(pushStreamModel);
        cameraPreview = findViewById(R.id.push_stream_view);
        cameraPreview.setOnPerformanceListener(this::showLowPerformanceTip);
        guideBackView = findViewById(R.id.guide_view);
        keyboardOutView = findViewById(R.id.rl_keybroad);
        switchChooseCroller = findViewById(R.id.switch_croller_view);
        switchChooseCroller.startListening();
        setCroller = findViewById(R.id.set_croller);
        setCroller.registerBroadReceivers();
        setCroller.refreshBeautyFace();
        setCroller.setLockViewVisibity(liveRoomWhiteList);
        // The guide overlay stays visible unless the stored "GUIDE_VIEW" value equals "1". The
        // default "0" leaves it shown.
        String result = PreferenceUtils.getSecure().getEncrypted("GUIDE_VIEW", "0");
        if (result.equals(GUIDE_VIEW_HIDDEN_VALUE)) guideBackView.setVisibility(View.GONE);
    }

    @Override
    protected void bindView(View fragmentView) {
    }

    /**
     * Calls release on the preview and does nothing while cameraPreview is still null.
     */
    public void startPreview() {
        if (cameraPreview != null) cameraPreview.release();
    }

    public void stopPreview() {
        cameraPreview.pausePreview();
    }

    /**
     * Returns without showing anything when the model is null or its category list is null or
     * empty. Otherwise it shows the cached dialog only if it is not already on screen.
     */
    public void showCategoryDialog() {
        if (pushStreamModel != null) {
            List<LiveCategory> list = pushStreamModel.categoryList;
            if (null == list || list.isEmpty()) {
                return;
            }
            if (categoryDialog == null) {
                categoryDialog = new CategorySortDialog(getActivity(), pushStreamModel.categoryList);
            }
            if (!categoryDialog.isShowing()) {
                categoryDialog.show();
            }
        }
    }

    /**
     * The error codes are 1 for the stream address, 2 for live info and 3 for categories. Each
     * failure stores its throwable in the model and broadcasts it together with the code.
     */
    @Override
    public void onCategoryError(Throwable e) {
        pushStreamModel.errorType = 3;
        pushStreamModel.throwable = e;
        BroadcastSender.a(pushStreamModel);
    }

    @Override
    public void onInfoError(Throwable e) {
        pushStreamModel.errorType = 2;
        pushStreamModel.throwable = e;
        BroadcastSender.a(pushStreamModel);
    }

    @Override
    public void onStreamError(Throwable e) {
        pushStreamModel.errorType = 1;
        pushStreamModel.throwable = e;
        BroadcastSender.a(pushStreamModel);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the finger-down at the start of a gesture broadcasts the touch event. Every event,
        // including that one, is still dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            BroadcastSender.a("BROAD_CREATE_SETTING_TOUCH");
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setRate(int flag) {
        // The presenter's rate flag is applied directly as a camera filter type.
        setCameraFilter(flag);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face;
    }

    @Override
    public void showPushRates(List<PushRateBean> list) {
        // A null list is ignored, and nothing is broadcast in that case.
        if (list != null) {
            pushStreamModel.setPushRateList(list);
            BroadcastSender.a(pushStreamModel);
        }
    }

    public void setKeyboardIntercept(boolean isIntercept) {
        this.keyboardOutView.setIntercept(isIntercept);
    }

    public void setSwitchVisible(boolean visible) {
        // Showing the switcher and keyboard area calls setFullScreen(true), which clears
        // FLAG_FULLSCREEN. Hiding them calls setFullScreen(false), which adds the flag again.
        if (visible){
            switchChooseCroller.setVisibility(View.VISIBLE);
            keyboardOutView.setVisibility(View.VISIBLE);
            setFullScreen(true);
        }else{
            switchChooseCroller.setVisibility(View.GONE);
            keyboardOutView.setVisibility(View.GONE);
            setFullScreen(false);
        }

    }

    /**
     * 摄像头闪光灯
     */
    public void setFlashEnabled(boolean on) {
        // The preview toggles the light, and the model records the new state without broadcasting
        // it here.
        if (on) {
            cameraPreview.turnOnFlashLight();
            pushStreamModel.isFlash(true);
        } else {
            cameraPreview.turnOffFlashLight();
            pushStreamModel.isFlash(false);
        }
    }

    public void setBeautifyFaceType(int beautyType) {
        // The preview is skipped while it is null, but the model always records the chosen type.
        if (cameraPreview != null) {
            cameraPreview.setBeautyEffectType(beautyType);
        }
        pushStreamModel.setBeautifyFaceType(beautyType);
    }

    public void setKeyboardChildId(int childId) {
        keyboardOutView.setChildId(childId);
    }
    /*------------------act life cycle start---------------------*/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to UShare after the base class has handled them.
        UShare.INSTANCE.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 注入路由参数
        ARouter.getInstance().inject(this);
        // Injection runs before super.onCreate, so liveRoomWhiteList already holds the intent
        // value during any base-class setup.
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        //设置透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // On API 21 and above, the translucent flags are cleared and the layout flags set so
            // content extends under the bars. System bar backgrounds are then drawn with a
            // transparent status bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        StatusBarUtil.a(this, 0x99000000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UShare.INSTANCE.release(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraPreview.pausePreview();
    }

    @Override
    protected void onResume() {
        // The preview is ensured before super.onResume and paused after super.onPause, so it is
        // active only between those two calls.
        cameraPreview.ensurePreview();
        super.onResume();
    }

    /*-------------------act life cycle end--------------------------*/
    public void switchCamera() {
        cameraPreview.switchCamera();
        // The flag is inverted rather than read from the preview, so it stays correct only if the
        // model and the preview agreed before the switch.
        pushStreamModel.setCameraFont(!pushStreamModel.isCameraFont);
    }

    @Override
    public void onFinish() {
        // The presenter's finish signal marks the model as allowed and broadcasts it.
        pushStreamModel.isAllowed(true);
        BroadcastSender.a(pushStreamModel);

    }

    /**
     * 性能回调：默认美颜类型下标记低性能机型，并只提示一次
     */
    public void showLowPerformanceTip(Float value) {
        try {
            // The tip appears only when the stored beauty type is 2, which is also the fallback
            // when nothing is stored. The low-performance flag is saved before the dialog is
            // built. An exception thrown before lowPerformanceTipShown is set leaves the flag
            // false, so a later callback can try again, and the catch swallows that exception.
            if (!lowPerformanceTipShown && PreferenceUtils.getDefault().getInt2("beauty_face_type", 2) == 2) {
                PreferenceUtils.getDefault().putBoolean3("flag_low_performance_phone", true);
                AwesomeDialog.list(this)
                        .setTitle(getString(R.string.beauty_face_performance_tip))
                        .setPositiveText(getString(R.string.beauty_face_i_know_tip))
                        .create().show(getSupportFragmentManager(), "dialog");
                lowPerformanceTipShown = true;
            }
        } catch (Exception e) {
        }

    }

    /**
     * FullScreen switcher
     */
    private void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void setLoading(boolean multiTextures) {
        // The null check covers calls that arrive before initView creates the model.
        if (pushStreamModel != null) {
            pushStreamModel.multiTextures = multiTextures;
            BroadcastSender.a(pushStreamModel);
        }
    }

    public void setCameraFilter(int filterType) {
        if (cameraPreview != null) {
            cameraPreview.setFilterType(filterType);
        }
    }

    @Override
    public void startWithIntent(String s, Intent intent) {
        super.startWithIntent(s, intent);
        // Names other than these two get only the base handling. "BROARD_SELECT_SORT" stores the
        // LiveCategory from the SORT_MODEL extra and broadcasts the model.
        switch (s) {
            case "BROARD_CLOSE_SETTING":
                finish();
                break;
            case "BROARD_SELECT_SORT":
                LiveCategory liveCategory = (LiveCategory) intent.getSerializableExtra("SORT_MODEL");
                pushStreamModel.putSelectCategoryIntoModel(liveCategory);
                BroadcastSender.a(pushStreamModel);
                break;
        }
    }

    @Override
    public void showLiveInfo(LiveInfo info) {
        if (info != null) {
            // The push id and name come from preferences, falling back to 1 and a fixed category
            // name when nothing has been saved.
            int pushId = PreferenceUtils.getInstance("Constant").getInt2("intent_push_id", 1);
            String pushName = PreferenceUtils.getSecure().getEncrypted("intent_push_name", "英雄联盟");
            pushStreamModel.setLiveInfo(info, pushId, pushName);
            BroadcastSender.a(pushStreamModel);
        }
    }

    @Override
    public void showCategoryList(LiveCategoryList list) {
        if (list != null) {
            pushStreamModel.setCategoryList(list);
            BroadcastSender.a(pushStreamModel);
        }
    }

    @Override
    public void showStreamData(LiveStreamData data) {
        if (data != null) {
            pushStreamModel.setPushStreamUrl(data);
            BroadcastSender.a(pushStreamModel);
        }
    }

    /**
     * 设置美颜参数
     */
    public void setBeautyParam(int feature, float value) {
        if (cameraPreview != null) {
            cameraPreview.setBeautyParam(feature, value);
        }
    }

    @Override
    public void showCategories(ArrayList<ArrayList<BeautyItem>> beautys) {
        // Null groups and null items are skipped. Each item's height is divided by 100, so a
        // height of 60 sets feature index to 0.6f. When beautys is null the loop is skipped, but
        // setCroller still receives null.
        if (beautys != null) {
            for (int i = 0; i < beautys.size(); i++) {
                if (beautys.get(i) == null) continue;
                for (int j = 0; j < beautys.get(i).size(); j++) {
                    if (beautys.get(i).get(j) == null) continue;
                    BeautyItem faceBeautyItem = beautys.get(i).get(j);
                    setBeautyParam(faceBeautyItem.index, faceBeautyItem.height / 100f);
                }
            }
        }
        if (setCroller != null) {
            setCroller.setBeautyParams(beautys);
        }
    }

}
