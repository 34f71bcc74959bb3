/*
 * Subscriber for the code 3 effectOrderStatus request sent from the completion confirmation alert.
 * It keeps the listener reference and does not use the success result.
 */
package com.netease.nim.uikit.im;

import androidx.annotation.NonNull;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;

class ImMessageDialog$3$2$3 extends ApiCallback<GeneralResponse> {
    final ImMessageDialog$3$2 this$2;

    ImMessageDialog$3$2$3(ImMessageDialog$3$2 listener) {
        super();
        this$2 = listener;
    }

    @Override
    public void onSuccess(@NonNull GeneralResponse generalresponse) {
    }
}
