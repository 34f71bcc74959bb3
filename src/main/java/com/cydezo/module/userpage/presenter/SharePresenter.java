/*
 * Keeps a share screen behind login and checks the text before sharing. initData sends a
 * logged-out user to the phone login route and closes the view. checkAndShare rejects blank
 * content with a toast, and otherwise calls doShare.
 */
package com.cydezo.module.userpage.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.module.userpage.view.ShareView;

public class SharePresenter extends BasePresenter<ShareView> {
    @Override
    public void initData(Bundle savedInstanceState) {
        if (!BaseApplication.getApplication().isLogin()) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/login/phone/on").navigation();
            view.finish2();

        }

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void recordEndTime() {

    }

    @Override
    public void onStop() {
    }


    public void checkAndShare() {
        String msg = view.getShareContent().trim();
        // The content is trimmed first, so text made only of whitespace counts as empty.
        if (TextUtils.isEmpty(msg)) {
            view.showToast("分享内容不能为空");
            return;
        }

        doShare();

    }

    private void doShare() {
    }
}
