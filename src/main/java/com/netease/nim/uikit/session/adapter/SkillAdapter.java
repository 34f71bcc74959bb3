/*
 * Pages skill entries in a ViewPager, inflating a fresh page for each position and filling it from
 * the matching SkillItemInfo. setData supplies the list, and until it is called the pager has no
 * pages. Each page's order button is styled by skill_type. Button taps either report a voice call
 * through the optional OnItemListener or route to the place-order screen, while tapping the price
 * opens a detail dialog on the supplied FragmentManager. The session id given at construction is
 * passed to both the dialog and the route.
 */
package com.netease.nim.uikit.session.adapter;

import com.alibaba.android.arouter.launcher.ARouter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.image.ImageOptions;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.module.nim.R;
import com.sh.sc.friend.model.SkillItemInfo;
import com.sh.sc.friend.ui.fragment.SkillDetailDialogFragment;


import java.util.List;

/**
 * Description : 技能itemAdapter
 */
public class SkillAdapter extends PagerAdapter {

    private List<SkillItemInfo> dataList;

    /**
     * 会话id
     */
    private int sessionid;

    /**
     * sessionid is forwarded to the detail dialog and as USER_ID on the place-order route, and
     * fragmentManager hosts that dialog.
     */
    public SkillAdapter(int sessionid, FragmentManager fragmentManager) {
        this.sessionid = sessionid;
        this.childFragmentManager = fragmentManager;
    }

    private FragmentManager childFragmentManager;

    @Override
    public int getCount() {
        // A null list, as before setData is first called, counts as zero pages.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent so that addView below attaches it; dataList is non-null here
        // because getCount reports zero pages otherwise.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.module_nim_item_skill_layout, null);
        SkillItemInfo skillItemInfo = dataList.get(position);
        bindData(view, skillItemInfo);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key is the view returned by instantiateItem, so it can be cast back and detached.
        container.removeView((View) object);
    }

    public void setData(List<SkillItemInfo> data) {
        // Stores the caller's list itself, not a copy, then tells the pager the count may have
        // changed.
        this.dataList = data;
        notifyDataSetChanged();
    }

    private void bindData(View itemView, SkillItemInfo info) {
        //技能信息
        if (info == null) return;
        ImageView iv_skill_icon = (ImageView)itemView.findViewById(R.id.iv_skill_icon);
        TextView tv_skill_name = (TextView)itemView.findViewById(R.id.tv_skill_name);
        TextView tv_skill_trait = (TextView)itemView.findViewById(R.id.tv_skill_trait);
        TextView tv_skill_price = (TextView)itemView.findViewById(R.id.tv_skill_price);
        TextView tv_skill_type = (TextView)itemView.findViewById(R.id.tv_skill_type);
        TextView bt_place_order = (TextView)itemView.findViewById(R.id.bt_place_order);

        ImageView iv_skill_order_wait = (ImageView)itemView.findViewById(R.id.iv_skill_order_wait);
        // The waiting indicator is hidden on every page this adapter builds.
        iv_skill_order_wait.setVisibility(View.GONE);
        //加载icon
        ImageOptions options = new ImageOptions();
        options.setRadius(DensityUtils2.dp2px(5));
        options.setPlaceholder(R.mipmap.module_friend_icon_skill_placeholder);
        // The icon is drawn with 5 dp rounded corners, with a placeholder shown while info.icon
        // loads.
        ImageLoader3.load(info.icon, iv_skill_icon, options);

        //名字
        tv_skill_name.setText(StringUtil2.isEmpty((CharSequence) info.name) ? "" : info.name);
        //特色
        tv_skill_trait.setText(StringUtil2.isEmpty((CharSequence) info.trait) ? "" : info.trait);
        //价格
        tv_skill_price.setText(info.price +"钻石/"+info.unit);
        /**
         * skill_type
         * 1：销售中-预订时间
         * 2：销售中-语音通话
         * 3：未开放
         */
        int skill_type = info.skill_type;
        // Button label and look follow skill_type: 1 and 2 are on sale with black text on the
        // cash-out background, 3 is white text on the closed background, and any other value hides
        // the button.
        if (skill_type == 2) {
            //语音通话
            //销售中-语音通话
            bt_place_order.setText("语音通话");
            bt_place_order.setTextColor(Color.parseColor("#000000"));
            bt_place_order.setBackgroundResource(R.drawable.module_friend1v1_shape_cashout_bg);
        }else if (skill_type == 1) {
            //预约时间
            //销售中-预订时间
            bt_place_order.setText("预约时间");
            bt_place_order.setTextColor(Color.parseColor("#000000"));
            bt_place_order.setBackgroundResource(R.drawable.module_friend1v1_shape_cashout_bg);
        }else if (skill_type == 3) {
            //暂未开放
            //未开放
            bt_place_order.setText("暂未开放");
            bt_place_order.setTextColor(Color.parseColor("#ffffff"));
            bt_place_order.setBackgroundResource(R.drawable.module_friend1v1_shape_place_order_none);
        }else {
            bt_place_order.setVisibility(View.GONE);
        }

        //查看详情
        tv_skill_price.setOnClickListener(v -> {
            // Only tapping the price, not the whole page, opens the skill detail dialog, which is
            // shown under the tag skillDetail.
            SkillDetailDialogFragment.newInstance(info,sessionid).show(childFragmentManager, "skillDetail");
        });

        // skill_type is read again at tap time: type 2 calls the listener only if one is set, type
        // 1 routes to place-order with the skill serialized to JSON, and type 3 taps do nothing.
        bt_place_order.setOnClickListener(v -> {
            if (info.skill_type == 2) {
                //语音通话
                if (mListener != null) {
                    mListener.onAudioCallListener(info);
                }
            }else if (info.skill_type == 1) {
                //预约时间
                ARouter.getInstance().build("/friend/placeorder").withString("SKILL_INFO", JsonUtil2.toJson(info))
                        .withInt("USER_ID", sessionid).navigation();
            }
        });
    }

    /**
     * Optional; while it is null, voice-call taps are ignored.
     */
    private OnItemListener mListener;

    public void setOnItemListener(OnItemListener listener) {
        mListener = listener;
    }

    /**
     * Receives voice-call requests from pages whose skill_type is 2.
     */
    public interface OnItemListener {
        /**
         * 语音通话
         * @param info
         */
        void onAudioCallListener(SkillItemInfo info);
    }
}
