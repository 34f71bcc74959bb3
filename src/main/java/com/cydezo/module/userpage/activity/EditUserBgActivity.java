/*
 * Lets the user edit five profile background slots in a two-column grid. The slots are seeded from
 * the JSON list in the "allbgjson" extra and padded with empty add slots. Tapping a slot opens an
 * action dialog: one action picks and square-crops a photo through Boxing and stores its local
 * path as the cover, the other deletes the cover. Long-press drags reorder filled slots and set
 * the modified flag. On done, every cover that is not an http URL is gathered into localImages, an
 * upload token is fetched, and each file is compressed and uploaded while progress messages flow
 * through a Handler into a progress dialog; once every upload reports its URL, the URLs replace
 * the local paths and submitChanges posts the non-empty covers with 1-based sort order. Back and
 * the left bar button ask before discarding whenever localImages or the modified flag show unsaved
 * work.
 */
package com.cydezo.module.userpage.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.utils.BoxingFileHelper;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.strategy.upload.AvatarUploader;
import com.cydezo.lib.image.ImageLoader2;
import com.cydezo.lib.image.RoundedCornersTransformation;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.module.userpage.ApiServiceSY;
import com.cydezo.module.userpage.R;
import com.cydezo.module.userpage.adapter.CommonRecyclerAdapter;
import com.cydezo.module.userpage.adapter.GridOffsetsItemDecoration;
import com.cydezo.module.userpage.adapter.RecyclerViewHolder;
import com.cydezo.module.userpage.dialog.HorizontalProgressDialog;
import com.cydezo.module.userpage.presenter.UserActionPresenter;
import com.cydezo.module.userpage.model2.UpdataUserBgResult;
import com.cydezo.module.userpage.model2.UpdateUserBgParam;
import com.cydezo.module.userpage.util.BoxingImageLoader;
import com.cydezo.module.userpage.util.UCropCropper;
import com.cydezo.module.userpage.view.UserActionView;
import com.sh.sc.session.model.UploadWSTokenData;
import com.skyline.widget.dialog.ActionDialog;

import id.zelory.compressor.Compressor;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import la.shanggou.live.models.UserBgResult;

import org.json.JSONException;
import org.json.JSONObject;

import party.loveit.commontopbar.CommonTopBar;
import party.loveit.commontopbar.CommonTopBarClick;
import com.cydezo.lib.util.DensityUtils2;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.migration.ApiMigrater;

@Route(path = "/userpage/user/edituserbg")
public class EditUserBgActivity extends BaseCommActivity<UserActionPresenter> implements UserActionView, CommonTopBarClick, ActionDialog.OnEventListener {

    private final int maxSlots = 4;
    /**
     * Adapter position of the slot last tapped. onActionItemClick and onActivityResult both act on
     * this slot, so the click listener must set it before the action dialog or picker opens.
     */
    private int selectedPosition = 0;

    // 保存已做修改
    private boolean modified = false;
    private CommonTopBar topBar;
    /**
     * Backs the grid, and its item list is the slot order that gets submitted. ItemDragCallback
     * swaps entries in adapter.getItems() directly.
     */
    private CommonRecyclerAdapter<UserBgResult> adapter;
    private RecyclerView recyclerView;
    /**
     * Started by hand from the long-click listener, because ItemDragCallback turns off long-press
     * dragging.
     */
    private ItemTouchHelper itemTouchHelper;
    // 本地待上传的图片
    private List<UserBgResult> localImages = new ArrayList<>();
    /**
     * Receives the list parsed from allBgJson at the end of initView, which fills the first five
     * grid slots from it.
     */
    private List<UserBgResult> savedBgs = new ArrayList<>();
    /**
     * Server URLs from upload callbacks. uploadPhoto clears it at the start of each round, and the
     * round is complete when its size equals the number of local images.
     */
    private List<String> uploadedUrls = new ArrayList<>();

    /**
     * Percent per upload, keyed by upload index 0..n-1. The Handler sums the values and divides by
     * the upload count to get the overall percent.
     */
    Map<Integer, Integer> progressMap = new LinkedHashMap<>();

