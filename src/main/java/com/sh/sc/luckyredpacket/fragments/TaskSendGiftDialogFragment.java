/*
 * Dialog that shows the current user's avatar and nickname, a coin amount passed in by the caller
 * and, unless the play type is 4, a gold-coin gift with its price and a submit button. newInstance
 * packs the four values into the arguments Bundle, and initView reads them back, asks
 * GiftConfigManager for the room's gift list and keeps the first gold-coin gift. Pressing submit
 * hands that gift, which may be null, to the listener given to setTaskClickListener, so the
 * listener must be set before the user taps or the tap does nothing.
 */
package com.sh.sc.luckyredpacket.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.strategy.config.GiftConfigManager;
import com.cydezo.lib.image.ImageLoader3;
import com.dravavik.live.luckyredpacket.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.user.cache.UserInfoCache;

import java.util.List;

import la.shanggou.live.models.GiftConfig;

public class TaskSendGiftDialogFragment extends BaseRedPacketDialogFragment {
    /**
     * Bundle keys shared by newInstance and initView; changing a key on one side only makes
     * initView read defaults (empty coin text, zero ids and play type).
     */
    private static final String ARGUMENTS_TASK_COIN_NUM        = "coinNum";
    private static final String ARGUMENTS_TASK_ROOM_ID         = "roomId";
    private static final String ARGUMENTS_TASK_CATEGORY_ID     = "categoryId";
    private static final String ARGUMENTS_TASK_ROOM_PLAYTYPE   = "playtype";

    private CircleImageView ivHeader;
    private TextView tvName;
    private TextView tvGoldNumber;
    private ImageView ivGiftImage;
    private TextView tvGiftNumber;
    private ImageView ivTaskClose;
    private TextView tvGiftSubmit;

    private String coinNum;
    private int roomId;
    private int categoryId;
    private int playType;
    private List<GiftConfig> mGiftConfigList;
    /**
     * First gold-coin entry of mGiftConfigList; it stays null when the list has none, which leaves
     * the price and gift image empty.
     */
    private GiftConfig mGiftConfig;
    private TaskClickListener mTaskClickListener;

    /**
     * The values travel in the arguments Bundle, so they survive the system recreating the
     * fragment; they are read back in initView.
     */
    public static TaskSendGiftDialogFragment newInstance(String coinNum, int roomId, Integer categoryId, int playType) {
        TaskSendGiftDialogFragment fragment = new TaskSendGiftDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARGUMENTS_TASK_COIN_NUM, coinNum);
        args.putInt(ARGUMENTS_TASK_ROOM_ID, roomId);
        args.putInt(ARGUMENTS_TASK_CATEGORY_ID, categoryId);
        args.putInt(ARGUMENTS_TASK_ROOM_PLAYTYPE, playType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_luckyredpacket_fragment_type_receive;
    }

    @Override
    protected void initView(@NonNull View view) {
        ivTaskClose = view.findViewById(R.id.iv_task_close);
        ivHeader = view.findViewById(R.id.iv_header);
        tvName = view.findViewById(R.id.tv_name);
        tvGoldNumber = view.findViewById(R.id.tv_gold_number);
        ivGiftImage = view.findViewById(R.id.iv_gift_image);
        tvGiftNumber = view.findViewById(R.id.tv_gift_number);
        tvGiftSubmit = view.findViewById(R.id.tv_gift_submit);
        tvName.setText(UserInfoCache.getNickname());
        if (UserInfoCache.getCurrentUser() != null) {
            ImageLoader3.loadWithPlaceholder(UserInfoCache.getCurrentUser().getMediumPortraitUri(), R.drawable.img_default_avatar, ivHeader);
        }
        ivTaskClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        // Without arguments every field keeps its default, so playType is 0, the gift views stay
        // visible but empty, and the submit button gets no click handler.
        if (getArguments() != null) {
            coinNum = getArguments().getString(ARGUMENTS_TASK_COIN_NUM, "");
            roomId = getArguments().getInt(ARGUMENTS_TASK_ROOM_ID);
            categoryId = getArguments().getInt(ARGUMENTS_TASK_CATEGORY_ID);
            playType = getArguments().getInt(ARGUMENTS_TASK_ROOM_PLAYTYPE);
            mGiftConfigList = GiftConfigManager.getInstance().getGiftConfigs(roomId, categoryId);
            tvGoldNumber.setText(coinNum);
            // Linear scan where the break keeps the first match, so if two gold-coin gifts exist
            // the earlier one in list order wins.
            for (GiftConfig giftConfig : mGiftConfigList) {
                if (giftConfig.isGoldCoinGift()) {
                    mGiftConfig = giftConfig;
                    break;
                }
            }
            Spannable.Builder builder = new Spannable.Builder(getActivity());
            if (mGiftConfig != null) {
                // The shown price is diamond times 1000; for example, diamond 2 becomes the
                // colored text "2000", followed by the unit.
                builder.appendColored(mGiftConfig.diamond * 1000 + "", Color.parseColor("#FFC600"));
            }
            // The unit "金币" (coins) is appended even when no gift was found, so the label then
            // reads only the unit.
            builder.append("金币");
            if (mGiftConfig != null) {
                ImageLoader3.load(mGiftConfig.getAppIconSmall(), ivGiftImage);
            }
            tvGiftNumber.setText(builder.build());
            tvGiftSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click does nothing until a listener is set, and the gift passed on may
                    // be null when the list held no gold-coin gift.
                    if (mTaskClickListener != null) {
                        mTaskClickListener.enterClick(mGiftConfig);
                    }
                }
            });
        }
        // play type 4 hides the gift section
        if (playType == 4) {
            ivGiftImage.setVisibility(View.GONE);
            tvGiftNumber.setVisibility(View.GONE);
            tvGiftSubmit.setVisibility(View.GONE);
        } else {
            ivGiftImage.setVisibility(View.VISIBLE);
            tvGiftNumber.setVisibility(View.VISIBLE);
            tvGiftSubmit.setVisibility(View.VISIBLE);
        }
    }

    public void setTaskClickListener(TaskClickListener taskClickListener) {
        this.mTaskClickListener = taskClickListener;
    }

    public interface TaskClickListener {
        void enterClick(GiftConfig giftConfig);
    }
}
