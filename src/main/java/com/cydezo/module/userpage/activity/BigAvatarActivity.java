/*
 * Shows a user's avatar from the intent's URI and, in edit mode, replaces it through a chain. The
 * camera or gallery method asks for permissions and starts an activity, onActivityResult routes
 * each result by request code into crop, and the crop result goes to uploadAvatar. That upload
 * fetches a token, sends the file, then submitAvatarUrl stores the returned URL on the profile.
 * avatarUploadEnabled is cleared for the chain and set again in each failure callback and on final
 * success. DogCat logs one event on resume and another on pause.
 */
package com.cydezo.module.userpage.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.activity.BindableActivity;
import com.cydezo.biz.strategy.navigation.IntentKeys;
import com.cydezo.biz.strategy.upload.AvatarUploader;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.FileUtil2;
import com.cydezo.lib.util.PhotoUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.userpage.ApiServiceSY;
import com.cydezo.module.userpage.R;
import com.cydezo.module.userpage.databinding.ModuleUserpageActivityBigAvatarBinding;
import com.sh.sc.session.model.UploadWSTokenData;

import org.json.JSONObject;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * 头像大图: a user's avatar at full size. Opened for one's own page (BigAvatar:edit) it takes a new
 * avatar from the camera or the gallery and uploads it the way ProfileEditActivity does.
 */
@Route(path = "/userpage/big/avatar")
public class BigAvatarActivity extends BindableActivity<ModuleUserpageActivityBigAvatarBinding> {
    /**
     * Distinct codes let onActivityResult tell the gallery, camera and crop results apart.
     */
    private static final int REQUEST_PICK_GALLERY = 3001;
    private static final int REQUEST_CAMERA = 3002;
    private static final int REQUEST_CROP = 3003;

    /**
     * False while a new avatar uploads; the camera and gallery buttons wait for it.
     */
    public final ObservableBoolean avatarUploadEnabled = new ObservableBoolean(true);
    /**
     * Null or empty when the intent carries no URI; then no image is loaded and previewImage does
     * nothing.
     */
    private String avatarUri;
    private boolean edit;
    /**
     * Both are named in onViewBound from one timestamp. The camera writes into cameraFile and the
     * cropper into cropFile, and onActivityResult reads them back, so both must be set before any
     * result arrives.
     */
    private File cameraFile;
    private File cropFile;

    static void fillLeaveEvent(LogEventModel model) {
        model.category = "page";
        model.eventType = "leave";
    }

    static void buildViewParams(LogEventModel model) {
        model.category = "page";
        model.eventType = "view";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_userpage_activity_big_avatar;
    }

    @Override
    protected void onViewBound() {
        avatarUri = getIntent().getStringExtra(IntentKeys.UserExtras.bigAvatarUri);
        edit = getIntent().getBooleanExtra(IntentKeys.UserExtras.bigAvatarEdit, false);
        // For example, a stamp of 123 gives 123avatar_temp.png and 123avatar_temp_crop.png, so
        // each opening of the page uses fresh temp names.
        String stamp = String.valueOf(System.currentTimeMillis());
        cameraFile = new File(FileUtil2.getTempDir(this), stamp + "avatar_temp.png");
        cropFile = new File(FileUtil2.getTempDir(this), stamp + "avatar_temp_crop.png");
        // Hands this activity to the binding so the layout can reach its public members.
        binding.setActivity(this);
        if (!TextUtils.isEmpty(avatarUri)) {
            ImageLoader3.loadWithPlaceholder(Uri.parse(avatarUri), R.drawable.img_default_avatar, binding.avatarImage);
        }
    }

    public boolean isEdit() {
        return edit;
    }

