/*
 * Fills the skill carousel that ImMessageDialog$3 requests when the partner has no active order. A
 * missing or empty list hides the vsSkills stub. Otherwise the stub's inflated view gets a 100dp
 * block and a SkillAdapter in an AutoRollViewPager that turns every 5 seconds. A page indicator is
 * added when there are several skills, and an item listener starts audio calls.
 */
package com.netease.nim.uikit.im;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.netease.nim.uikit.session.adapter.SkillAdapter;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.widget.AutoRollViewPager;
import com.cydezo.lib.widget.indicator.ViewPagerIndicator;
import com.cydezo.module.nim.R;
import com.sh.sc.friend.model.MySkillListData;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseViewModel;

class ImMessageDialog$3$3 extends ApiCallback<GeneralResponse<MySkillListData>>
{
    final ImMessageDialog$3 this$1;

    ImMessageDialog$3$3(ImMessageDialog$3 callback, BaseViewModel model)
    {
        super(model);
        this$1 = callback;
    }

    @Override
    public void onSuccess(@NonNull GeneralResponse<MySkillListData> response)
    {
        // A null response, null data, null list and empty list all take the same path and hide the
        // carousel.
        if (response == null || response.data == null || response.data.list == null || response.data.list.size() <= 0) {
            this$1.dialog.vsSkills.setVisibility(View.GONE);
            return;
        }
        this$1.dialog.vsSkills.setVisibility(View.VISIBLE);
        RelativeLayout rl_skill_block = (RelativeLayout) this$1.dialog.vsSkillsRootView.findViewById(R.id.rl_skill_block);
        rl_skill_block.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils2.dp2px(100.0F)));
        this$1.dialog.autoRollViewPager = (AutoRollViewPager) this$1.dialog.vsSkillsRootView.findViewById(R.id.rollViewPage);
        this$1.dialog.autoRollViewPager.setInterval(5000L);
        // sessionId must parse as an int here. A non-numeric id throws NumberFormatException
        // inside this callback.
        SkillAdapter adapter = new SkillAdapter(Integer.parseInt(this$1.dialog.sessionId), this$1.dialog.getChildFragmentManager());
        this$1.dialog.autoRollViewPager.setAdapter(adapter);
        adapter.setData(response.data.list);
        adapter.setOnItemListener(new ImMessageDialog$3$3$1(this));
        // The indicator is shown and bound only for two or more skills. With exactly one, it is
        // left untouched.
        if (1 < response.data.list.size()) {
            ViewPagerIndicator pageIndicator = (ViewPagerIndicator) this$1.dialog.vsSkillsRootView.findViewById(R.id.pageIndicator);
            pageIndicator.setVisibility(View.VISIBLE);
            pageIndicator.setRadius(4);
            pageIndicator.setCurrentDrawable(R.drawable.module_nim_shape_skill_indicator_bg);
            pageIndicator.setNormalDrawable(R.drawable.module_nim_shape_skill_indicator_normal_bg);
            pageIndicator.bind(this$1.dialog.autoRollViewPager, adapter);
        }
        // Auto-scroll starts only after the adapter has its data and the indicator, if any, is
        // bound.
        this$1.dialog.autoRollViewPager.startAutoScroll(5000);
        if (this$1.dialog.messageListPanel != null)
            this$1.dialog.messageListPanel.scrollToBottom();
    }
}
