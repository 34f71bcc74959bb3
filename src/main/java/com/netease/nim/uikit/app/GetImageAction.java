/*
 * Adds a photo-picking entry to the chat input panel. A click first requests write access to
 * external storage through RxPermissions and only then opens the picker inherited from
 * PickImageAction. If the user refuses, a toast is shown instead. A picked file comes back through
 * onPicked and is sent as an image message to the current conversation.
 */
package com.netease.nim.uikit.app;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import com.netease.nim.uikit.session.actions.PickImageAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.nim.R;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;

public class GetImageAction extends PickImageAction {

    public GetImageAction() {
        super(R.drawable.nim_message_plus_photo_selector, R.string.input_panel_getimage, true);
    }

    @Override
    public void onClick() {
        // The permission request needs a FragmentActivity. With any other host the click does
        // nothing.
        if (getActivity() instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) getActivity();
            new RxPermissions(activity)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Throwable {
                            // The result arrives asynchronously, so the picker may open after
                            // onClick has already returned.
                            if (granted) {
                                getImage();
                            } else {
                                ToastUtils.showNormal("应该去获取文件存储相关权限");
                            }
                        }
                    });
        }
    }

    @Override
    protected void onPicked(File file) {
        // The file name doubles as the image's display name in the message.
        sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName()));
    }
}
