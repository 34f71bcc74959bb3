/*
 * Room notice popup that displays either the notice text or an empty-state line, with an edit
 * button that only the anchor sees. updateNotice decides which of the two text views is visible;
 * the edit button reads the text back from noticeText, opens the notice editor route with it, then
 * dismisses. Show and hide are 200 ms vertical slides.
 */
package com.cydezo.module.live_room.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.cydezo.lib.util.LogUtil.Logger;
import com.cydezo.module_live_room.R;

import com.alibaba.android.arouter.launcher.ARouter;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class NoticePopupWindow extends BasePopupWindow implements View.OnClickListener {

    private TextView emptyNoticeText;
    private TextView noticeText;
    private TextView editButton;


    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withTranslation(new TranslationConfig().fromY(0.0F).toY(-1.0F).duration(200)).toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withTranslation(new TranslationConfig().fromY(-1.0F).toY(0.0F).duration(200)).toShow();
    }


    public NoticePopupWindow(Context context) {
        super(context);
        setContentView(onCreateContentView());
        initViews();
    }

    private void initViews() {
        emptyNoticeText = (TextView) findViewById(R.id.chat_room_not_notice_tex);
        noticeText = (TextView) findViewById(R.id.chat_room_notice_tex);
        editButton = (TextView) findViewById(R.id.edit_notice_view);
        editButton.setOnClickListener(this);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_chat_room_notice);
    }


    public void updateNotice(String noticeStr, boolean isAnchor) {
        // For an empty notice, as StringUtil.isEmpty judges it, the anchor sees a blank
        // empty-state line while viewers get a fixed message string.
        if (StringUtil.isEmpty(noticeStr)) {
            if (isAnchor) {
                emptyNoticeText.setText("");
            } else {
                emptyNoticeText.setText("\u4e3b\u64ad\u6ca1\u6709\u7f16\u8f91\u73a9\u6cd5\u5662");
            }
            // noticeText still receives the value, so a later edit tap reads it back instead of a
            // stale earlier notice.
            noticeText.setText(noticeStr);
            emptyNoticeText.setVisibility(View.VISIBLE);
            noticeText.setVisibility(View.GONE);
        } else {
            noticeText.setText(noticeStr);
            noticeText.setVisibility(View.VISIBLE);
            emptyNoticeText.setVisibility(View.GONE);
        }

        // Applied in both branches, so non-anchors never see the edit button.
        editButton.setVisibility(isAnchor ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.edit_notice_view) {
            // Read from the view rather than a field, so the editor gets whatever updateNotice
            // last set.
            final String notice = noticeText.getText().toString();
            Logger.log((Object) ("" + notice));
            ARouter.getInstance()
                    .build("/chatroom/recreation/notice")
                    .withString("liveroom_notice_str", notice)
                    .navigation();
            dismiss();

        }

    }
}
