package com.cydezo.module.setting.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.activity.BaseActivity;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.lib.util.LogDirs;
import com.cydezo.module.setting.ApiServiceSY;
import com.cydezo.module.setting.util.QiniuUploader;

import io.reactivex.Observable;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import app.user.cache.UserInfoCache;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.migration.ApiMigrater;

@Route(path = "/setting/log/upload")
public class LogUploaderActivity extends BaseActivity {

    private ProgressDialog progressDialog;

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Not cancelable, so the dialog stays up until dismissProgress runs on success, error or
     * destroy.
     */
    private void showProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("上传中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void uploadFiles(final File[] files) {
        Logger.log(TAG, "upload.1");
        // A null array throws here, and onCreate catches it, dismisses the dialog and finishes.
        if (files == null) throw new NullPointerException();
        showProgress();
        final Map<String, File> uploadMap = buildUploadMap(files);
        // Passing 2 allows at most three rounds: the first upload plus two retries.
        uploadWithRetries(uploadMap.keySet(), uploadMap, 2);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String directory = LogDirs.logDir;
        if (TextUtils.isEmpty(directory)) {
            ToastUtils.showNormal(this, "无法获取到日志");
            return;
        }
        File dir = new File(directory);
        if (!dir.isDirectory()) {
            ToastUtils.showNormal(this, "无法获取到日志");
            return;
        }

        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            ToastUtils.showNormal(this, "日志不存在");
            return;
        }
        try {
            uploadFiles(files);
        } catch (Exception e) {
            dismissProgress();
            Logger.logError(TAG, "upload.p" + e);
            ToastUtils.showNormal(this, "发送错误");
            finish();
        }
    }

    @Override
    public void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }

    /**
     * File names within one directory are distinct, so each file gets its own key in the map.
     */
    private Map<String, File> buildUploadMap(File[] files) {
        if (files == null) return null;
        Map<String, File> uploadMap = new HashMap<>();
        for (File file : files) {
            uploadMap.put("app_logs/" + UserInfoCache.getUid() + "/" + file.getName(), file);
        }
        return uploadMap;
    }

    private void uploadWithRetries(Collection<String> keys, Map<String, File> uploadMap, final int retryTime) {
        Logger.log(TAG, "upload.2");
        new ApiMigrater(this).subscribe2(
                ApiFactory.create(ApiServiceSY.class)
                        .getUploadTokens(keys).flatMap(r -> {
                                    ApiMigrater.throwIfError(r);
                                    r.data.assertEmpty();
                                    // Each token entry is emitted separately, so every file upload
                                    // becomes its own inner stream.
                                    return Observable.fromIterable(r.data.list);
                                }
                        ).flatMap(r -> {
                    String token = r.token;
                    String key = r.key;
                    // The file is looked up by the key the server returned; the last argument is
                    // true while retries remain.
                    return QiniuUploader.uploadObservable(token, key, uploadMap.get(key), retryTime > 0);
                }), s -> {
                    Logger.log(TAG, "upload.s" + s);
                }, e -> {
                    Logger.log(TAG, "upload.e" + e);
                    ToastUtils.showError(this, "发生错误, 请重试");
                    dismissProgress();
                    finish();
                }, () -> {
                    Logger.log(TAG, "upload.c");
                    // Starting from 2, completions can launch a round with 1 and then one with 0,
                    // after which success is reported whatever keys remain.
                    if (retryTime > 0 && QiniuUploader.getKeysIfAny() != null) {
                        uploadWithRetries(QiniuUploader.getKeysIfAny(), uploadMap, retryTime - 1);
                    } else {
                        ToastUtils.showNormal(this, "上传成功, 请截图反馈客服");
                        setResult(RESULT_OK);
                        dismissProgress();
                        finish();
                    }
                    QiniuUploader.clearUploadedKeys();
                }
        );
    }
}
