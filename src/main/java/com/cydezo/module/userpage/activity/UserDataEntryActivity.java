/*
 * Lets the user write a post, pick up to nine images, choose a service item and its price, and
 * publish them. initViews wires the views, loads the default service item into nameView,
 * priceView, skillId, price and priceUnit, and creates progressHandler. The text watcher and
 * picker results enable or disable the submit button. Submitting either publishes text alone or
 * requests an upload token, uploads each compressed image, and publishes once every image URL is
 * collected, with per-image progress kept in progressMap and summed by progressHandler. The back
 * button and back key ask before discarding unsaved text or images unless isFinished is true.
 */
package com.cydezo.module.userpage.activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.chinanetcenter.wcs.android.api.b_2;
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
import com.cydezo.module.userpage.model2.UserDataBean;
import com.cydezo.module.userpage.presenter.SharePresenter;
import com.cydezo.module.userpage.util.BoxingImageLoader;
import com.cydezo.module.userpage.util.UCropCropper;
import com.cydezo.module.userpage.view.ShareView;
import com.sh.sc.session.model.UploadWSTokenData;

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

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.User;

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
 * 资料录入：填写内容、选择图片和服务价格后提交
 */
@Route(path = "/userpage/user/dataEntry")
public class UserDataEntryActivity extends BaseCommActivity<SharePresenter> implements ShareView, View.OnClickListener {
    private static final String TAG = UserDataEntryActivity.class.getSimpleName();
    /**
     * Request code for the Boxing image picker; onActivityResult matches it to append the picked
     * images.
     */
    private static final int REQUEST_PICK_PHOTO = 23;
    /**
     * Request codes for the service item list and the price editor; each selects its own branch in
     * onActivityResult.
     */
    private static final int REQUEST_SKILL = 528;
    private static final int REQUEST_PRICE = 529;
    private final int spanCount = 4;
    private TextView textCountView;
    private TextView submitView;
    private TextView nameView;
    private TextView priceView;
    private EditText contentEdit;
    private RecyclerView recyclerView;
    private Handler progressHandler;
    private GridImageAdapter imageAdapter;
    /**
     * Selected images. Its size sets the picker's remaining count, chooses the submit path, and
     * gives the number of uploads and the progress divisor.
     */
    private List<BaseMedia> mediaList = new ArrayList<>();
    /**
     * Server URLs of uploaded images, stored at each image's index; the final publish fires when
     * its size equals the number of images.
     */
    private List<String> uploadUrls = new ArrayList<>();
    /**
     * Mirror of the edit text, refreshed on every text change; null until the first change.
     */
    private String content;
    /**
     * Null until a publish succeeds (true) or an upload fails (false); the back handling treats
     * only true as finished, so null and false both lead to the unsaved-changes check.
     */
    private Boolean isFinished;
    /**
     * Sent with every publish; stays empty unless the default-skill request or the skill list
     * fills it.
     */
    private String skillId = "";
    /**
     * Sent with every publish; 0 until the default skill or an editor result sets it, and editor
     * results only replace it with a positive value.
     */
    private int price;
    /**
     * Unit text used when the price editor's result is formatted into priceView; the default-skill
     * response replaces it.
     */
    private String priceUnit = "首";

    /**
     * Upload index to last reported percent; cleared and seeded with 0 for every image on each
     * token response, and read by progressHandler to compute the overall percent.
     */
    Map<Integer, Integer> progressMap = new LinkedHashMap<>();
    /**
     * Set in uploadPhoto to 100 divided by the image count with integer division, so three images
     * give 33.
     */
    private int fileProgress;
    /**
     * Sum of all per-image percents, recomputed from zero on every progress message.
     */
    private int totalProgress;
    /**
     * Created anew on each image submit, before any upload starts, and shown by progressHandler on
     * the first progress message.
     */
    private HorizontalProgressDialog progressDialog;

