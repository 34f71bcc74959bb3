/*
 * Screen for composing a post of text plus up to nine picked images. A text-only post goes
 * straight to addDynamic. A post with images first fetches an upload token in uploadPhoto, then
 * uploads one image at a time: uploadMediaAt hands off to compressAndUpload, whose success
 * callback starts the next index. Once the number of collected URLs equals the image count, it
 * sends addDynamic. Progress callbacks post messages to progressHandler, which averages the
 * per-file percentages kept in fileProgress to drive the progress dialog. After a successful post,
 * published is set so back navigation skips the discard prompt.
 */
package com.cydezo.module.userpage.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.chinanetcenter.wcs.android.api.b_2;
import com.chinanetcenter.wcs.android.entity.g_2;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.strategy.upload.AvatarUploader;
import com.cydezo.lib.util.ClickUtil2;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.userpage.ApiServiceSY;
import com.cydezo.module.userpage.R;
import com.cydezo.module.userpage.adapter.GridImageAdapter;
import com.cydezo.module.userpage.dialog.HorizontalProgressDialog;
import com.cydezo.module.userpage.presenter.SharePresenter;
import com.cydezo.module.userpage.util.BoxingImageLoader;
import com.cydezo.module.userpage.util.UCropCropper;
import com.cydezo.module.userpage.view.ShareView;
import com.sh.sc.session.model.UploadWSTokenData;

import app.user.cache.UserInfoCache;

import vendor.upload.sdk.core.listener.UploadCallback;
import vendor.upload.sdk.core.model.UploadProgress;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * 发表动态
 */
@Route(path = "/userpage/user/publishdynamic")
public class UserPublishDynamicActivity extends BaseCommActivity<SharePresenter> implements ShareView {
    private static final String TAG = UserPublishDynamicActivity.class.getSimpleName();

    /**
     * Request code for the image picker; onActivityResult acts only on results carrying it.
     */
    private static final int REQUEST_PICK = 23;
    /**
     * Picked images in the order they were added. The same list object is given to the adapter,
     * and an item's index here is its upload index in uploadMediaAt, fileProgress and
     * uploadedUrls.
     */
    private List<BaseMedia> selectedMedia = new ArrayList<>();
    private RecyclerView recyclerView;
    private GridImageAdapter imageAdapter;
    /**
     * Latest editor text cached by the text watcher; it stays null until the first edit, which is
     * why the back and submit checks test it for null.
     */
    private String content;
    private TextView textNumberView;
    private TextView submitView;
    /**
     * Null until a post outcome is known, true after a successful addDynamic, false after an
     * upload failure; readers compare it with a null guard first.
     */
    private Boolean published;
    private EditText editContent;

    /**
     * Upload URLs inserted at their file's index; its size reaching the file count is what
     * triggers the final addDynamic call.
     */
    private List<String> uploadedUrls = new ArrayList<>();
    /**
     * Upload index mapped to that file's last reported whole percent. Entries are created with 0
     * in uploadMediaAt, and the handler ignores progress for any index without an entry.
     */
    Map<Integer, Integer> fileProgress = new LinkedHashMap<>();
    /**
     * Set in uploadPhoto to 100 divided by the image count using integer division; for example, 3
     * images give 33.
     */
    private int progressStep;
    /**
     * Recomputed from scratch on every progress message as the sum of all fileProgress values.
     */
    private int totalProgress;
    /**
     * Created anew on each submit with images. The handler dereferences it, so progress messages
     * must not arrive before a submit has built it.
     */
    private HorizontalProgressDialog progressDialog;
    private Handler progressHandler;
    /**
     * Message code that progressHandler's switch answers to; any other code is ignored.
     */
    private final int progressWhat = 4;
    /**
     * Upper bound passed to the adapter; the picker's own limit is computed separately in
     * onAddClick.
     */
    private int maxImages = 9;

    @Autowired(name = "FROM_SKILL")
    boolean fromSkill = false;
    @Autowired(name = "isFromSquare")
    boolean fromSquare = false;