    public void takePhoto() {
        // The camera opens only on a granted result and writes the photo into cameraFile, which is
        // why the REQUEST_CAMERA branch ignores the result's intent data.
        getRxPermissions().request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                PhotoUtil.openCamera(this, REQUEST_CAMERA, cameraFile);
            } else {
                ToastUtils.showNormal(getApplicationContext(), "没有相机权限, 请在设置中打开");
            }
        });
    }

    public void pickImageFromGallery() {
        // Only storage permission is asked here; the picked image comes back as intent data for
        // REQUEST_PICK_GALLERY.
        getRxPermissions().request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                PhotoUtil.openAlbum(this, REQUEST_PICK_GALLERY);
            } else {
                ToastUtils.showNormal(getApplicationContext(), "没有读写外部存储权限, 请在设置中打开");
            }
        });
    }

    /**
     * Hands the full-size avatar to the system's image viewer.
     */
    public void previewImage() {
        if (TextUtils.isEmpty(avatarUri)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(avatarUri), "image/*");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showNormal(getApplicationContext(), "没有可以查看图片的应用");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results stop here, so a cancelled crop uploads nothing and leaves
        // avatarUploadEnabled as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PICK_GALLERY) {
            // An empty path from the gallery result skips both the crop and the upload.
            String path = PhotoUtil.getImagePath(this, data);
            if (!TextUtils.isEmpty(path)) {
                crop(new File(path));
            }
        } else if (requestCode == REQUEST_CAMERA) {
            crop(cameraFile);
        } else if (requestCode == REQUEST_CROP) {
            // Uploads the file the cropper wrote, not the source picture.
            uploadAvatar(cropFile);
        }
    }

    /**
     * Without a cropper on the device the picture is uploaded uncropped.
     */
    private void crop(File source) {
        try {
            PhotoUtil.cropImage(this, source, cropFile, REQUEST_CROP);
        } catch (ActivityNotFoundException e) {
            uploadAvatar(source);
        }
    }

    private void uploadAvatar(File photo) {
        // Cleared before the token request. It stays cleared until a failure callback, or
        // submitAvatarUrl's success, sets it back.
        avatarUploadEnabled.set(false);
        // The token is requested with the file's name and the fixed platform string "and". The
        // response's data carries the upload domain and the token used next.
        ApiFactory.create(ApiServiceSY.class)
                .getWSUploadToken(photo.getName(), "and")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<UploadWSTokenData>>() {
                    @Override
                    public void onSuccess(GeneralResponse<UploadWSTokenData> response) {
                        ApiMigrater.throwIfError(response);
                        // A non-empty uploadDomain from the response is passed on; otherwise a
                        // fixed default domain is passed instead.
                        if (response.data != null && !TextUtils.isEmpty(response.data.uploadDomain)) {
                            com.chinanetcenter.wcs.android.api.b_2.b(response.data.uploadDomain);
                        } else {
                            com.chinanetcenter.wcs.android.api.b_2.b("http://upload.example");
                        }
                        // Sends the photo with the token. A success passes the returned URL on,
                        // and a failure sets the buttons back and shows the fail text.
                        AvatarUploader.uploadAvatar(BaseApplication.getContext(), response.data.token, photo, new d.e.a.a.f.a_2() {
                            @Override
                            public void onFailure(com.chinanetcenter.wcs.android.entity.g_2 error) {
                                avatarUploadEnabled.set(true);
                                ToastUtils.showNormal(getApplicationContext(), R.string.modify_avatar_fail);
                            }

                            @Override
                            public void onSuccess(int status, JSONObject result) {
                                // optString returns an empty string when the result has no "url"
                                // key, and that value is submitted as is.
                                submitAvatarUrl(photo, result.optString("url"));
                            }
                        });
                    }

                    @Override
                    public void onFail(Throwable e) {
                        avatarUploadEnabled.set(true);
                        ErrorHandler.showErrorResource(e, R.string.modify_avatar_fail);
                    }
                });
    }

    private void submitAvatarUrl(File photo, String avatarUrl) {
        // Only the avatar argument is set; every other profile argument is null.
        ApiFactory.create(ApiServiceSY.class)
                .modifyUserInfo(null, avatarUrl, null, null, null, null, null, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<Object>>() {
                    @Override
                    public void onSuccess(GeneralResponse<Object> response) {
                        ApiMigrater.throwIfError(response);
                        avatarUploadEnabled.set(true);
                        // Shows the local file that was just uploaded rather than loading the URL
                        // again.
                        ImageLoader3.load(Uri.fromFile(photo), binding.avatarImage);
                        showToast("上传头像成功，请等待审核");
                    }

                    @Override
                    public void onFail(Throwable e) {
                        avatarUploadEnabled.set(true);
                        ErrorHandler.showErrorResource(e, R.string.modify_avatar_fail);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        DogCat.getInstance().trackByEvent(new LogEventModel(), BigAvatarViewEvent.INSTANCE);
    }

    @Override
    protected void onPause() {
        // Logged on every pause, pairing with the event logged in onResume.
        DogCat.getInstance().trackByEvent(new LogEventModel(), BigAvatarTrack.INSTANCE);
        super.onPause();
    }
}
