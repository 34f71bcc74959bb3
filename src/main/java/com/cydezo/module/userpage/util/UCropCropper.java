/*
 * Connects uCrop to the Boxing picker as its cropper. onStartCrop opens the uCrop screen from the
 * fragment using the picker's aspect ratio, maximum size and destination. onCropFinish reads the
 * cropped image's Uri back from the returned Intent.
 */
package com.cydezo.module.userpage.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bilibili.boxing.loader.IBoxingCrop;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.yalantis.ucrop.UCrop;

public class UCropCropper implements IBoxingCrop {
    @Override
    public void onStartCrop(Context context, Fragment fragment, @NonNull BoxingCropOption option, @NonNull String sourceFile, int requestCode) {
        Uri sourceUri = new Uri.Builder().scheme("file").appendPath(sourceFile).build();
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.withAspectRatio(option.getAspectRatioX(), option.getAspectRatioY());
        options.withMaxResultSize(option.getMaxWidth(), option.getMaxHeight());
        // The crop screen is started from the fragment, so its result returns to that fragment
        // under requestCode. The output is PNG, capped at the option's maximum width and height.
        fragment.startActivityForResult(UCrop.of(sourceUri, option.getDestination())
                .withOptions(options)
                .getIntent(context), requestCode);

    }

    @Override
    public Uri onCropFinish(int resultCode, Intent data) {
        // A null result means there is no crop output: either no Intent came back or uCrop
        // reported an error.
        if (data == null) {
            return null;
        }
        Throwable throwable = UCrop.getError(data);
        if (throwable != null) {
            return null;
        }
        return UCrop.getOutput(data);
    }
}
