/*
 * Shows a first-recharge offer as a dialog pinned to the bottom-right corner, 345 dp wide and full
 * height, with a two-page ViewPager and dot indicators. onCreate copies the room id, honor name
 * and honor URL from the arguments. onCreateView binds the views and click handlers, onViewCreated
 * builds the pages and hands those values to the first page, and onStart sizes the window. Tapping
 * pay posts a SubmitEvent on the default EventBus when a user is logged in, and otherwise opens
 * the phone login route. Both paths, like the close button, dismiss the dialog.
 */
package com.cydezo.biz.recharge.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.bean.SubmitEvent;
import com.cydezo.biz.live.R;
import com.cydezo.biz.recharge.adapter.FirstRechargeVPAdapter;
import com.cydezo.biz.recharge.fragment.FirstRechargeOneFragment;
import com.cydezo.biz.recharge.fragment.FirstRechargeTwoFragment;
import com.cydezo.lib.util.DensityUtil;

import org.greenrobot.eventbus.EventBus;

import app.user.cache.UserInfoCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向首充
 */
public class HorFirstChargeDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Page indicator dots. onPageSelected swaps their drawables so that the dot for the current
     * page shows the selected shape.
     */
    ImageView indicatorOne;
    ImageView indicatorTwo;
    private int roomId;
    private String honorUrl;
    private String honorName;
    /**
     * The page fragments are kept across view recreation, so the same instances go back to a new
     * adapter each time the view is rebuilt.
     */
    private FirstRechargeOneFragment oneFragment;
    private FirstRechargeTwoFragment twoFragment;
    /**
     * Page list given to the adapter. It is rebuilt from scratch in every onViewCreated.
     */
    private List<Fragment> fragments = new ArrayList<>();
    ViewPager viewPager;

    @Override
    public void onClick(View v) {
        // Dispatches by view id. onCreateView sets this listener only on the close and pay
        // buttons.
        if (R.id.iv_firstcharge_close==v.getId()){
            dismiss();
        }else if (R.id.iv_firstcharge_pay==v.getId()){
            // A logged-in user gets a SubmitEvent for whichever subscriber handles the purchase.
            // Anyone else is sent to phone login, and no event is posted.
            if (UserInfoCache.isLoggedIn()) {
                EventBus.getDefault().post(new SubmitEvent());
                dismiss();
            } else {
                ARouter.getInstance().build("/login/phone/on").navigation();
                dismiss();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // When a key is missing, room_id falls back to 1 and the honor strings fall back to empty.
        // These values are later copied into the first page's arguments.
        roomId=arguments.getInt("room_id",1);
        honorName=arguments.getString("honor_name","");
        honorUrl=arguments.getString("honor_url","");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       View view =inflater.inflate(R.layout.biz_recharge_dialog_hor_first_charge_layout,container,false);
        viewPager = view.findViewById(R.id.vp_firstcharge);
        indicatorOne=view.findViewById(R.id.iv_firstcharge_vp_indicator_1);
        indicatorTwo=view.findViewById(R.id.iv_firstcharge_vp_indicator_2);
        view.findViewById(R.id.iv_firstcharge_close).setOnClickListener(this);
        view.findViewById(R.id.iv_firstcharge_pay).setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart because the dialog's window exists by then, so the attributes set here
        // take effect on it.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.BottomToTopAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Converts 345 dp to pixels for the current density. The height fills the screen, and the
        // gravity anchors the window to the bottom-right corner.
        lp.width = DensityUtil.dp2px(345.0F);
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity=Gravity.RIGHT|Gravity.BOTTOM;
        // A dim amount of 0 leaves the content behind the dialog undimmed.
        lp.dimAmount=0;
        window.setAttributes(lp);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clearing first keeps the list at exactly two entries when the view is recreated but the
        // fragment instances survive.
        fragments.clear();
        // Arguments are attached only when the first page is created. Room or honor values read
        // later therefore never reach an existing page.
        if (oneFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("honor_url",honorUrl);
            bundle.putString("honor_name",honorName);
            bundle.putInt("room_id",roomId);
            oneFragment = new FirstRechargeOneFragment();
            oneFragment.setArguments(bundle);
        }
        fragments.add(oneFragment);

        if (twoFragment == null) {
            twoFragment = new FirstRechargeTwoFragment();
        }
        fragments.add(twoFragment);

        // The child fragment manager ties the pages' lifecycle to this dialog rather than to the
        // host activity.
        viewPager.setAdapter(new FirstRechargeVPAdapter(getChildFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 highlights the first dot. Any other position, which with two pages
                // means 1, highlights the second.
                if (position == 0) {
                    indicatorOne.setImageResource(R.drawable.biz_recharge_shape_selected);
                    indicatorTwo.setImageResource(R.drawable.biz_recharge_shape_normal);
                } else {
                    indicatorOne.setImageResource(R.drawable.biz_recharge_shape_normal);
                    indicatorTwo.setImageResource(R.drawable.biz_recharge_shape_selected);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