    /**
     * Filled by ARouter.inject in initView from the "allbgjson" extra, which must happen before
     * initView parses it into the grid.
     */
    @Autowired(name = "allbgjson")
    String allBgJson;
    /**
     * Set in uploadPhoto to 100 divided by the number of local images with integer division, e.g.
     * 3 images give 33.
     */
    private int perImageProgress;
    /**
     * Sum of all progressMap values, recomputed from zero on every progress message.
     */
    private int totalProgress;
    private static final String TAG = EditUserBgActivity.class.getSimpleName();
    /**
     * Created lazily in onClickRight before an upload starts, so the Handler has a dialog to show
     * and update.
     */
    private HorizontalProgressDialog progressDialog;


    /**
     * Rebuilds localImages from the adapter items that hold a file picked on this device. The list
     * holds the same objects as the adapter, so a later setCover on an entry changes the grid item
     * as well.
     */
    private void collectLocalCovers() {
        // Clearing first keeps repeated calls from adding the same item twice.
        localImages.clear();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A null or empty cover is an empty slot, and a cover starting with "http" is already
            // on the server, so neither is queued for upload.
            if (!StringUtil2.isEmpty(adapter.getItem(i).getCover())
                    && !adapter.getItem(i).getCover().startsWith("http")) {
                // 本地url
                localImages.add(adapter.getItem(i));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_userpage_activity_edit_user_bg;
    }

    @Override
    protected void bindView(View savedInstanceState) {

    }

    /**
     * Request code that onActivityResult matches to recognise the Boxing picker result.
     */
    private static final int REQUEST_IMAGE_PICK = 1024;
    private static final int MAX_IMAGE_DIMENSION = 2048;

    /**
     * Requests storage and camera permission, then starts the Boxing single-image picker with a
     * square crop written into the Boxing cache directory. The picked path comes back through
     * onActivityResult under REQUEST_IMAGE_PICK.
     */
    private void openImagePicker() {
        getRxPermissions().request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(aBoolean -> {
            // If the permission request is refused, a toast asks the user to enable it in settings
            // and no picker opens.
            if (aBoolean) {
                String filePath = BoxingFileHelper.getCacheDir(EditUserBgActivity.this);
                // An empty cache path means there is no usable storage, so the picker is not
                // started.
                if (TextUtils.isEmpty(filePath)) {
                    Toast.makeText(getApplicationContext(), R.string.boxing_storage_deny, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The crop output file is named after the current time in milliseconds plus
                // ".png", so each pick writes a new file.
                Uri destUri = new Uri.Builder()
                        .scheme("file")
                        .appendPath(filePath)
                        .appendPath(String.format(Locale.US, "%s.png", System.currentTimeMillis()))
                        .build();
                BoxingCropOption cropOption = new BoxingCropOption(destUri);
                // A 1:1 ratio with a 640 by 640 cap makes every cropped background square and at
                // most 640 pixels per side.
                cropOption.aspectRatio(1, 1f);
                cropOption.withMaxResultSize(640, 640);
                // SINGLE_IMG mode with a camera entry, which is why onActivityResult expects
                // exactly one medium.
                BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG).withCropOption(cropOption).withMediaPlaceHolderRes(R.drawable.live_img_data_empty_default)
                        .needCamera(R.drawable.module_userpage_ic_boxing_camera_white);
                Boxing.of(config).withIntent(EditUserBgActivity.this, BoxingActivity.class).start(EditUserBgActivity.this, REQUEST_IMAGE_PICK);
            } else {
                ToastUtils.showNormal(getApplicationContext(), "没有读写外部存储权限, 请在设置中打开");
            }
        });
    }

    /**
     * Handles the ActionDialog opened by a grid tap. Position 0 is "pick or take photo" in both
     * dialog variants. Position 1 exists only in the replace-or-delete dialog and deletes the
     * cover at selectedPosition.
     */
    @Override
    public void onActionItemClick(ActionDialog dialog, ActionDialog.ActionItem item, int position) {
        if (position == 0) {
            openImagePicker();
        } else if (position == 1) {
            // Analytics event for the delete tap.
            LogEventModel logEventModel = new LogEventModel();
            logEventModel.new_flag = 1;
            logEventModel.block = "personal_home";
            logEventModel.zone = "background_edit_add_window";
            logEventModel.carrier = "del";
            logEventModel.action = "click";
            logEventModel.extra = null;
            logEventModel.verify = "pcd-68";
            DogCat.getInstance().trackByEvent(logEventModel);

            // Clearing the cover before collectLocalCovers keeps a local file just picked into
            // this slot out of the upload queue.
            adapter.getItem(selectedPosition).setCover(null);
            // A deletion counts as a change even when no local files remain, so done still submits
            // and back still asks before discarding.
            modified = true;
            collectLocalCovers();
            // Removing the slot and adding an empty one at index 4 (the end of the four remaining
            // items) keeps five slots: filled covers move up and the add slot goes last.
            adapter.removeAt(selectedPosition);
            adapter.add(4, new UserBgResult());
        }
    }

    @Override
    public void onCancelItemClick(ActionDialog dialog) {

    }

    /**
     * Stores the path of the single picked and cropped medium as the cover at selectedPosition.
     * This marks the slot as local for collectLocalCovers without setting modified.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            final ArrayList<BaseMedia> medias = Boxing.getResult(data);
            // Any result other than exactly one medium for the picker request is ignored.
            if (requestCode == REQUEST_IMAGE_PICK && medias != null && medias.size() == 1) {
                BaseMedia media = medias.get(0);
                adapter.getItem(selectedPosition).setCover(media.getPath());
                // Rebinds the slot; convert sees a cover that differs from the view tag and loads
                // the new file.
                adapter.notifyItemChanged(selectedPosition);

            }
        }
    }

    /**
     * Confirms leaving with unsaved work. "Continue editing" only dismisses the dialog, and
     * "discard" finishes the activity; both buttons log analytics events.
     */
    private void showDiscardDialog() {
        AwesomeDialog.alert(this)
                .setLayout(R.layout.dialog_close_session_tip)
                .setGravity(Gravity.CENTER)
                .setTextStyle(R.id.tv_title, new AwesomeDialog.TextStyle("操作提醒", "#333333", 18, Gravity.CENTER))
                .setTextStyle(R.id.tv_message, new AwesomeDialog.TextStyle("当前操作未保存，确认放弃？", "#999999", 16, Gravity.CENTER))
                .setTextStyle(R.id.tv_cancle, new AwesomeDialog.TextStyle("继续编辑", "#333333", 18, Gravity.CENTER))
                .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle("放弃", "#FF2A6A", 18, Gravity.CENTER))
                .setClickListener(R.id.tv_cancle, (dialog, which) -> {
                    LogEventModel logEventModel = new LogEventModel();
                    logEventModel.new_flag = 1;
                    logEventModel.block = "personal_home";
                    logEventModel.zone = "background_edit_cancel_window";
                    logEventModel.carrier = "cancel_window";
                    logEventModel.action = "click";
                    logEventModel.extra = null;
                    logEventModel.verify = "pcd-69";
                    DogCat.getInstance().trackByEvent(logEventModel);

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }).setClickListener(R.id.tv_sure, (dialog, which) -> {
                    // finish is called first, and the logging and dismiss after it still run
                    // within this click callback.
                    finish();
                    LogEventModel logEventModel = new LogEventModel();
                    logEventModel.new_flag = 1;
                    logEventModel.block = "personal_home";
                    logEventModel.zone = "background_edit_cancel_window";
                    logEventModel.carrier = "cancel_window";
                    logEventModel.action = "click";
                    logEventModel.extra = null;
                    logEventModel.verify = "pcd-70";
                    DogCat.getInstance().trackByEvent(logEventModel);

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                })
                .create().show(getSupportFragmentManager(), "");
    }

    /**
     * Back button in the top bar; it applies the same pending-work check as onKeyDown for
     * KEYCODE_BACK.
     */
    @Override
    public void onClickLeft() {
        // localImages is rebuilt only when it is empty. A non-empty list left by an earlier done
        // press is reused as it is.
        if (localImages.size() == 0) {
            collectLocalCovers();
        }
        // Leaves without asking only when there are no local covers and no delete or reorder has
        // been recorded.
        if (localImages.size() == 0 && !modified) {
            finish();
        } else {
            showDiscardDialog();
        }

    }

    /**
     * Done button. With local covers it uploads them first, asking for confirmation when not on
     * Wi-Fi; with only deletions or reorders it submits directly; otherwise it shows a no-changes
     * toast.
     */
    @Override
    public void onClickRight() {
        // Analytics event for the done tap, logged before any checks.
        LogEventModel logEventModel = new LogEventModel();
        logEventModel.new_flag = 1;
        logEventModel.block = "personal_home";
        logEventModel.zone = "background_edit";
        logEventModel.carrier = "done";
        logEventModel.action = "click";
        logEventModel.extra = null;
        logEventModel.verify = "pcd-63";
        DogCat.getInstance().trackByEvent(logEventModel);

        if (localImages.size() == 0) {
            collectLocalCovers();
        }
        if (localImages.size() > 0) {
            // The dialog is built once and reused by later upload rounds.
            if (progressDialog == null)
                progressDialog = new HorizontalProgressDialog(getActivity());
            // Off Wi-Fi the upload waits for the user to confirm in a dialog, and cancel leaves
            // everything as it is.
            if (!NetworkUtils.isWifiConnected()) {
                AwesomeDialog.alert(this)
                        .setLayout(R.layout.dialog_close_session_tip)
                        .setGravity(Gravity.CENTER)
                        .setTextStyle(R.id.tv_title, new AwesomeDialog.TextStyle("上传提醒", "#333333", 18, Gravity.CENTER))
                        .setTextStyle(R.id.tv_message, new AwesomeDialog.TextStyle("当前非WIFI-FI环境，是否继续上传？", "#999999", 16, Gravity.CENTER))
                        .setTextStyle(R.id.tv_cancle, new AwesomeDialog.TextStyle("取消", "#333333", 18, Gravity.CENTER))
                        .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle("上传", "#FFCD35", 18, Gravity.CENTER))
                        .setClickListener(R.id.tv_cancle, (dialog, which) -> {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }).setClickListener(R.id.tv_sure, (dialog, which) -> {
                            // Logged only when the user confirms uploading off Wi-Fi.
                            LogEventModel logEventModel2 = new LogEventModel();
                            logEventModel2.new_flag = 1;
                            logEventModel2.block = "personal_home";
                            logEventModel2.zone = "background_edit_done_window";
                            logEventModel2.carrier = "upload";
                            logEventModel2.action = "click";
                            logEventModel2.extra = null;
                            logEventModel2.verify = "pcd-72";
                            DogCat.getInstance().trackByEvent(logEventModel2);

                            // Only the first file is passed; uploadPhoto uses its name just to
                            // request the token, and its loop uploads every entry of localImages.
                            uploadPhoto(new File(localImages.get(0).getCover()));
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        })
                        .create().show(getSupportFragmentManager(), "");
            } else {
                uploadPhoto(new File(localImages.get(0).getCover()));
            }
        } else if (modified) {
            // No files to upload, so the current URLs and grid order are sent as they are.
            submitChanges();
        } else {
            // Neither local files nor a recorded change exist, so nothing is sent.
            ToastUtils.showNormal("您未有任何改动操作");
        }

    }

