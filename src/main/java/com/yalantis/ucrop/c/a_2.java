package com.yalantis.ucrop.c;

import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * 裁剪回调
 *
 */
public interface a_2 {

    /**
     * 成功回调
     */
    void a(@NonNull Uri resultUri, int originFileHeight, int originFileWidth);

    /**
     * 失败回调
     */
    void a(@NonNull Throwable t);
}
