/*
 * Shows the end-of-live summary: the current user's avatar and nickname plus figures from a
 * LiveCloseInfo. The constructors inflate nothing; setModel stores the info, then inflates and
 * binds the layout, so the figures appear only when a model is given. The two buttons send close
 * broadcasts for other screens to act on.
 */
package com.cydezo.module.stream.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.widget.broad.ReceiveBroadFrameLayout;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.lib.util.NumberFormatUtils;
import com.cydezo.lib.widget.bugfixview.FullyLinearLayoutManager;
import com.cydezo.module.stream.R;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.sh.sc.session.model.LiveCloseInfo;

import app.user.cache.UserInfoCache;

/**
 * 结算界面
 */
public class HorBalanceView extends ReceiveBroadFrameLayout implements View.OnClickListener {

    private ImageView avatarImage;
    private TextView nickText;
    private TextView moneyText;
    private TextView viewNumText;
    private TextView currentTimeText;
    private TextView seedText;
    private TextView fansText;
    private TextView monthTimeText;
    private TextView yesButton;
    private TextView restartButton;
    private RecyclerView recyclerView;

    private View contentView;
    /**
     * Source of the figures; must be set before initContent runs for them to be shown.
     */
    private LiveCloseInfo closeInfo;


    public HorBalanceView(Context context) {
        super(context);
    }

    public HorBalanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorBalanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initContent() {
        contentView = View.inflate(getContext(), R.layout.layout_play_over2, null);
        bindViews();
        addView(contentView);
    }

    /**
     * 绑定视图
     */
    public void bindViews() {
        avatarImage = contentView.findViewById(R.id.img_avatar);
        nickText = contentView.findViewById(R.id.txt_nick);
        moneyText = contentView.findViewById(R.id.txt_money);
        viewNumText = contentView.findViewById(R.id.txt_view_num);
        currentTimeText = contentView.findViewById(R.id.txt_current_time);
        seedText = contentView.findViewById(R.id.txt_seed);
        fansText = contentView.findViewById(R.id.txt_add_fouce_num);
        monthTimeText = contentView.findViewById(R.id.txt_month_time);
        yesButton = contentView.findViewById(R.id.txt_btn_yes);
        restartButton = contentView.findViewById(R.id.txt_btn_restart);
        recyclerView = contentView.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        yesButton.setOnClickListener(this);
        restartButton.setOnClickListener(this);
        // Avatar and nickname come from the user cache, so they show even without close info.
        ImageLoader3.load(UrlUtils.toImageUrl(UserInfoCache.getPortrait()), R.drawable.img_default_avatar, avatarImage);
        nickText.setText(String.valueOf(UserInfoCache.getNickname()));
        // A null model leaves the figure fields at their layout defaults.
        if (closeInfo != null) {
            currentTimeText.setText(String.valueOf(closeInfo.liveTime));
            monthTimeText.setText(String.valueOf(closeInfo.monthLiveTime));
            viewNumText.setText(NumberFormatUtils.formatTenThousandWan(closeInfo.views + ""));
            // Integer division by 100 drops the remainder: 250 shows as 2.
            seedText.setText(String.valueOf(closeInfo.incFight / 100));
            moneyText.setText(String.valueOf(closeInfo.income));
            fansText.setText(String.valueOf(closeInfo.incFans));
        }
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        // Confirm closes both the setting screen and the landscape push screen; restart closes
        // only the push screen.
        if (resId == R.id.txt_btn_yes) {
            BroadcastSender.send("BROARD_CLOSE_SETTING");
            BroadcastSender.send("BROARD_CLOSE_HOR_PUSH_STREAM");
        } else if (resId == R.id.txt_btn_restart) {
            BroadcastSender.send("BROARD_CLOSE_HOR_PUSH_STREAM");
        }
    }

    /**
     * 禁播显示结算
     */
    public void setForbiddenModel(LiveCloseInfo model) {
        // setModel must run first because restartButton is found only when the content is
        // inflated.
        setModel(model);
        restartButton.setVisibility(GONE);
    }

    public void setModel(LiveCloseInfo model) {
        this.closeInfo = model;
        initContent();
    }
}
