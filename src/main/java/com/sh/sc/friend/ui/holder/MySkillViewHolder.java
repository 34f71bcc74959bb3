/*
 * Renders one skill tile with its icon, name, price per unit and a status area. The status value
 * and is_online decide whether the switch is on, clickable or hidden, and whether the re-verify
 * button shows. Switch toggles, re-verify taps and taps on the click area go to a weakly held
 * listener with the last bound item, position and type. The constructor sizes the tile and looks
 * up its views once; bindData refreshes them for each position.
 */
package com.sh.sc.friend.ui.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.lib.widget.SwitchView;
import com.sh.sc.friend.R;
import com.sh.sc.friend.model.SkillItemInfo;
import com.sh.sc.friend.ui.adapter.MySkillAdapter;

import java.lang.ref.WeakReference;

public class MySkillViewHolder extends BaseSkillHolder<SkillItemInfo>{

    private WeakReference<MySkillAdapter.OnSkillItemClickListener> weakReference;

    /**
     * Stays at -1 until bindData is called with a non-null item.
     */
    private int mPosition = -1;

    private int mType;

    /**
     * Null until the first non-null bind. Switch callbacks are skipped while it is null, but
     * re-verify and item taps still fire with null.
     */
    private SkillItemInfo mSkillInfo;

    private final ImageView skillIconView;

    private final TextView skillNameView;

    private final TextView skillStatusView;

    private final SwitchView skillSwitchView;

    private final TextView skillVefiyAgainView;

    private final TextView skillPriceView;

    public MySkillViewHolder(@NonNull View itemView,int type,MySkillAdapter.OnSkillItemClickListener listener) {
        super(itemView);

        this.mType = type;
        this.weakReference = new WeakReference<>(listener);

        //每行两列，宽高比 3:2
        int width = ((ScreenUtils.getScreenWidth() - DensityUtils2.dp2px(50.0F)) / 2 - DensityUtils2.dp2px(10.0F));
        // Same sizing as the add tile, so both kinds line up in the two-column grid. For example,
        // 435x290 on a 1080px screen at density 3.
        int height = width * 2 / 3;

        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(width,height);
        layoutParams.leftMargin = DensityUtils2.dp2px(5.0F);
        layoutParams.topMargin = layoutParams.leftMargin;
        layoutParams.rightMargin = layoutParams.leftMargin;
        layoutParams.bottomMargin = layoutParams.leftMargin;
        itemView.setLayoutParams(layoutParams);

        skillIconView = itemView.findViewById(R.id.iv_skill_icon);
        skillNameView = itemView.findViewById(R.id.tv_skill_name);
        skillStatusView = itemView.findViewById(R.id.tv_skill_status);
        skillSwitchView = (SwitchView)itemView.findViewById(R.id.sv_skill_status);
        skillVefiyAgainView = itemView.findViewById(R.id.tv_skill_vefiy_again);
        skillPriceView = itemView.findViewById(R.id.tv_skill_price);

        // Turning the switch on or off reports onSkillOpen or onSkillClose, but only once an item
        // is bound and the listener is still alive.
        skillSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {
                if (mSkillInfo  != null && weakReference != null && weakReference.get() != null){
                    weakReference.get().onSkillOpen(mSkillInfo,mPosition,mType);
                }
            }

            @Override
            public void toggleToOff(View view) {
                if (mSkillInfo  != null && weakReference != null && weakReference.get() != null){
                    weakReference.get().onSkillClose(mSkillInfo,mPosition,mType);
                }
            }
        });

        skillVefiyAgainView.setOnClickListener(v -> {
            if (weakReference != null && weakReference.get() != null){
                weakReference.get().onVefiyAgain(mSkillInfo,mPosition,this.mType);
            }
        });

        // Item taps come from the click_view child, not from the whole itemView.
        itemView.findViewById(R.id.click_view).setOnClickListener(v -> {
            if (weakReference != null && weakReference.get() != null){
                weakReference.get().onItemClick(mSkillInfo,mPosition,this.mType);
            }
        });
    }

    @Override
    public void bindData(SkillItemInfo skillInfo, int position) {
        super.bindData(skillInfo, position);

        // A null item returns early, leaving the views, mSkillInfo and mPosition from the previous
        // bind in place.
        if (skillInfo == null)
            return;

        this.mSkillInfo = skillInfo;
        this.mPosition = position;

        // The placeholder mipmap is passed along with the icon URL to the image loader.
        ImageLoader3.loadImage(skillInfo.icon,R.mipmap.module_friend_icon_skill_placeholder,skillIconView);

        // A null or empty name is shown as an empty string.
        skillNameView.setText(StringUtil2.isEmpty((CharSequence) skillInfo.name)?"":skillInfo.name);
        // Price text is the price, the diamond label and the unit; for example, price 50 with unit
        // "min" gives "50钻石/min".
        skillPriceView.setText(skillInfo.price+"钻石/"+skillInfo.unit);

        // Only statuses 0 to 3 update the status views. Any other value leaves the switch,
        // re-verify button and label as the recycled view last had them.
        int status = skillInfo.status;

        // Status 1 leaves the switch clickable and shows it off or on for is_online 0 or 1. Any
        // other is_online value changes nothing.
        if (status == 1){
            int isOnline = skillInfo.is_online;
            if (isOnline == 0){
                skillSwitchView.setOpened(false);
                skillSwitchView.setClickEnabled(true);
                skillSwitchView.setVisibility(View.VISIBLE);
                skillVefiyAgainView.setVisibility(View.GONE);
                skillStatusView.setText("未开启");
                skillStatusView.setTextColor(Color.parseColor("#999999"));

            }else if (isOnline == 1){
                skillSwitchView.setOpened(true);
                skillSwitchView.setClickEnabled(true);
                skillSwitchView.setVisibility(View.VISIBLE);
                skillVefiyAgainView.setVisibility(View.GONE);
                skillStatusView.setText("已开启");
                skillStatusView.setTextColor(Color.parseColor("#999999"));

            }
        }else if (status == 0){
            // Status 0 shows the switch off and not clickable, with the under-review label.
            skillSwitchView.setOpened(false);
            skillSwitchView.setClickEnabled(false);
            skillSwitchView.setVisibility(View.VISIBLE);
            skillVefiyAgainView.setVisibility(View.GONE);
            skillStatusView.setText("审核中");
            skillStatusView.setTextColor(Color.parseColor("#999999"));


        }else if (status == 2){
            // Status 2 hides the switch and shows the re-verify button with the rejected label.
            skillSwitchView.setOpened(false);
            skillSwitchView.setClickEnabled(false);
            skillSwitchView.setVisibility(View.GONE);
            skillVefiyAgainView.setVisibility(View.VISIBLE);
            skillStatusView.setText("审核未通过");
            skillStatusView.setTextColor(Color.parseColor("#999999"));

        }else if (status == 3){
            // Status 3 keeps the switch showing is_online but not clickable, and shows the frozen
            // label in a different color from the other states.
            int isOnline = skillInfo.is_online;
            if (isOnline == 0){
                skillSwitchView.setOpened(false);
                skillSwitchView.setClickEnabled(false);
            }else if (isOnline == 1){
                skillSwitchView.setOpened(true);
                skillSwitchView.setClickEnabled(false);
            }

            skillSwitchView.setVisibility(View.VISIBLE);
            skillVefiyAgainView.setVisibility(View.GONE);
            skillStatusView.setText("冻结技能");
            skillStatusView.setTextColor(Color.parseColor("#FF6022"));

        }
    }
}
