/*
 * Saves images into the shared Pictures directory and asks the media scanner to index them.
 * saveImage downloads the image through ImageLoader3 into a cached file, copies it to Pictures and
 * broadcasts a scan request, then shows a success or failure toast. insertImageToGallery instead
 * inserts an existing file into MediaStore, then sends the same scan broadcast. Only static
 * methods; the private constructor prevents instances.
 */
package com.cydezo.biz.strategy.image;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.cydezo.biz.strategy.R;
import com.cydezo.lib.image.ImageLoadCallback;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.FileUtils;
import com.cydezo.lib.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;

public class ImageSaveUtil {
    private final static String TAG = "ImageSaveUtil";

    private ImageSaveUtil() {

    }

    /**
     * 保存图片
     *
     * @param context 上下文
     * @param uri     图片的url地址
     */
    public static void saveImage(final Context context, final Uri uri) {
        ImageLoader3.loadFile(context, uri.toString(), new ImageLoadCallback<File>() {
            @Override
            public void onSuccess(File cacheFile) {
                // The target name is the URI's last path segment plus ".jpg"; for a path ending in
                // /img/42 the file becomes Pictures/42.jpg.
                File saveFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        uri.getLastPathSegment() + ".jpg");
                // The cancel checker always answers false, so this copy is never cancelled from
                // here.
                FileUtils.copyFile(cacheFile, saveFile, new FileUtils.CancelChecker() {
                    @Override
                    public boolean isCancelled() {
                        return false;
                    }
                });
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri resUri;
                // From API 24 the scan intent carries a content URI from FileProvider with
                // authority "<package>.fileprovider". getUriForFile throws
                // IllegalArgumentException if saveFile lies outside the paths configured for that
                // provider.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    /* 不可直接用saveFile构造uri，api24起，会限制直接从saveFile构建URI，抛出android.os.FileUriExposedException: exported="false"异常*/
                    resUri = FileProvider.getUriForFile(context, context.getApplicationInfo().packageName + ".fileprovider", saveFile);
                } else {
                    resUri = Uri.fromFile(saveFile);
                }
                intent.setData(resUri);
                context.sendBroadcast(intent);
                ToastUtils.showNormal(context, R.string.save_succeeded);
            }

            @Override
            public void onFailure() {
                // Loading failed, so no file is written and no scan is requested; only the failure
                // toast appears.
                ToastUtils.showNormal(context, R.string.save_failed);
            }
        });
    }

    /**
     * 把图片插入到系统图库
     */

    public static void insertImageToGallery(Context context, File imageFile) {
        // A null file is ignored without any toast or callback.
        if (imageFile == null) {
            return;
        }
        try {
            // insertImage uses the file name as title and an empty description; it throws
            // FileNotFoundException when the path cannot be read, which is caught below.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), imageFile.getAbsolutePath(), imageFile.getName(), "");

            // 最后通知图库更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(imageFile.getPath()));
            intent.setData(uri);
            context.sendBroadcast(intent);
        } catch (FileNotFoundException e) {
            // Failures are only printed; the caller gets no result or signal.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
