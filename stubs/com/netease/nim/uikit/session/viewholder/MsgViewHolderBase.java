// Stand-in for NIM UIKit's MsgViewHolderBase: the base of a chat row for one message kind; a
// subclass names its content layout, finds its views and binds the message.
package com.netease.nim.uikit.session.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {
    protected Context context;
    protected IMMessage message;
    protected View view;
    protected FrameLayout contentContainer;

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected boolean isShowHeadImage() {
        return true;
    }

    protected boolean isMiddleItem() {
        return false;
    }

    protected int leftBackground() {
        return 0;
    }

    protected int rightBackground() {
        return 0;
    }

    protected void onItemClick() {
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    protected View findViewById(int id) {
        return view.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) view.findViewById(id);
    }
}
