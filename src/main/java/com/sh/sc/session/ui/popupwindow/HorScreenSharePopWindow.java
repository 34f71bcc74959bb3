package com.sh.sc.session.ui.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cydezo.ushare.ShareContent;
import com.sh.sc.session.ui.live.AnimationShareView;
import com.umeng.socialize.UMShareListener;

/**
 * The share panel of a landscape screen: the share items of AnimationShareView over the whole screen.
 */
public class HorScreenSharePopWindow extends PopupWindow {
    private final Activity activity;

    public HorScreenSharePopWindow(Activity activity) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.activity = activity;
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
    }

    public void showShare(ShareContent shareContent, UMShareListener shareListener) {
        AnimationShareView shareView = new AnimationShareView(activity, this);
        shareView.setShareContent(shareContent);
        shareView.setShareListener(shareListener);
        setContentView(shareView);
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        shareView.show();
    }
}