    /**
     * Logs the add click, asks for storage permission, and on grant opens the multi-image picker
     * for result, which onActivityResult later handles.
     */
    private GridImageAdapter.OnAddClickListener imageAdapterListener = new GridImageAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            LogEventModel ev = new LogEventModel();
            ev.new_flag = 1;
            ev.block = "personal_home";
            ev.zone = "post_activity";
            ev.carrier = "add";
            ev.action = "click";
            ev.extra = null;
            ev.verify = "pcd-75";
            DogCat.getInstance().trackByEvent(ev);
            getRxPermissions()
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            BoxingConfig pickConf = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG);
                            // When the adapter reports 1 item, the picker allows 9. Otherwise it
                            // allows 9 − count + 1; for example, a count of 4 allows 6. A count of
                            // 1 would give 9 by the formula too, so both branches agree there.
                            if (imageAdapter.getItemCount() == 1) {
                                pickConf.withMaxCount(9).withMediaPlaceHolderRes(R.drawable.module_userpage_dynamic_bg).withAlbumPlaceHolderRes(R.drawable.module_userpage_dynamic_bg);
                            } else {
                                pickConf.withMaxCount(9 - imageAdapter.getItemCount() + 1).withMediaPlaceHolderRes(R.drawable.module_userpage_dynamic_bg).withAlbumPlaceHolderRes(R.drawable.module_userpage_dynamic_bg);
                            }
                            // Starts the picker with REQUEST_PICK; the chosen media come back
                            // through onActivityResult.
                            Boxing.of(pickConf).withIntent(UserPublishDynamicActivity.this, BoxingActivity.class).start(UserPublishDynamicActivity.this, REQUEST_PICK);
                        } else {
                            // When permission is refused, the picker is not opened and only a
                            // toast is shown.
                            ToastUtils.showNormal(getApplicationContext(), "没有读写外部存储权限, 请在设置中打开");
                        }
                    });
        }
    };

    /**
     * Reads the editor widget directly rather than the cached content field, so it reflects the
     * text at call time.
     */
    @Override
    public String getShareContent() {
        return editContent.getText().toString();
    }

    /**
     * The lint suppression covers the anonymous Handler below, which holds an implicit reference
     * to this activity.
     */
    @SuppressLint("HandlerLeak")
    @Override
    protected void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        changeStatus();
        BoxingImageLoader loader = new BoxingImageLoader();
        // The image loader and the cropper are registered with the picker library here, before any
        // picker can be launched from the add button.
        BoxingMediaLoader.getInstance().init(loader);
        BoxingCrop.getInstance().init(new UCropCropper());
        submitView = (TextView) findViewById(R.id.submit);
        submitView.setOnClickListener(this);
        submitView.setClickable(true);
        editContent = (EditText) findViewById(R.id.edt_fb_content);
        editContent.setFocusable(true);
        textNumberView = (TextView) findViewById(R.id.textnumber_tv);
        editContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogEventModel ev = new LogEventModel();
                ev.new_flag = 1;
                ev.block = "personal_home";
                ev.zone = "post_activity";
                ev.carrier = "text";
                ev.action = "click";
                ev.extra = null;
                ev.verify = "pcd-77";
                DogCat.getInstance().trackByEvent(ev);
            }
        });
        editContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // Caches the text for the submit and back checks and shows its length in the
                // counter.
                content = editContent.getText().toString();
                textNumberView.setText("" + content.length());
                // Submit is highlighted for more than 3 characters or at least one image; for
                // example, "abcd" highlights it and "abc" with no image greys it. The view stays
                // clickable either way, so the colour is only a hint and submit re-checks the
                // rules.
                if (content.length() > 3 || selectedMedia.size() > 0) {
                    submitView.setTextColor(Color.parseColor("#FFCD35"));
                } else {
                    submitView.setTextColor(Color.parseColor("#C9C9C9"));
                }
                submitView.setClickable(true);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        imageAdapter = new GridImageAdapter(this, imageAdapterListener);
        // Grid of three columns for the image thumbnails.
        GridLayoutManager glm = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(glm);
        // Passing the same list instance lets later appends in onActivityResult show after
        // notifyDataSetChanged.
        imageAdapter.setMedia(selectedMedia);
        imageAdapter.setMaxCount(maxImages);
        recyclerView.setAdapter(imageAdapter);

        imageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener2() {

            @Override
            public void onItemClick(int position, View vew) {

            }

            @Override
            public void onItemDelete(int pos, View v) {
                selectedMedia.size();
            }
        });

        // A Handler created without a Looper binds to the looper of the thread running initView.
        // Progress messages from the upload callbacks are therefore handled on that thread, where
        // the dialog is touched.
        progressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case progressWhat:
                        // The dialog is shown lazily on the first progress message, and not at all
                        // while the activity is finishing.
                        if (!progressDialog.isShowing()) {
                            if (!isFinishing()) {
                                progressDialog.show();
                            }
                        }
                        // The message carries the percent as a string in obj, the upload index in
                        // arg1 and the total file count in arg2.
                        String progress = (String) msg.obj;
                        int fileIndex = msg.arg1;
                        int fileNumber = msg.arg2;
                        // Messages for indexes that uploadMediaAt never registered are dropped.
                        if (fileProgress != null && fileProgress.containsKey(fileIndex)) {
                            final int prevProgress = fileProgress.get(fileIndex);
                            // Once a file's entry reaches exactly 100 it is frozen, so later
                            // reports for that index cannot lower it.
                            if (prevProgress != 100) {
                                // Parses the float string and truncates it; for example, "99.9" is
                                // stored as 99.
                                fileProgress.put(fileIndex, Double.valueOf(progress).intValue());
                            }
                            Set<Map.Entry<Integer, Integer>> entries = fileProgress.entrySet();
                            totalProgress = 0;
                            for (Integer i : fileProgress.values()) {
                                totalProgress += i;
                            }
                            // Dividing by the total file count means files not yet started count
                            // as 0. For example, 3 files at 100, 50 and 0 give 150 / 3 = 50.
                            int percent = totalProgress / fileNumber;

                            progressDialog.updateProgress(percent + "%", percent);
                            // The dialog closes only when the integer average is exactly 100. For
                            // example, 100, 100 and 99 give 299 / 3 = 99, which keeps it open.
                            if (percent == 100) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        }
                        break;
                }
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_userpage_activity_publish_dynamic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate; it fills fromSkill and fromSquare from the intent through
        // the generated injector, and navigateBack depends on them.
        ARouter.getInstance().inject(this);
    }

    /**
     * 返回按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted; every other key falls through to the default handling
        // below.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // After a successful post, the screen leaves at once without a prompt.
                if (published != null && published == true) {
                    navigateBack();
                } else
                    // 判断是否弹框提示
                    if ((selectedMedia != null && selectedMedia.size() > 0)
                            || (content != null && content.length() > 0)) {
                        AwesomeDialog.alert(this)
                                .setLayout(R.layout.dialog_close_session_tip)
                                .setGravity(Gravity.CENTER)
                                .setTextStyle(R.id.tv_title, new AwesomeDialog.TextStyle("操作提醒", "#333333", 18, 17))
                                .setTextStyle(R.id.tv_message, new AwesomeDialog.TextStyle("当前操作未保存，确认放弃？", "#999999", 16, 17))
                                .setTextStyle(R.id.tv_cancle, new AwesomeDialog.TextStyle("继续编辑", "#333333", 18, 17))
                                .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle("放弃", "#FF2A6A", 18, 17))
                                .setClickListener(R.id.tv_cancle, (dialog, which) -> {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                })
                                .setClickListener(R.id.tv_sure, (dialog, which) -> {
                                    navigateBack();
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }

                                }).create().show(getSupportFragmentManager(), "");
                        // Consuming the event stops the system's default back handling from
                        // closing the screen behind the dialog.
                        return true;
                    } else {
                        navigateBack();
                        return true;
                    }
                // Reached only from the published branch; returning true keeps the default back
                // handling from running after navigateBack.
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles the toolbar back button, which follows the same rules as the hardware back key but
     * also logs the dialog choices, and the submit button.
     */
    @Override
    protected void onClick3(View v) {
        if (v.getId() == R.id.back) {
            if (published != null && published == true) {
                navigateBack();
            } else
                // 判断是否弹框提示
                if ((selectedMedia != null && selectedMedia.size() > 0) || (content != null && content.length() > 0)) {
                    AwesomeDialog.alert(this)
                            .setLayout(R.layout.dialog_close_session_tip)
                            .setGravity(Gravity.CENTER)
                            .setTextStyle(R.id.tv_title, new AwesomeDialog.TextStyle("操作提醒", "#333333", 18, 17))
                            .setTextStyle(R.id.tv_message, new AwesomeDialog.TextStyle("当前操作未保存，确认放弃？", "#999999", 16, 17))
                            .setTextStyle(R.id.tv_cancle, new AwesomeDialog.TextStyle("继续编辑", "#333333", 18, 17))
                            .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle("放弃", "#FF2A6A", 18, 17))
                            .setClickListener(R.id.tv_cancle, (dialog, which) -> {

                                LogEventModel model = new LogEventModel();
                                model.new_flag = 1;
                                model.block = "personal_home";
                                model.zone = "post_activity_cancel_window";
                                model.carrier = "edit_again";
                                model.action = "click";
                                model.extra = null;
                                model.verify = "pcd-78";
                                DogCat.getInstance().trackByEvent(model);

                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            })
                            .setClickListener(R.id.tv_sure, (dialog, which) -> {
                                navigateBack();
                                LogEventModel model = new LogEventModel();
                                model.new_flag = 1;
                                model.block = "personal_home";
                                model.zone = "post_activity_cancel_window";
                                model.carrier = "cancel";
                                model.action = "click";
                                model.extra = null;
                                model.verify = "pcd-79";
                                DogCat.getInstance().trackByEvent(model);

                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }).create().show(getSupportFragmentManager(), "");
                } else {
                    navigateBack();
                }
        } else if (v.getId() == R.id.submit) {
            // Without a network connection, submit stops here with a toast and nothing is sent.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showNormal("无网络");
                return;
            }
            // A second tap within 1500 ms is ignored, which keeps double taps from posting twice.
            if (ClickUtil2.isFastClick(1500)) {
                return;
            }
            LogEventModel ev = new LogEventModel();
            ev.new_flag = 1;
            ev.block = "personal_home";
            ev.zone = "post_activity";
            ev.carrier = "post";
            ev.action = "click";
            ev.extra = null;
            ev.verify = "pcd-74";
            DogCat.getInstance().trackByEvent(ev);
            // 发表仅文字动态
            if (selectedMedia != null && selectedMedia.size() == 0 && content != null && content.length() > 3) {
                // Submit is disabled while the request is in flight and re-enabled in the response
                // handler.
                submitView.setClickable(false);
                Map<String, Object> param = new HashMap<>();
                param.put("content", content);
                param.put("type", 1);
                param.put("data", new ArrayList<>());
                new ApiMigrater(this)
                        .retain(ApiFactory.create(ApiServiceSY.class)
                                .addDynamic(JsonUtil2.toJson(param))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<GeneralResponse<Object>>() {
                                    @Override
                                    public void accept(GeneralResponse<Object> result) throws Exception {
                                        submitView.setClickable(true);
                                        // A server-side failure shows the server's message and
                                        // leaves the draft on screen.
                                        if (!ApiMigrater.isSuccess(result)) {
                                            ToastUtils.showNormal(result.message, 2000);
                                            return;
                                        }
                                        ApiMigrater.throwIfError(result);
                                        ToastUtils.showNormal("发布成功", 3000);
                                        // Marks the post as done so a later back press skips the
                                        // discard prompt.
                                        published = true;
                                        navigateBack();
                                    }
                                }, Throwable::printStackTrace));
                return;
            }
            // The image branch runs whether or not text was entered; the text is sent along with
            // the URLs later.
            if (selectedMedia != null && selectedMedia.size() > 0) {
                // A fresh dialog per submit, so progress from an earlier attempt is not shown on
                // it.
                progressDialog = new HorizontalProgressDialog(getActivity());
                // Off Wi-Fi, the upload waits for confirmation in a dialog; on Wi-Fi, it starts
                // immediately.
                if (!NetworkUtils.isWifiConnected()) {
                    AwesomeDialog.alert(this)
                            .setLayout(R.layout.dialog_close_session_tip)
                            .setGravity(Gravity.CENTER)
                            .setTextStyle(R.id.tv_title, new AwesomeDialog.TextStyle("上传提醒", "#333333", 18, 17))
                            .setTextStyle(R.id.tv_message, new AwesomeDialog.TextStyle("当前非WIFI-FI环境，是否继续上传？", "#999999", 16, 17))
                            .setTextStyle(R.id.tv_cancle, new AwesomeDialog.TextStyle("取消", "#333333", 18, 17))
                            .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle("上传", "#FFCD35", 18, 17))
                            .setClickListener(R.id.tv_cancle, (dialog, which) -> {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            })
                            .setClickListener(R.id.tv_sure, (dialog, which) -> {
                                // Only the first file is passed, and uploadPhoto uses it just to
                                // name the token request; every image is uploaded later by index.
                                uploadPhoto(new File(selectedMedia.get(0).getPath()));

                                LogEventModel model = new LogEventModel();
                                model.new_flag = 1;
                                model.block = "personal_home";
                                model.zone = "post_activity_post_window";
                                model.carrier = "upload";
                                model.action = "click";
                                model.extra = null;
                                model.verify = "pcd-81";
                                DogCat.getInstance().trackByEvent(model);

                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }).create().show(getSupportFragmentManager(), "");
                } else {
                    uploadPhoto(new File(selectedMedia.get(0).getPath()));
                }
            }
        }
    }

    /**
     * Requests an upload token named after the given file, then configures the upload host and
     * starts the sequential chain at index 0.
     */
    private void uploadPhoto(final File file) {
        ApiFactory.create(ApiServiceSY.class).getWSUploadToken(file.getName(), "and").subscribe(new ApiCallback<GeneralResponse<UploadWSTokenData>>() {
            @Override
            public void onSuccess(@NonNull GeneralResponse<UploadWSTokenData> uploadWSTokenDataGeneralResponse) {
                ApiMigrater.throwIfError(uploadWSTokenDataGeneralResponse);
                if (uploadWSTokenDataGeneralResponse.data != null && !TextUtils.isEmpty(uploadWSTokenDataGeneralResponse.data.uploadDomain)) {
                    // The upload domain from the response is passed to b_2.b; the else branch
                    // passes a fixed host instead when the response has no domain.
                    b_2.b(uploadWSTokenDataGeneralResponse.data.uploadDomain);
                } else {
                    String cdnUpLoad = "http://upload-host.example";
                    b_2.b(cdnUpLoad);
                }
                // Results from an earlier attempt are cleared so that the size check in
                // compressAndUpload counts only this run.
                uploadedUrls.clear();
                fileProgress.clear();
                progressStep = 100 / selectedMedia.size();
                // Starts the chain at index 0. Each later index is started from the previous
                // file's success callback, so only one upload runs at a time.
                uploadMediaAt(uploadWSTokenDataGeneralResponse.data.token, 0, selectedMedia.size());
            }
        });

    }

    /**
     * Returns without action when the list is null or the index is past its end, which ends the
     * chain.
     */
    private void uploadMediaAt(final String token, final int i, final int count) {
        if (selectedMedia == null)
            return;
        if (i >= selectedMedia.size())
            return;
        // Registering the index with 0 is what lets progressHandler accept progress messages for
        // this file.
        fileProgress.put(i, 0);
        final File file = new File(selectedMedia.get(i).getPath());// 用于wcs方式
        compressAndUpload(file, token, i, count);
    }

    /**
     * Compresses the file to a new one and uploads it with the token. On success it records the
     * URL and either posts the dynamic or moves to the next index; on progress it messages the
     * handler.
     */
    private void compressAndUpload(File file, final String token, final int i, final int fileCount) {
        try {
            AvatarUploader.uploadAvatar(this, token, new Compressor(this).compressToFile(file), new UploadCallback() {
                @Override
                public void onSuccess(int statusCode, JSONObject info) {
                    try {
                        // Uploads run one at a time, so at this point the list already holds i
                        // entries and add(i, …) appends, keeping URLs in selection order.
                        uploadedUrls.add(i, "" + info.get("url"));
                    } catch (JSONException e) {
                        ErrorHandler.showErrorResource(e, R.string.modify_photo_fail);
                        e.printStackTrace();
                    }
                    // The post is sent only when every file has a URL; for example, with 3 images
                    // this happens after the third success.
                    if (uploadedUrls.size() == fileCount) {
                        Map<String, Object> param = new HashMap<>();
                        param.put("content", content);
                        param.put("type", 1);
                        param.put("data", uploadedUrls);
                        new ApiMigrater(this).retain(ApiFactory.create(ApiServiceSY.class)
                                .addDynamic(JsonUtil2.toJson(param))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<GeneralResponse<Object>>() {
                                    @Override
                                    public void accept(GeneralResponse<Object> result) throws Exception {
                                        if (!ApiMigrater.isSuccess(result)) {
                                            ToastUtils.showNormal(result.message, 2000);
                                        } else {
                                            ApiMigrater.throwIfError(result);
                                            ToastUtils.showNormal("发布成功", 3000);
                                            published = true;
                                            navigateBack();
                                        }
                                    }
                                }, Throwable::printStackTrace));
                    } else {
                        // The next file starts only after this one succeeded; a failure ends the
                        // chain because onFailure starts nothing.
                        uploadMediaAt(token, i + 1, fileCount);
                    }
                }

                @Override
                public void onProgress(UploadProgress uploadProgress, long current, long total) {
                    // The cast to float happens before the division, so the percent keeps its
                    // fraction; for example, 512 of 2048 bytes gives "25.0".
                    String proLong = "" + (float) current / total * 100;
                    // Packs the index and file count into arg1 and arg2 so the handler can update
                    // this file's entry and average over all files.
                    Message.obtain(progressHandler, progressWhat, i, fileCount, proLong).sendToTarget();
                }

                @Override
                public void onFailure(g_2 error) {
                    // Any upload failure shows the same message and marks the post as not
                    // published; no further files are uploaded.
                    ToastUtils.showNormal("文件过大，上传失败");
                    published = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * When opened from the square, or with the skill flag set, the screen only finishes. When
     * neither flag is set, it first routes to the current user's page, then finishes.
     */
    private void navigateBack() {
        if (fromSquare) {
            finish();
        } else if (!fromSkill) {
            ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", UserInfoCache.getUid()).navigation();
        }
        this.finish();
    }

    /***
     * 沉浸式状态栏
     */
    private void changeStatus() {
        //4.4到5.1 添加沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT <= 22) {
            StatusBarUtil.setTranslucentStatus(getWindow(), true);
            StatusBarUtil.setImmersive(this);
        } else if (Build.VERSION.SDK_INT > 22) {
            Window window = getWindow();
            //设置状态栏颜色和透明度
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // The light status bar flag needs API 23, which is why this branch starts above 22;
            // below API 19 neither branch runs and the window is left unchanged.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code leaves the list and the button unchanged.
        if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            // New picks are appended after earlier ones, so repeated picking builds up one list.
            selectedMedia.addAll(Boxing.getResult(data));
            // This colour check uses more than 2 characters, while the text watcher and submit use
            // more than 3.
            if (imageAdapter.getItemCount() <= 1) {
                if (content != null && content.length() > 2) {
                    submitView.setTextColor(Color.parseColor("#FFCD35"));
                } else {
                    submitView.setTextColor(Color.parseColor("#C9C9C9"));
                }
            } else {
                submitView.setTextColor(Color.parseColor("#FFCD35"));
            }
            submitView.setClickable(true);
            imageAdapter.setMedia(selectedMedia);
            // The adapter already holds this list instance; the notify call makes the grid redraw
            // with the appended items.
            imageAdapter.notifyDataSetChanged();
        }
    }
}