    /**
     * Tapping the add tile logs an analytics event, asks for storage permission and, if granted,
     * opens the multi-image picker.
     */
    private GridImageAdapter.OnAddClickListener addClickListener = new GridImageAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            // 选择图片
            LogEventModel model = new LogEventModel();
            model.new_flag = 1;
            model.block = "personal_home";
            model.zone = "post_activity";
            model.carrier = "add";
            model.action = "click";
            model.extra = null;
            model.verify = "pcd-75";
            DogCat.getInstance().trackByEvent(model);
            // The picker opens only when permission is granted; a refusal only shows a toast.
            getRxPermissions().request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                if (aBoolean) {
                    BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG);
                    // The picker limit is 9 minus the adapter's item count plus one; an adapter
                    // with 4 items allows 6 more, and the single-item branch gives the same 9 the
                    // formula would.
                    if (imageAdapter.getItemCount() == 1) {
                        config.withMaxCount(9).withMediaPlaceHolderRes(R.drawable.module_userpage_dynamic_bg).withAlbumPlaceHolderRes(R.drawable.module_userpage_dynamic_bg);
                    } else {
                        config.withMaxCount(9-imageAdapter.getItemCount() + 1).withMediaPlaceHolderRes(R.drawable.module_userpage_dynamic_bg).withAlbumPlaceHolderRes(R.drawable.module_userpage_dynamic_bg);
                    }
                    // The picker's result comes back to onActivityResult with REQUEST_PICK_PHOTO.
                    Boxing.of(config)
                            .withIntent(UserDataEntryActivity.this, BoxingActivity.class)
                            .start(UserDataEntryActivity.this, REQUEST_PICK_PHOTO);
                    // Returning here keeps the permission toast below for the refused case only.
                    return;
                }
                ToastUtils.showNormal(getApplicationContext(), "没有读写外部存储权限, 请在设置中打开");
            });
        }
    };

    private int maxImageCount =  9;

    /**
     * Below KitKat nothing changes. From KitKat to Lollipop MR1 the status bar is made translucent
     * with padding added for it. Above Lollipop MR1 the bar becomes transparent with dark icons
     * and content drawn beneath it. The light-status-bar flag needs Marshmallow, which is exactly
     * the last branch.
     */
    private void changeStatus() {
        // 状态栏透明和间距处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtil.setTranslucentStatus(getWindow(), true);
            StatusBarUtil.applyStatusBarPadding(this);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            Window window = getWindow();
            //清除透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // setStatusBarColor only takes effect while the translucent flag is cleared and the
            // draws-system-bar-backgrounds flag is set, so both flag changes must come before it.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
            //浅色状态栏，内容延伸到状态栏下
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }


    /**
     * The file argument only supplies the name for the token request; on success every image in
     * mediaList is uploaded with the one returned token.
     */
    private void uploadPhoto(File file) {
        // 获取上传Token后逐个上传图片
        ApiFactory.create(ApiServiceSY.class)
                .getWSUploadToken(file.getName(), "and")
                .subscribe(new ApiCallback<GeneralResponse<UploadWSTokenData>>() {
                    @Override
                    public void onError(Throwable error) {
                        // A token failure only shows a toast; no upload starts and the user must
                        // tap submit again.
                        super.onError(error);
                        ToastUtils.showNormal("提交失败，请稍后再试");
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<UploadWSTokenData> uploadToken) {
                        ApiMigrater.throwIfError(uploadToken);
                        // The response's upload domain goes to b_2.b when present and non-empty;
                        // otherwise a fixed fallback address does.
                        if(uploadToken.data!=null && !TextUtils.isEmpty(uploadToken.data.uploadDomain)){
                            b_2.b(uploadToken.data.uploadDomain);
                        }else {
                            b_2.b("http://upload.example");
                        }

                        // Clearing both lists before the loop makes a repeated submit start from
                        // empty URLs and zero progress.
                        uploadUrls.clear();
                        progressMap.clear();
                        fileProgress = 100 / mediaList.size();
                        for (int i = 0; i < mediaList.size(); i++) {
                            // Seeding each index with 0 lets progressHandler's containsKey check
                            // accept that image's reports; the index is also passed on so its URL
                            // lands in the matching slot.
                            progressMap.put(i,0);
                            uploadFile(new File(mediaList.get(i).getPath()), uploadToken.data.token, i, mediaList.size());
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_userpage_activity_data_entry;
    }


    /**
     * Handles the back button, submit, the service-item label and the price label by view id.
     */
    @Override
    protected void handleClick(View v) {
        if (v.getId() == R.id.back) {
            // Once a publish has succeeded, back closes the page without asking.
            if (isFinished != null && isFinished) {
                finish();
                return;
            }
            // Unsaved means at least one image or non-empty text; && binds tighter than ||, so
            // either condition alone triggers the dialog.
            if (mediaList != null && mediaList.size() > 0 || content != null && content.length() > 0) {

                AwesomeDialog.alert(UserDataEntryActivity.this)
                        .setLayout(R.layout.dialog_close_session_tip)
                        .setGravity(Gravity.CENTER)
                        .setTextStyle(R.id.tv_title,  new AwesomeDialog.TextStyle("操作提醒", "#333333", 18, 17))
                        .setTextStyle(R.id.tv_message, new AwesomeDialog.TextStyle("当前操作未保存，确认放弃？", "#999999", 16, 17))
                        .setTextStyle(R.id.tv_cancle, new AwesomeDialog.TextStyle("继续编辑", "#333333", 18, 17))

                        .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle("放弃", "#FF2A6A", 18, 17))
                        .setClickListener(R.id.tv_cancle, (dialog, position) -> {
                            // "Continue editing" only logs the tap and closes the dialog, leaving
                            // the page as it was.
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
                        .setClickListener(R.id.tv_sure, (dialog, position) -> {

                            // "Discard" finishes the page first, then logs the tap and closes the
                            // dialog.
                            finish();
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
                        })
                        .create().show(getSupportFragmentManager(), "");

                return;
            }

            // Nothing was entered, so the page closes without a dialog.
            finish();
            return;
        }
        if (v.getId() == R.id.submit) {
            // When ClickUtil2.isFastClick(1500) reports a fast click, the tap is dropped so a
            // quick second tap does not start a second publish.
            if(ClickUtil2.isFastClick(1500)){
                return;
            }
            LogEventModel model = new LogEventModel();
            model.new_flag = 1;
            model.block = "personal_home";
            model.zone = "post_activity";
            model.carrier = "post";
            model.action = "click";
            model.extra = null;
            model.verify = "pcd-74";
            DogCat.getInstance().trackByEvent(model);
            //path: 图片本地路径  url:上传服务器返回的路径
            if (mediaList != null && mediaList.size() == 0 && content != null && content.length() > 3) {
                // Submit stays unclickable until the response arrives, when it is re-enabled.
                submitView.setClickable(false);

                // Text is published with an empty image field, together with the current price and
                // skill id.
                new ApiMigrater(this).retain(ApiFactory.create(ApiServiceSY.class)
                        .addBeibeiWithPrice(content,"",this.price,this.skillId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<GeneralResponse<Object>>() {
                            @Override
                            public void accept(GeneralResponse<Object> response) throws Exception {
                                submitView.setClickable(true);

                                // A failed response shows the server message and keeps the page
                                // open so the user can retry.
                                if (!ApiMigrater.isSuccess(response)) {
                                    ToastUtils.showNormal(response.message, 2000);

                                    return;
                                }
                                ApiMigrater.throwIfError(response);

                                ToastUtils.showNormal("发布成功", 3000);

                                // isFinished is set before finish so any back press still pending
                                // closes without the dialog.
                                isFinished = true;
                                finish();
                            }
                        }, Throwable::printStackTrace));
            } else if (mediaList != null && mediaList.size() > 0) {

                // The dialog must exist before uploads begin because progressHandler shows and
                // updates it.
                progressDialog = new HorizontalProgressDialog(getActivity());

                // Offline, a toast is shown and nothing is uploaded; on mobile data the upload
                // waits for confirmation; on Wi-Fi it starts at once.
                if (NetworkUtils.isConnected()) {
                    if(!NetworkUtils.isWifiConnected()){
                        AwesomeDialog.alert(UserDataEntryActivity.this)
                                .setLayout(R.layout.dialog_close_session_tip)
                                .setGravity(Gravity.CENTER)
                                .setTextStyle(R.id.tv_title,  new AwesomeDialog.TextStyle("上传提醒", "#333333", 18, 17))
                                .setTextStyle(R.id.tv_message, new AwesomeDialog.TextStyle("当前非WIFI-FI环境，是否继续上传？", "#999999", 16, 17))
                                .setTextStyle(R.id.tv_cancle, new AwesomeDialog.TextStyle("取消", "#333333", 18, 17))
                                .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle("上传", "#FFCD35", 18, 17))
                                .setClickListener(R.id.tv_cancle, (dialog, position) -> {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                })
                                .setClickListener(R.id.tv_sure, (dialog, position) -> {
                                    // Only the first image is passed, and only its name is used
                                    // for the token; uploadPhoto then uploads all images.
                                    uploadPhoto(new File(mediaList.get(0).getPath()));
                                    LogEventModel upload = new LogEventModel();
                                    upload.new_flag = 1;
                                    upload.block = "personal_home";
                                    upload.zone = "post_activity_post_window";
                                    upload.carrier = "upload";
                                    upload.action = "click";
                                    upload.extra = null;
                                    upload.verify = "pcd-81";
                                    DogCat.getInstance().trackByEvent(upload);
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                })
                                .create().show(getSupportFragmentManager(), "");
                    } else {
                        uploadPhoto(new File(mediaList.get(0).getPath()));

                    }
                } else {
                    ToastUtils.showNormal("提交失败，请稍后再试");
                }
            }
        } else if (v.getId() == R.id.data_entry_name) {
            // 跳转到服务类型选择页面
            Intent intent = new Intent(this, UserSkillsListActivity.class);
            // The chosen item comes back in the REQUEST_SKILL branch of onActivityResult.
            startActivityForResult(intent, REQUEST_SKILL);
        } else if (v.getId() == R.id.data_entry_price) {
            // 跳转到价格编辑页面
            Intent intent = new Intent(this, UserSkillPirceEditActivity.class);
            // The current price goes to the editor as the "price" extra; the edited value comes
            // back under the same key.
            intent.putExtra("price", price);
            startActivityForResult(intent, REQUEST_PRICE);
        }
    }


    /**
     * Reads the live edit field rather than the cached content field.
     */
    @Override
    public String getShareContent() {
        return contentEdit.getText().toString();
    }

    /**
     * Sets up the status bar, the picker's image loader and cropper, the views and listeners, the
     * default-skill request, the image grid and progressHandler.
     */
    @Override
    @SuppressLint("HandlerLeak")
    protected void initViews() {
        findViewById(R.id.back).setOnClickListener(this);

        changeStatus();
        BoxingImageLoader imageLoader = new BoxingImageLoader();
        // The Boxing loader and cropper singletons are initialised here, before the add tile can
        // open the picker.
        BoxingMediaLoader.getInstance().init(imageLoader);
        BoxingCrop.getInstance().init(new UCropCropper());

        submitView = (TextView) findViewById(R.id.submit);
        submitView.setOnClickListener(this);
        submitView.setClickable(true);

        contentEdit = (EditText) findViewById(R.id.edt_fb_content);
        contentEdit.setFocusable(true);
        textCountView = (TextView) findViewById(R.id.textnumber_tv);
        nameView = (TextView)findViewById(R.id.data_entry_name);
        priceView = (TextView)findViewById(R.id.data_entry_price);
        nameView.setOnClickListener(this);
        priceView.setOnClickListener(this);
        // The default-skill response fills the name label, the price label, priceUnit, skillId and
        // price; when data or its list is null, those keep their defaults.
        ApiMigrater migrater = new ApiMigrater(this);
        migrater.retain(ApiFactory.create(ApiServiceSY.class).getDefaultSkill().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GeneralResponse<UserDataBean>>() {
                    @Override
                    public void accept(GeneralResponse<UserDataBean> stringGeneralResponse) throws Exception {

                        if (stringGeneralResponse.data != null && stringGeneralResponse.data.list != null) {
                            nameView.setText(stringGeneralResponse.data.list.name);
                            // A price of 50 gives a label such as "50钻石/" followed by the unit.
                            priceView.setText(stringGeneralResponse.data.list.price + "钻石/" + stringGeneralResponse.data.list.unit);
                            priceUnit = stringGeneralResponse.data.list.unit;
                            // config_id is turned into a string and becomes the skill id sent with
                            // every publish.
                            skillId = String.valueOf(stringGeneralResponse.data.list.config_id);
                            price = stringGeneralResponse.data.list.price;
                        }

                    }
                }, Throwable::printStackTrace));
        // A tap on the text field only logs an analytics event.
        contentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogEventModel model = new LogEventModel();
                model.new_flag = 1;
                model.block = "personal_home";
                model.zone = "post_activity";
                model.carrier = "text";
                model.action = "click";
                model.extra = null;
                model.verify = "pcd-77";
                DogCat.getInstance().trackByEvent(model);
            }
        });

        // Only onTextChanged acts; the other two callbacks are empty.
        contentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // content is refreshed on every change so the back and submit checks see the
                // current text.
                content = contentEdit.getText().toString();
                textCountView.setText(content.length() + "");
                // Submit is styled as active and made clickable only when there is text and at
                // least one image; otherwise it is styled inactive and made unclickable.
                if(mediaList!=null && content.length()>0 && mediaList.size()>0){
                    submitView.setTextColor(Color.parseColor("#222222"));
                    submitView.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.module_userpage_user_data_entry_select_bg));
                    submitView.setClickable(true);

                }else {
                    submitView.setTextColor(Color.parseColor("#ffffff"));
                    submitView.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.module_userpage_user_data_entry_bg));
                    submitView.setClickable(false);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });


        //列表初始化
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        imageAdapter = new GridImageAdapter(this,
                addClickListener);
        // The image grid uses three columns.
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(manager);

        imageAdapter.setMedia(mediaList);
        imageAdapter.setMaxCount(maxImageCount);
        recyclerView.setAdapter(imageAdapter);
        // When the list is empty after a tap, submit is made inactive and unclickable; a non-empty
        // list leaves it unchanged.
        imageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int position, View v) {
                if (mediaList != null) {
                    if (mediaList.size() > 0) {

                    } else {
                        submitView.setTextColor(Color.parseColor("#ffffff"));
                        submitView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.module_userpage_user_data_entry_bg));
                        submitView.setClickable(false);
                    }
                }
            }

            @Override
            public void onItemDelete(int position, View v) {
                int mMediaSize = mediaList.size();

            }
        });
        // Created on the main thread, so progress messages posted from upload callbacks update the
        // dialog on the UI thread. Code 4 carries the image index in arg1, the image count in arg2
        // and the percent as a string in obj.
        progressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 4:
                        // The dialog appears on the first progress message unless the page is
                        // finishing.
                        if (!progressDialog.isShowing() && !isFinishing()) {
                            progressDialog.show();
                        }
                        String progress = (String) msg.obj;
                        int index = msg.arg1;
                        int filesize = msg.arg2;
                        // Reports for indexes not seeded by uploadPhoto are ignored.
                        if (progressMap != null && progressMap.containsKey(index)) {
                            // Once an image reaches 100 its value is frozen, so a late lower
                            // report cannot reduce it.
                            if (progressMap.get(index) != 100) {
                                // The percent string is parsed and truncated: "37.5" becomes 37.
                                progressMap.put(index, Double.valueOf(progress).intValue());
                            }

                            Set<Map.Entry<Integer, Integer>> set = progressMap.entrySet();
                            totalProgress = 0;
                            for (Integer value : progressMap.values()) {
                                totalProgress += value;
                            }
                            // The overall percent is the average per image: three images at 100,
                            // 50 and 0 give 150 / 3 = 50. The dialog closes only when the average
                            // is exactly 100.
                            int p = totalProgress / filesize;
                            progressDialog.updateProgress(p + "%", p);
                            if (p == 100 && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                        break;
                }

            }
        };
    }

    /**
     * Applies the picker, price editor and service-item results to the page state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK) {
            // Picked images are appended, so repeated picks add to the existing selection.
            mediaList.addAll(Boxing.getResult(data));
            // Submit becomes active only when the adapter reports more than one item and text is
            // present; otherwise it is made inactive.
            if(imageAdapter.getItemCount()>1&& content!=null && content.length()>0){
                submitView.setTextColor(Color.parseColor("#222222"));
                submitView.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.module_userpage_user_data_entry_select_bg));
                submitView.setClickable(true);
            }else {
                submitView.setTextColor(Color.parseColor("#ffffff"));
                submitView.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.module_userpage_user_data_entry_bg));
                submitView.setClickable(false);
            }

            // The adapter is given the updated list and redrawn so the new thumbnails appear.
            imageAdapter.setMedia(mediaList);
            imageAdapter.notifyDataSetChanged();

        } else if (requestCode == REQUEST_PRICE && data != null) {
            // Only a positive "price" extra replaces price; the label uses the stored priceUnit.
            int tempPrice = data.getExtras().getInt("price");
            if (priceView != null&&tempPrice>0) {
                this.price = tempPrice;
                priceView.setText(String.format("%s钻石/%s", tempPrice,priceUnit));
            }
        } else if (requestCode == REQUEST_SKILL && data != null) {
            // 修改服务项目名称
            skillId = data.getStringExtra("params_skill_id");
            // The name label changes only when the returned name is non-empty.
            String skillName = data.getStringExtra("params_skill_name");
            String unit = data.getStringExtra("params_skill_unit");
            // A missing price extra reads as 0, which leaves price and its label unchanged.
            int tPrice = data.getIntExtra("params_skill_price",0);
            if (nameView != null && !TextUtils.isEmpty(skillName)) {
                nameView.setText(skillName);
            }

            // 修改服务项目价格
            if(priceView!=null&&tPrice>0){
                // A positive returned price replaces price, and the label is formatted with the
                // unit returned alongside it.
                this.price = tPrice;
                priceView.setText(String.format("%s钻石/%s",tPrice,unit));
            }
        }
    }


    /**
     * Compresses one image and uploads it; count is the image's index and filesize the total image
     * count, both passed through to the progress messages and the final publish check.
     */
    private void uploadFile(File file, String token, int count, int filesize) {
        try {
            Compressor compressor = new Compressor(this);
            AvatarUploader.uploadAvatar(this, token, compressor.compressToFile(file), new d.e.a.a.f.a_2() {
                @Override
                public void onSuccess(int i, JSONObject jsonObject) {
                    try {
                        // The response's "url" is stored at the image's index so the URL order
                        // follows the selection order; on a JSON error a failure message is shown
                        // and no URL is added, so the publish below does not fire.
                        uploadUrls.add(count, jsonObject.get("url") + "");
                    } catch (JSONException e) {
                        ErrorHandler.showErrorResource(e, R.string.modify_photo_fail);
                        e.printStackTrace();
                    }
                    // The publish fires on the success that brings the URL count to the image
                    // count: with three images, the third success publishes.
                    if (uploadUrls.size() == filesize) {
                        Map<Object, Object> vars = new HashMap<>();
                        vars.put("content", content);
                        vars.put("type", 1);
                        vars.put("data", uploadUrls);

                        // The URL list is serialised to JSON with JsonUtil2 and published with the
                        // text, price and skill id.
                        new ApiMigrater(this).retain(ApiFactory.create(ApiServiceSY.class).addBeibeiWithPrice(content,JsonUtil2.toJson(uploadUrls),price, skillId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<GeneralResponse<Object>>() {
                                    @Override
                                    public void accept(GeneralResponse<Object> response) throws Exception {
                                        // A failed publish shows the server message and keeps the
                                        // page open.
                                        if (!ApiMigrater.isSuccess(response)) {
                                            ToastUtils.showNormal(response.message, 2000);

                                            return;
                                        }
                                        ApiMigrater.throwIfError(response);

                                        ToastUtils.showNormal("提交成功", 3000);

                                        // The user profile is refreshed into UserInfoCache without
                                        // waiting; navigation and finish below happen straight
                                        // away.
                                        ApiFactory.create(ApiServiceSY.class).getMyUserInfo()
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new ApiCallback<GeneralResponse<User>>() {
                                                    @Override
                                                    public void onSuccess(@NonNull GeneralResponse<User> response) {
                                                        ApiMigrater.throwIfError(response);
                                                        UserInfoCache.saveUser(response.data);
                                                    }
                                                });
                                        // After a successful publish the review page is opened,
                                        // isFinished is set and this page closes.
                                        ARouter.getInstance().build("/userpage/user/review").navigation();
                                        isFinished = true;
                                        finish();
                                    }
                                }, Throwable::printStackTrace));
                    }
                }

                @Override
                public void onProgress(d.e.a.a.e.d_2 task, long current, long total) {
                    // The percent is a float: 512 of 2048 bytes gives 25.0, sent as the string
                    // "25.0".
                    float percent = (float) current / (float) total * 100;
                    // Code 4 matches progressHandler's case; arg1 and arg2 carry the index and the
                    // image count.
                    Message msg = Message.obtain(progressHandler, 4, count, filesize, percent + "");
                    msg.sendToTarget();
                }

                @Override
                public void onFailure(com.chinanetcenter.wcs.android.entity.g_2 wsError) {
                    // Every upload failure shows the file-too-large message, and isFinished
                    // becomes false so back still asks before discarding.
                    ToastUtils.showNormal("文件过大，上传失败");

                    isFinished = false;
                }
            });
        } catch (Exception e) {
            // Errors from compression or starting the upload are only printed; no message is
            // shown.
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ARouter injection runs after super.onCreate.
        ARouter.getInstance().inject(this);
    }

    /**
     * Gives the hardware back key the same decision as the back button, without the analytics
     * events, and always consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFinished != null && isFinished) {
                finish();
                return true;
            }
            if (mediaList != null && mediaList.size() > 0 || content != null && content.length() > 0) {

                AwesomeDialog.alert(UserDataEntryActivity.this)
                        .setLayout(R.layout.dialog_close_session_tip)
                        .setGravity(Gravity.CENTER)
                        .setTextStyle(R.id.tv_title,  new AwesomeDialog.TextStyle("操作提醒", "#333333", 18, 17))
                        .setTextStyle(R.id.tv_message, new AwesomeDialog.TextStyle("当前操作未保存，确认放弃？", "#999999", 16, 17))
                        .setTextStyle(R.id.tv_cancle, new AwesomeDialog.TextStyle("继续编辑", "#333333", 18, 17))
                        .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle("放弃", "#FF2A6A", 18, 17))
                        .setClickListener(R.id.tv_cancle, (dialog, position) -> {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        })
                        .setClickListener(R.id.tv_sure, (dialog, position) -> {
                            finish();
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        })
                        .create().show(getSupportFragmentManager(), "");

                return true;
            }
            finish();
            return true;
        }
        // Keys other than back go to the default handling.
        return super.onKeyDown(keyCode, event);

    }
}