    /**
     * Fetches an upload token and domain, then starts one uploadImage per local image, all sharing
     * that token. The results arrive asynchronously in uploadImage's callbacks.
     */
    private void uploadPhoto(File file) {
        ApiFactory.create(ApiServiceSY.class)
                .getWSUploadToken(file.getName(), "and")
                .subscribe(new ApiCallback<GeneralResponse<UploadWSTokenData>>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<UploadWSTokenData> response) {
                        ApiMigrater.throwIfError(response);
                        // When the response has no upload domain, the upload client is pointed at
                        // a fixed host; otherwise it uses the returned domain. Either way this
                        // happens before any upload starts.
                        if (response.data == null || TextUtils.isEmpty(response.data.uploadDomain)) {
                            com.chinanetcenter.wcs.android.api.b_2.b("http://upload.example");
                        } else {
                            com.chinanetcenter.wcs.android.api.b_2.b(response.data.uploadDomain);
                        }
                        // Both per-round collections are reset so URLs and percents from an
                        // earlier attempt do not mix into this one.
                        uploadedUrls.clear();
                        progressMap.clear();
                        // Integer share of 100 per image, e.g. 2 images give 50 and 3 give 33.
                        perImageProgress = 100 / localImages.size();
                        // 将原来本地的cover重新上传到服务器
                        for (int i = 0; i < localImages.size(); i++) {
                            // Seeding every index with 0 makes the Handler's average include
                            // uploads that have not reported yet. For example, with two files, one
                            // at 80 and one unstarted, the average is 80 / 2 = 40.
                            progressMap.put(i, 0);
                            // The loop index becomes the upload's position in uploadedUrls and
                            // progressMap, and the list size is the number of uploads expected.
                            uploadImage(new File(localImages.get(i).getCover()), response.data.token, i, localImages.size());
                        }
                    }
                });
    }

    /**
     * Order matters here: ARouter.inject must run before allBgJson is parsed at the end, and
     * Boxing's loaders must be registered before openImagePicker can run. The long-click listener
     * uses itemTouchHelper, which is assigned further down; that listener only fires on later user
     * input.
     */
    @SuppressLint("HandlerLeak")
    @Override
    protected void initView() {
        // Each screen starts with no pending local images.
        localImages.clear();
        final BoxingImageLoader imageLoader = new BoxingImageLoader();
        // Boxing needs its media loader and cropper registered before it is launched.
        BoxingMediaLoader.getInstance().init(imageLoader);
        BoxingCrop.getInstance().init(new UCropCropper());
        // Created in initView on the main thread, so progress is handled there. It receives what-4
        // messages from uploadImage's onProgress, with arg1 as the upload index, arg2 as the
        // upload count and obj as the percent string.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 4) {
                    // Shows the dialog on progress messages unless the activity is finishing.
                    if (progressDialog != null && !isFinishing()) {
                        progressDialog.show();
                    }
                    String percent = (String) msg.obj;
                    // An empty percent string counts as 0.
                    if (TextUtils.isEmpty(percent)) {
                        percent = "0";
                    }
                    int index = msg.arg1;
                    int total = msg.arg2;
                    // Once an index has reached 100, later messages for it are ignored, so its
                    // share cannot drop back.
                    if (progressMap.get(index) != 100) {
                        // Float text such as "42.7" is truncated to 42. Text that cannot be parsed
                        // leaves the previous value in place.
                        try {
                            // 进度以小数字符串传入
                            progressMap.put(index, Integer.valueOf((int) Float.parseFloat(percent)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    progressMap.entrySet().iterator();
                    totalProgress = 0;
                    for (Integer value : progressMap.values()) {
                        totalProgress += value;
                    }
                    // Average over all uploads, e.g. progress of 100 and 50 for two files gives
                    // 150 / 2 = 75.
                    int averageProgress = totalProgress / total;
                    progressDialog.updateProgress(averageProgress + "%", averageProgress);
                    // The dialog closes when the integer average reaches exactly 100.
                    if (averageProgress == 100 && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

            }
        };
        changeStatus();
        // Injection fills allBgJson from the intent, so it has to come before the parse at the end
        // of this method.
        ARouter.getInstance().inject(this);
        Logger.log(TAG, (Object) ("mReceiveData: " + (allBgJson == null)));

        if (allBgJson == null) {
            savedBgs = new ArrayList<>();
        }
        topBar = (CommonTopBar) findViewById(R.id.user_bg_top_bar);
        recyclerView = (RecyclerView) findViewById(R.id.user_bg_recyclerview);

        // This activity receives the top bar's left (back) and right (done) clicks.
        topBar.setCommonTopBarClick(this);
        topBar.isShowRightView(true);
        topBar.isShowLeftView(true);
        topBar.setRightText("完成");
        topBar.setRightTextBold(true);
        topBar.addRightMargin(15f);
        topBar.setRightTextSize(16f);
        topBar.setRightTextColor(0xFF222222);
        topBar.setMidText("背景编辑");
        topBar.setMidTextBold(true);
        topBar.setMidTextSize(16f);
        topBar.setMidTextColor(0xFF222222);
        topBar.setLeftTextViewDrawLeft(R.drawable.lib_widget_btn_back);
        topBar.setLefTextViewDrawPadding(20);
        topBar.addLeftMargin(15f);

        // Binds a slot: an empty cover shows the add placeholder, and any other cover is loaded
        // with 5dp rounded corners. The bound cover is kept as a view tag under R.id.edit_bg so
        // that a rebind with the same cover skips the reload.
        adapter = new CommonRecyclerAdapter<UserBgResult>(this, R.layout.module_userpage_item_edit_bg_layout) {
            @Override
            public void convert(RecyclerViewHolder helper, int position, UserBgResult bgResult) {

                if (helper != null && bgResult != null) {

                    ImageView picView = helper.getView(R.id.edit_bg);
                    ViewGroup.LayoutParams layoutParams = picView.getLayoutParams();
                    // The height is set once per view to half of the screen width minus 15dp. For
                    // example, a 1080px-wide screen at 3x density gives (1080 - 45) / 2 = 517px.
                    if (layoutParams.height == 0) {
                        layoutParams.height = (ScreenUtils.getScreenWidth() - DensityUtils2.dp2px(EditUserBgActivity.this, 15f)) / 2;
                        picView.setLayoutParams(layoutParams);
                    }
                    String tag = (String) picView.getTag(R.id.edit_bg);
                    Logger.log(TAG, (Object) ("tag:" + tag));
                    // For an empty slot the tag is cleared, so the next real cover bound to this
                    // view always loads.
                    if (StringUtil2.isEmpty(bgResult.getCover())) { //增加背景
                        picView.setScaleType(ImageView.ScaleType.CENTER);
                        picView.setImageResource(R.drawable.module_userpage_add_new_img);
                        picView.setTag(R.id.edit_bg, null);
                    } else {
                        // The cover is the same as the one last bound to this view, so the image
                        // already shown is kept.
                        if (bgResult.getCover().equals(tag)) {
                            return;
                        }

                        picView.setScaleType(ImageView.ScaleType.FIT_XY);
                        // Remote URLs and local file paths are loaded with identical Glide
                        // options; only the branch differs.
                        if (bgResult.getCover().startsWith("http")) {
                            ImageLoader2.getRequestManager(EditUserBgActivity.this).load(bgResult.getCover())
                                    .transform(new RoundedCornersTransformation(EditUserBgActivity.this,
                                            DensityUtil.dp2px(5f),
                                            DensityUtil.dp2px(5f),
                                            DensityUtil.dp2px(5f),
                                            DensityUtil.dp2px(5f)))
                                    .dontAnimate()
                                    .placeholder(R.drawable.user_page_default_bg)
                                    .skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(picView);

                        } else {
                            ImageLoader2.getRequestManager(EditUserBgActivity.this).load(bgResult.getCover())
                                    .transform(new RoundedCornersTransformation(EditUserBgActivity.this,
                                            DensityUtil.dp2px(5f),
                                            DensityUtil.dp2px(5f),
                                            DensityUtil.dp2px(5f),
                                            DensityUtil.dp2px(5f)))
                                    .dontAnimate()
                                    .placeholder(R.drawable.user_page_default_bg)
                                    .skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(picView);

                        }
                        // Recording the cover after starting the load is what enables the skip
                        // check above.
                        picView.setTag(R.id.edit_bg, bgResult.getCover());
                    }
                }
            }
        };

        // Two columns, so the five slots form three rows with one empty cell in the last row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        adapter.setHasStableIds(true);

        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(layoutManager);
        // Adds 5dp of right and bottom spacing around each cell.
        GridOffsetsItemDecoration space = new GridOffsetsItemDecoration(1, 0);

        space.setRightSpacing(DensityUtils2.dp2px(EditUserBgActivity.this, 5));
        space.setBottomSpacing(DensityUtils2.dp2px(EditUserBgActivity.this, 5));
        recyclerView.addItemDecoration(space);

        recyclerView.setAdapter(adapter);
        // Dragging starts only for slots whose cover is not null, so empty add slots stay in
        // place.
        adapter.setOnItemLongClickListener(new CommonRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder, View view, int position) {
                UserBgResult userBgResult = adapter.getItem(position);
                if (userBgResult != null && userBgResult.getCover() != null) {
                    itemTouchHelper.startDrag(holder);
                }
            }
        });
        // Stores the tapped position for the dialog callbacks, then offers "add" for an empty slot
        // or "replace or delete" for a filled one.
        adapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                selectedPosition = position;
                UserBgResult userBgResult = adapter.getItem(position);
                if (userBgResult != null && StringUtil2.isEmpty(userBgResult.getCover())) {
                    // 增加背景
                    LogEventModel logEventModel = new LogEventModel();
                    logEventModel.new_flag = 1;
                    logEventModel.block = "personal_home";
                    logEventModel.zone = "background_edit";
                    logEventModel.carrier = "add";
                    logEventModel.action = "click";
                    logEventModel.extra = null;
                    logEventModel.verify = "pcd-64";
                    DogCat.getInstance().trackByEvent(logEventModel);
                    
                    // This dialog has a single action, so only position 0 can reach
                    // onActionItemClick from it.
                    ActionDialog dialog = new ActionDialog(EditUserBgActivity.this);
                    dialog.setTitle("添加图片");
                    dialog.addAction("选择或拍摄照片");
                    dialog.setEventListener(EditUserBgActivity.this);
                    dialog.show();
                } else if (userBgResult != null && !StringUtil2.isEmpty(userBgResult.getCover())) {

                    ActionDialog dialog = new ActionDialog(EditUserBgActivity.this);
                    dialog.setTitle("替换或删除");
                    dialog.addAction("选择或拍摄照片");
                    // The second action is what makes position 1 the delete case in
                    // onActionItemClick.
                    dialog.addAction("删除", true);
                    dialog.setEventListener(EditUserBgActivity.this);
                    dialog.show();
                }
            }
        });

        // ItemDragCallback edits adapter.getItems() in place, so reordering changes the order that
        // submitChanges sends.
        itemTouchHelper = new ItemTouchHelper(new ItemDragCallback());
        itemTouchHelper.attachToRecyclerView(recyclerView);
        List<UserBgResult> items = new ArrayList<>();
        // Parsed entries fill the slots in order. With fewer than five, the rest are padded with
        // empty UserBgResult objects; with more than five, only the first five are kept.
        savedBgs = JsonUtils.fromJsonList(allBgJson, UserBgResult.class);
        if (savedBgs.size() == 5) {
            items.addAll(savedBgs);
        } else {
            for (int i = 0; i < 5; i++) {
                if (i < savedBgs.size()) {
                    items.add(savedBgs.get(i));
                } else {
                    items.add(new UserBgResult());
                }
            }
        }
        adapter.replaceAll(items);
    }
 
    /**
     * Sends every non-empty cover in the current grid order as a JSON list, numbering sort from 1
     * and skipping empty slots; covers in slots 0, 2 and 3 get sorts 1, 2 and 3. runOnUiThread
     * runs showLoading immediately when already on the main thread and posts it otherwise.
     */
    private void submitChanges() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading();
            }
        });
        List<UpdateUserBgParam> items = new ArrayList<UpdateUserBgParam>();
        int index = 1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (!StringUtil2.isEmpty(adapter.getItem(i).getCover())) {
                UpdateUserBgParam bgParam = new UpdateUserBgParam();
                bgParam.setCover(adapter.getItem(i).getCover());
                bgParam.setSort(index++);
                items.add(bgParam);
            }
        }
        new ApiMigrater(this)
                .retain(ApiFactory.create(ApiServiceSY.class)
                        .modifyUserBackground(JsonUtil2.toJson(items))
                        .subscribe(new Consumer<GeneralResponse<UpdataUserBgResult>>() {
                            @Override
                            public void accept(GeneralResponse<UpdataUserBgResult> response) throws Exception {
                                hideLoading();
                                // Success requires code 0 and a data object. Every such response
                                // sets the result and finishes; verify values 0 and 1 also pick
                                // the toast text.
                                if (response.code == 0 && response.getData() != null) {
                                    if (response.getData().getVerify() == 0) {
                                        ToastUtils.showNormal("修改背景图片成功");
                                    } else if (response.getData().getVerify() == 1) {
                                        ToastUtils.showNormal("保存成功");
                                    }
                                    // The caller receives result code 200 once the backgrounds are
                                    // saved.
                                    setResult(200);
                                    finish();
                                } else {
                                    // Clearing localImages makes the next done or back press
                                    // rescan the grid.
                                    localImages.clear();
                                    ToastUtils.showNormal("修改背景图片失败，请稍后重试！");
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideLoading();
                                ToastUtils.showNormal("修改背景图片失败，请稍后重试！");
                                localImages.clear();
                            }
                        }));
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void showEmptyView() {

    }

    /**
     * Drag-only callback. Long-press dragging is off because drags start from the adapter's
     * long-click listener, and swipe flags are always 0.
     */
    private class ItemDragCallback extends ItemTouchHelper.Callback {

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        /**
         * Called when a drag ends. The full refresh rebinds every cell, and any finished drag
         * marks the screen modified, even if the item ends where it started.
         */
        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            adapter.notifyDataSetChanged();
            modified = true;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            int dragFlags = 0;

            // Allows dragging in all four directions for a grid; any other layout manager gets no
            // movement at all.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP
                        | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
            }
            return makeMovementFlags(dragFlags, 0);
        }

        /**
         * Moves the dragged item to the target position by adjacent swaps in the adapter list. For
         * example, moving from 0 to 2 swaps 0-1 then 1-2, so the items in between shift by one.
         */
        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
            int fromPosition = source.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            UserBgResult item = adapter.getItem(toPosition);
            // A target whose cover is null is not swapped, but true is still returned. An
            // empty-string cover does not match this check.
            if (item != null && item.getCover() == null) {
                return true;
            }
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(adapter.getItems(), i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(adapter.getItems(), i, i - 1);
                }
            }
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);

    }

    /**
     * Assigned in initView; uploadImage's progress callback sends messages to it.
     */
    private Handler handler;

    /**
     * API 19 to 22 go through StatusBarUtil. From API 23, where SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
     * exists, the window flags are set directly. Below 19 nothing changes.
     */
    private void changeStatus() {
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT <= 22) {
            StatusBarUtil.setStatusBarMode(getWindow(), true);
            StatusBarUtil.setStatusBarStyle(this);
        } // 状态栏透明，深色图标
        else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }


    /**
     * Applies the same pending-work check as onClickLeft to the back key. Returning true consumes
     * the key while the discard dialog shows; otherwise the default back handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (localImages.size() == 0) {
                collectLocalCovers();
            }
            if (localImages.size() != 0 || modified) {
                showDiscardDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Compresses one local file and uploads it with the shared token. index is the file's position
     * in localImages and size is the number of uploads in the round. Any exception from
     * compressing or starting the upload is only printed.
     */
    private void uploadImage(File originFile, String key, final int index, final int size) {
        try {
            final Compressor compressor = new Compressor(this);
            // The compressed copy, not the original picked file, is what gets uploaded.
            final File file = compressor.compressToFile(originFile);
            AvatarUploader.uploadAvatar(this, key,
                    file,
                    new d.e.a.a.f.a_2() {
                        /**
                         * 上传失败，错误信息回调
                         *
                         * @param wcsError 错误信息
                         */
                        @Override
                        public void onFailure(com.chinanetcenter.wcs.android.entity.g_2 wcsError) {
                            // A failed upload only shows a toast.
                            ToastUtils.showNormal("图片上传失败，请稍后重试");
                        }

                        /**
                         * 上传成功，响应信息回调
                         *
                         * @param statusCode 状态码
                         * @param response   响应信息
                         */
                        @Override
                        public void onSuccess(int statusCode, JSONObject response) {
                            try {
                                // The URL is inserted at this upload's index; the round is
                                // complete when the list holds one URL per local image.
                                uploadedUrls.add(index, response.get("url") + "");
                                if (uploadedUrls.size() == size) {
                                    // Each URL is written into the matching localImages entry,
                                    // which is the same object as the grid item, so the grid holds
                                    // remote covers when submitChanges reads it.
                                    for (int i = 0; i < uploadedUrls.size(); i++) {
                                        localImages.get(i).setCover(uploadedUrls.get(i));
                                    }
                                    // Cleared before submitting, so a failed submit leads to a
                                    // rescan, where the slots now starting with http are no longer
                                    // treated as local.
                                    localImages.clear();
                                    submitChanges();

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showNormal("图片上传失败，请稍后重试");
                            }
                        }

                        /**
                         * 上传进度回调
                         *
                         * @param progressInfo 进度信息对象
                         * @param currentSize  当前完成量
                         * @param totalSize    总体量
                         */
                        @Override
                        public void onProgress(d.e.a.a.e.d_2 progressInfo, long currentSize, long totalSize) {
                            // Percent as a float; for example, 512 of 2048 bytes gives 25.0. It is
                            // sent as a string, with arg1 set to the index and arg2 to the size,
                            // and the Handler parses it back.
                            float percent = (float) currentSize / totalSize * 100;
                            String strProgress = "当前: " + currentSize + ", 总: " + totalSize + ", 比例: " + percent + "\r\n";
                            Message msg = Message.obtain(handler, 4, index, size, percent + "");
                            msg.sendToTarget();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
