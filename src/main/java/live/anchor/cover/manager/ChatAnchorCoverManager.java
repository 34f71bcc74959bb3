/*
 * Runs the chat-room cover flow: picker, permissions and crop work as in the plain cover manager,
 * but the state comes from AnchorCoverApi and the upload takes another route. After the crop
 * returns and storage permission is granted, the file is decoded and compressed on an IO thread.
 * An upload token is then fetched for the compressed file, the file is sent through
 * AvatarUploader, and the returned url is submitted with addCover, after which the status is
 * refetched. The host activity must forward results to onActivityResult, and cameraFile, cropFile
 * and coverState are shared across these callbacks.
 */
package live.anchor.cover.manager;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.chinanetcenter.wcs.android.api.b_2;
import com.chinanetcenter.wcs.android.entity.g_2;
import com.cydezo.biz.anchor.dialog.AnchorCoverStandardDialog;
import com.cydezo.biz.anchor.dialog.PicChoiceTypeDialog;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.activity.BaseActivity;
import com.cydezo.biz.core.model.ChatAnchorCoverState;
import com.cydezo.biz.strategy.upload.AvatarUploader;
import com.cydezo.lib.util.FileUtil2;
import com.cydezo.lib.util.PhotoUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.lib.util.ToastUtils;
import com.sh.sc.friend.model.UploadWSTokenData;
import com.tbruyelle.rxpermissions3.RxPermissions;

import live.anchor.cover.AnchorCoverApi;
import live.anchor.cover.AnchorCoverUploadApi;
import live.anchor.cover.ChatAnchorCoverView;

import io.reactivex.Observable;

import java.io.File;

import la.shanggou.live.models.data.AnchorCoverUrl;

import org.json.JSONException;
import org.json.JSONObject;

import tv.fennevel.api.impl.ApiException;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.rx.ResponseSubscriber;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.BaseViewModel;

public final class ChatAnchorCoverManager {
    private static final String TAG = "AnchorManager";

    /**
     * Status codes read from ChatAnchorCoverState.status: 0 means no cover, 1 under review, 2
     * passed and 3 failed.
     */
    public static final int STATUS_NONE = 0;

    public static final int STATUS_VERIFYING = 1;

    public static final int STATUS_PASSED = 2;

    public static final int STATUS_FAILED = 3;

    /**
     * Request codes that onActivityResult uses to tell album, camera and crop results apart.
     */
    private static final int REQUEST_ALBUM = 3001;

    private static final int REQUEST_CAMERA = 3002;

    private static final int REQUEST_CROP = 3003;

    /**
     * Created on first show and reused after that.
     */
    private AnchorCoverStandardDialog standardDialog;

    private PicChoiceTypeDialog picChoiceDialog;

    private FragmentActivity activity;

    /**
     * Last fetched chat cover state; it stays null until a fetch returns data, and while it is
     * null the click handler does not block.
     */
    private ChatAnchorCoverState coverState;

    private ChatAnchorCoverView coverView;

    /**
     * Fixed cache-directory file that the camera writes into and that the camera branch later
     * crops from.
     */
    private File cameraFile;

    /**
     * Assigned on the album or camera result and read on the crop result.
     */
    private File cropFile;

    public ChatAnchorCoverManager(FragmentActivity activity, ChatAnchorCoverView coverView) {
        // Null arguments are rejected before init, which already issues the status request.
        if (activity == null || coverView == null)
            throw new IllegalArgumentException("AnchorManager constructor params is null !");
        this.activity = activity;
        this.coverView = coverView;
        init();
    }

