/*
 * Deprecated contract a page container implements so other code can drive it: post work through
 * its Handler or sendMessage, refresh, dismiss or finish it, read its Intent, start other pages or
 * intents, show toasts, and query its Activity and whether it is visible.
 */
package com.cydezo.biz.core.base.host;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

@Deprecated
public interface PageHost {
    Handler getHandler();

    void sendMessage(Message msg);

    /**
     * 刷新页面
     */
    void refresh();

    /**
     * 关闭页面
     */
    void dismiss();

    /**
     * 结束当前页面
     */
    void finish2();

    Intent getIntent2();

    void startPage(Class<?> cls, Bundle extraData);

    void startWithIntent(String tag, Intent intent);

    void showToast(String msg);

    Activity getActivity();

    /**
     * @return 页面当前是否可见
     */
    boolean isVisible();
}
