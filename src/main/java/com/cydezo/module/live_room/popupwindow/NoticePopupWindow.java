package com.cydezo.module.live_room.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.cydezo.lib.util.LogUtil.Logger;
import com.cydezo.module_live_room.R;

import d.b.a.a.d.a_2;

import razerdp.basepopup.BasePopupWindow;

public class NoticePopupWindow extends BasePopupWindow implements View.OnClickListener {

    private TextView emptyNoticeText;
    private TextView noticeText;
    private TextView editButton;


    @Override
    protected Animation G() {
        return a(0.0F, -1.0F, 200);
    }

    @Override
    protected Animation I() {
        return a(-1.0F, 0.0F, 200);
    }


    public NoticePopupWindow(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        emptyNoticeText = (TextView) b(R.id.chat_room_not_notice_tex);
        noticeText = (TextView) b(R.id.chat_room_notice_tex);
        editButton = (TextView) b(R.id.edit_notice_view);
        editButton.setOnClickListener(this);
    }

    @Override
    public View a() {
        return a(R.layout.pop_chat_room_notice);
    }


    public void updateNotice(String noticeStr, boolean isAnchor) {
        if (StringUtil.isEmpty(noticeStr)) {
            if (isAnchor) {
                emptyNoticeText.setText("");
            } else {
                emptyNoticeText.setText("\u4e3b\u64ad\u6ca1\u6709\u7f16\u8f91\u73a9\u6cd5\u5662");
            }
            noticeText.setText(noticeStr);
            emptyNoticeText.setVisibility(View.VISIBLE);
            noticeText.setVisibility(View.GONE);
        } else {
            noticeText.setText(noticeStr);
            noticeText.setVisibility(View.VISIBLE);
            emptyNoticeText.setVisibility(View.GONE);
        }

        editButton.setVisibility(isAnchor ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.edit_notice_view) {
            final String notice = noticeText.getText().toString();
            Logger.log((Object) ("" + notice));
            a_2.f()
                    .a("/chatroom/recreation/notice")
                    .a("liveroom_notice_str", notice)
                    .t();
            b();

        }

    }
}