    /**
     * 请求相册权限, 因为使用的是外部存储
     */
    private void requestAlbumPermission() {
        // Only write storage access is requested before the album opens.
        new RxPermissions(activity).request(WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        PhotoUtil.openAlbum(activity, REQUEST_ALBUM);
                    } else {
                        ToastUtils.showNormal(activity, "没有读写外部存储权限, 请在设置中打开");
                    }
                });
    }

    /**
     * 请求相机权限, 因为打开相机不仅需要相机权限, 还需要存储权限
     */
    private void requestCameraPermission() {
        // The camera needs all three permissions; RxPermissions emits true only if every one of
        // them is granted.
        new RxPermissions(activity).request(CAMERA,
                WRITE_EXTERNAL_STORAGE,
                READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        PhotoUtil.openCamera(activity, REQUEST_CAMERA, cameraFile);
                    } else {
                        ToastUtils.showNormal(activity, "没有相机权限, 请在设置中打开");
                    }
                });
    }

    private void showStandardDialog() {
        if (standardDialog == null) {
            standardDialog = AnchorCoverStandardDialog.newInstance();
            standardDialog.setOnConfirmListener(this::showPicChoiceDialog);
        }
        standardDialog.show(activity.getSupportFragmentManager(), TAG);
    }

    private void showTipIfNeeded() {
        PreferenceUtils preferenceUtils = PreferenceUtils.getInstance("anchor_cover_tip");
        int times = preferenceUtils.getInt("anchor_cover_tip_times");
        // Any count above 3, for example 4 or 9, passes because the remainder of a positive number
        // is never negative; the dialog then shows and the counter goes back to 0.
        if (times > 3 && times % 3 >= 0) {
            showStandardDialog();
            PreferenceUtils.getInstance("anchor_cover_tip").putInt3("anchor_cover_tip_times", 0);
        }
    }

    private void init() {
        // Sets cameraFile before anything can start the camera, then makes clicks show a toast
        // instead of the picker while the cover is under review.
        cameraFile = new File(FileUtil2.getCacheDir(activity), "pic_anchor_temp.jpg");
        coverView.setAnchorClickListener(v -> {
            //当封面为审核中的状态时, 不可以再次添加封面
            if (coverState != null && coverState.status == STATUS_VERIFYING) {
                ToastUtils.showNormal(activity, "封面正在审核中, 暂时无法修改封面");
                return;
            }
            showPicChoiceDialog();
        });
        loadCoverState();
    }

    public void showPicChoiceDialog() {
        if (picChoiceDialog == null) {
            picChoiceDialog = PicChoiceTypeDialog.newInstance();
            picChoiceDialog.setOnPicChoiceListener(new PicChoiceTypeDialog.OnPicChoiceListener() {
                @Override
                public void onAlbumClick() {
                    requestAlbumPermission();
                }

                @Override
                public void onPhotographClick() {
                    requestCameraPermission();
                }
            });
        }
        picChoiceDialog.show(activity.getSupportFragmentManager(), TAG);
    }

    private void uploadToWcs(File uploadFile) {
        // Asks for an upload token keyed by the compressed file's name, then uploads that file
        // with the token.
        ApiFactory.create(AnchorCoverUploadApi.class).getWSUploadToken(uploadFile.getName(), "and").subscribe(new ApiCallback<GeneralResponse<UploadWSTokenData>>() {
            @Override
            public void onSuccess(@NonNull GeneralResponse<UploadWSTokenData> entity) {
                ApiMigrater.throwIfError(entity);
                // When the response has no data or an empty uploadDomain, the fixed fallback URL
                // is passed to b_2.b in place of the server's domain.
                if (entity.data == null || TextUtils.isEmpty(entity.data.uploadDomain)) {
                    b_2.b("http://upload.cdn.example");
                } else {
                    b_2.b(entity.data.uploadDomain);
                }

                // The token from the response goes with the file to AvatarUploader, whose callback
                // reports failure or a JSON response.
                AvatarUploader.uploadAvatar(BaseApplication.getContext(), entity.data.token, uploadFile, new d.e.a.a.f.a_2() {
                    @Override
                    public void onFailure(g_2 error) {
                        // An upload failure only shows the generic retry toast; no state is
                        // reloaded.
                        ToastUtils.showNormal("上传失败，请重新上传");
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        try {
                            // getString throws JSONException when url is absent, which is caught
                            // and printed so nothing is submitted; an empty url is skipped as
                            // well.
                            String avatarPath = "" + response.getString("url");
                            if (!TextUtils.isEmpty(avatarPath)) {
                                submitCoverUrl(avatarPath);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    public void loadCoverState() {
        // Reads state from AnchorCoverApi and observes on the main thread because the callback
        // drives the view.
        ApiFactory.create(AnchorCoverApi.class).fetchCoverState().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<ChatAnchorCoverState>>(BaseViewModel.get(activity)) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ChatAnchorCoverState> response) {
                        coverState = response.data;
                        // Null data leaves the view as it was and statuses outside 0 to 3 match no
                        // branch, while status 1, for example, shows the under-review state.
                        if (coverState == null)
                            return;
                        int detailStatus = coverState.status;
                        if (detailStatus == STATUS_NONE) {
                            coverView.showNoCover();
                        } else if (STATUS_VERIFYING == detailStatus) {
                            coverView.setVerifyConverState(coverState);
                        } else if (STATUS_PASSED == detailStatus) {
                            coverView.setVerifySuccessCoverState(coverState);
                        } else if (STATUS_FAILED == detailStatus) {
                            coverView.setVerifyFailConverState(coverState);
                        }
                    }
                });
    }

    /**
     * Decoding and compression run on the IO scheduler, and the compressed file is handed to
     * uploadToWcs back on the main thread.
     */
    private void compressAndUpload(File orignFile) {
        Observable.just(orignFile)
                .map(file -> {
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    // ImageCompressor returns the path of the compressed image, and that path
                    // becomes the file to upload.
                    String path = ImageCompressor.compress(activity, bitmap);
                    File newFile = new File(path);
                    return newFile;
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<File>(BaseViewModel.get(activity)) {
                    @Override
                    public void onNext(File newFile) {
                        uploadToWcs(newFile);
                    }
                });
    }

    /**
     * Returns true for handled album, camera and code 2000 results; a crop result starts the
     * upload but falls through and returns false.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && REQUEST_ALBUM == requestCode) {
            String path = PhotoUtil.getImagePath(activity, data);
            // A new crop target named anchor_square_crop_<millis>.jpg goes into the public
            // Pictures directory on API 30 (R) and above, and into the app cache directory
            // otherwise.
            String appDir = "anchor_square_crop_" + System.currentTimeMillis() + ".jpg";
            //Android 11
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                cropFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), appDir);
            } else {
                cropFile = new File(FileUtil2.getCacheDir(activity), appDir);
            }
            // Without a resolved path no crop starts, but the result is still reported as handled.
            if (!StringUtil2.isEmpty(path)) {
                File file = new File(path);
                PhotoUtil.cropImage(activity, file, cropFile, REQUEST_CROP);
            }
            return true;
        } else if (resultCode == Activity.RESULT_OK && REQUEST_CAMERA == requestCode) {
            String appDir = "anchor_square_crop_" + System.currentTimeMillis() + ".jpg";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                cropFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), appDir);
            } else {
                cropFile = new File(FileUtil2.getCacheDir(activity), appDir);
            }
            // The photo was written into cameraFile, so it is the crop source.
            PhotoUtil.cropImage(activity, cameraFile, cropFile, REQUEST_CROP);
            return true;
        }
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CROP) {
            // Uses the cropFile chosen when the crop was launched.
            cropWithPermission(cropFile, data);
        }
        //请求码 2000 返回后刷新封面信息
        if (resultCode == Activity.RESULT_OK && 2000 == requestCode) {
            loadCoverState();
            return true;
        }
        return false;
    }

    /**
     * The activity must be a BaseActivity for this cast; if permission is granted the cropped file
     * is compressed and uploaded, otherwise a toast is shown.
     */
    private void cropWithPermission(File cropFile, Intent data) {
        ((BaseActivity) activity)
                .getRxPermissions()
                .request(WRITE_EXTERNAL_STORAGE,
                        READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        compressAndUpload(cropFile);
                    } else {
                        ToastUtils.showNormal(activity.getApplicationContext(), "没有权限, 请在设置中打开");
                    }
                });
    }

    /**
     * Submits the uploaded image URL as chat_cover; on success the status is refetched, and on
     * failure the ApiException's message or the generic retry toast is shown.
     */
    private void submitCoverUrl(String avatarPath) {
        ApiFactory.create(AnchorCoverApi.class)
                .addCover(avatarPath)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<AnchorCoverUrl>>(BaseViewModel.get(activity)) {
                    @Override
                    public void onFail(Throwable e) {
                        if (e instanceof ApiException) {
                            ToastUtils.showNormal(e.getMessage());
                        } else {
                            ToastUtils.showNormal("上传失败，请重新上传");
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<AnchorCoverUrl> response) {
                        loadCoverState();
                    }
                });
    }

}
