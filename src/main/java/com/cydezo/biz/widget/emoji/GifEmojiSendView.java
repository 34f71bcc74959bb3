/*
 * A panel that pages through VIP emoticons and hands a tapped one to a listener when the user is
 * allowed to send it. Outside the layout editor, every constructor inflates the panel layout into
 * this view and binds it. Binding takes the emoticon list from StrategyConfig, shares that same
 * list between the adapter and the click handler, and connects the indicator to the pager.
 */
package com.cydezo.biz.widget.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.dialog.VipCommonTipDialog;
import com.cydezo.biz.widget.R;
import com.sh.sc.session.model.bean.VipEmoticonConfig;

import app.user.cache.UserInfoCache;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.widget.CircleIndicator;
import la.shanggou.live.widget.RadioPickerView;

/**
 * 作用描述:底部互动面板
 */

public class GifEmojiSendView extends FrameLayout {

    private RadioPickerView pickerView;
    private CircleIndicator indicator;

    private EmoticonAdapter adapter;
    private List<VipEmoticonConfig> emoticons;

    private OnImClickListener listener;

    public GifEmojiSendView(@NonNull Context context) {
        super(context);
        // In the layout editor preview, init is skipped, so StrategyConfig and user state are
        // never read.
        if (isInEditMode()) return;
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.gif_emoji_send_view, this);
        bindViews(contentView);
    }

    public void setOnBottomMoreFunListener(OnImClickListener listener) {
        this.listener = listener;
    }

    protected void bindViews(View rootView) {
        pickerView = (RadioPickerView) rootView.findViewById(R.id.viewpager_more_fun);
        indicator = (CircleIndicator) rootView.findViewById(R.id.indicator_more_fun);

        if (StrategyConfig.getInstance().vipEmoticonConfigs != null) {
            emoticons = StrategyConfig.getInstance().vipEmoticonConfigs;
        } else {
            emoticons = new ArrayList<>();
        }
        // The adapter and the click handler share this list, so a position from the picker indexes
        // the same emoticon the cell shows.
        adapter = new EmoticonAdapter(emoticons, R.layout.item_gif_emoji);
        pickerView.setColumnSize(4);
        pickerView.setAdapter(adapter);
        indicator.setViewPager(pickerView);
        // The checks run in order: a logged-out user is sent to the login route, a logged-in user
        // without active VIP gets the tip dialog of type 1, and only an active VIP reaches the
        // listener.
        pickerView.setOnItemClickListener((v, position) -> {
            if (UserInfoCache.isLoggedIn()) {
                if (UserInfoCache.isVipActive()) {
                    // setOnBottomMoreFunListener must have been called first, because listener is
                    // not checked for null here.
                    listener.onImClick(emoticons.get(position));
                } else {
                    new VipCommonTipDialog(getContext())
                            .setType(1)
                            .show();
                }
            } else {
                ARouter.getInstance()
                        .build("/login/phone/on")
                        .navigation();
            }
        });
        // Eight or fewer emoticons hide the indicator; onChanged then refreshes the indicator
        // against the adapter just set.
        if (emoticons.size() <= 8) {
            indicator.setVisibility(GONE);
        }
        indicator.getDataSetObserver().onChanged();
    }

    public interface OnImClickListener {
        void onImClick(VipEmoticonConfig emotion);
    }

    public GifEmojiSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) return;
        init();
    }

    public GifEmojiSendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) return;
        init();
    }


}
