/*
 * Binds one play-with entry per row of a BaseQuickAdapter list, showing a rounded portrait,
 * nickname, optional skill icon and name, and a shortened order count, and can attach a fixed
 * no-more-data footer.
 */
package com.cydezo.module.live_room.adapter.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.module.live_room.model.PlayWithBean;
import com.cydezo.module_live_room.R;

public class PlayWithAdapter extends BaseQuickAdapter<PlayWithBean.DataBean.ListBean, BaseViewHolder> {

    public PlayWithAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayWithBean.DataBean.ListBean item) {
        ImageView playWithIcon = (ImageView) helper.getView(R.id.play_with_icon);
        // The portrait corners are rounded by 5 dp, converted to pixels before the call.
        ImageLoader3.loadRoundedImage(item.getPortrait(), playWithIcon, R.drawable.beibei_item_bg, DensityUtils2.dp2px(5.0F));
        helper.setText(R.id.play_with_name, item.getNickname());
        ImageView skillsIc = (ImageView) helper.getView(R.id.skills_ic);
        ImageLoader3.load(item.getIcon(), skillsIc);
        // The icon view is gone whenever the icon string is empty, so rows without a skill icon
        // collapse that space.
        helper.setGone(R.id.skills_ic, !StringUtil2.isNotEmpty((CharSequence) item.getIcon()));
        helper.setText(R.id.skills_name, item.getSkill_name());
        // Counts above 10000 are shown divided by 10000 with a w suffix; exactly 10000 is not
        // above the threshold and prints in full.
        if (item.getOrder_total() > 10000) {
            helper.setText(R.id.service_times, item.getOrder_total() / 10000 + "w");
        } else {
            helper.setText(R.id.service_times, item.getOrder_total() + "");
        }
    }

    /**
     * 设置无更多数据底部
     */
    public void addNoMoreFooter(Context context) {
        // The footer is inflated against the adapter's RecyclerView to get layout params but is
        // not attached; setFooterView then shows it.
        View view = LayoutInflater.from(context).inflate(R.layout.play_with_no_more_data, (ViewGroup) getRecyclerView(), false);
        super.setFooterView(view);
    }
}
