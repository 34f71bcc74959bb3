// Stand-in for Boxing (not served): the app's cropper.
package com.bilibili.boxing.loader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.bilibili.boxing.model.config.BoxingCropOption;

public interface IBoxingCrop {
    void onStartCrop(Context context, Fragment fragment, BoxingCropOption option, String sourceFile, int requestCode);

    Uri onCropFinish(int resultCode, Intent data);
}
