/*
 * Shows the first-recharge offer as a centered, full-width dialog with a two-page ViewPager,
 * indicator dots and a rule link. onCreate reads the room id, honor name and honor URL.
 * onViewCreated packs them into the first page's arguments every time the view is built. Tapping
 * pay while logged in records two tracking events, opens a VerFirstChargePayDialog carrying the
 * room id, and dismisses this dialog; when logged out, it opens phone login and dismisses. The
 * rule link opens its route and leaves this dialog open.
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.live.R;
import com.cydezo.biz.recharge.adapter.FirstRechargeVPAdapter;
import com.cydezo.biz.recharge.fragment.FirstRechargeOneFragment;
import com.cydezo.biz.recharge.fragment.FirstRechargeTwoFragment;
import com.cydezo.biz.strategy.stats.UmengEvents;

import app.user.cache.UserInfoCache;

import java.util.ArrayList;
import java.util.List;

import tv.fennevel.analytics.DogCat;

/**
 * 竖向首充
 */
public class VerFirstChargeDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Page indicator dots. Their drawables are swapped in onPageSelected to mark the current page.
     */
    ImageView indicatorOne;
    ImageView indicatorTwo;
    private int roomId;
    private String honorUrl;
    private String honorName;
    private FirstRechargeOneFragment oneFragment;
    private FirstRechargeTwoFragment twoFragment;
    private List<Fragment> fragments = new ArrayList<>();
    ViewPager viewPager;
    /**
     * Created on the first logged-in pay tap and reused on later taps within this dialog instance.
     */
    private VerFirstChargePayDialog payDialog;
    private ImageView ruleView;
    /**
     * Index of the selected page, 0 or 1. onPageSelected keeps it in step with the indicator dots.
     */
    private int pageIndex=0;
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_firstcharge_close) {
            dismiss();
        } else if (v.getId() == R.id.iv_firstcharge_pay) {
            //点击埋点
            if (UserInfoCache.isLoggedIn()) {
                // Both tracking calls run before the pay dialog is shown, and only for logged-in
                // users.
                DogCat.getInstance().trackById(638);
                UmengEvents.trackPayButton();

                if (payDialog==null){
                    payDialog=new VerFirstChargePayDialog();
                }
                // getDialog() is null while the pay dialog is not showing, so this check keeps the
                // same instance from being shown twice. The pay dialog receives only room_id, not
                // the honor values.
                if (payDialog.getDialog()==null){
                    Bundle bundle = new Bundle();
                    bundle.putInt("room_id",roomId);
                    payDialog.setArguments(bundle);
                    // The context is cast to AppCompatActivity, so the host must be one. The pay
                    // dialog goes on the activity's fragment manager, so dismissing this dialog
                    // below does not remove it.
                    payDialog.show(((AppCompatActivity) getContext()).getSupportFragmentManager(),"");
                }
                dismiss();
            } else {
                ARouter.getInstance().build("/login/phone/on").navigation();
                dismiss();
            }
        }else if (v.getId()==R.id.tv_firstcharge_rule){
            // The rule link navigates without dismissing, so the offer dialog stays open.
            ARouter.getInstance().build("/first/charge/rule").navigation();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // With no bundle, roomId stays 0 and the honor strings stay null. With a bundle that lacks
        // the keys, they become 1 and empty strings.
        if(arguments!=null){
            roomId = arguments.getInt("room_id", 1);
            honorName = arguments.getString("honor_name", "");
            honorUrl = arguments.getString("honor_url", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ver_first_charge_layout, container, false);
        viewPager = view.findViewById(R.id.vp_firstcharge);
        indicatorOne = view.findViewById(R.id.iv_firstcharge_vp_indicator_1);
        indicatorTwo = view.findViewById(R.id.iv_firstcharge_vp_indicator_2);
        ruleView = view.findViewById(R.id.tv_firstcharge_rule);
        view.findViewById(R.id.iv_firstcharge_close).setOnClickListener(this);
        view.findViewById(R.id.iv_firstcharge_pay).setOnClickListener(this);
        ruleView.setOnClickListener(this::onClick);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Centers the window at full screen width, with the height sized to its content. The
        // transparent background leaves only the layout's own drawing visible.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.BottomToTopAnim);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared so that a rebuilt view does not add the reused fragments twice.
        fragments.clear();
        // A fresh bundle is set on the first page on every view build, not only when the page is
        // first created.
        Bundle bundle = new Bundle();
        bundle.putString("honor_url", honorUrl);
        bundle.putString("honor_name", honorName);
        bundle.putInt("room_id", roomId);
        if (oneFragment == null) {
            oneFragment = new FirstRechargeOneFragment();
        }
        oneFragment.setArguments(bundle);
        fragments.add(oneFragment);

        if (twoFragment == null) {
            twoFragment = new FirstRechargeTwoFragment();
        }
        fragments.add(twoFragment);

        // The child fragment manager ties the pages' lifecycle to this dialog.
        viewPager.setAdapter(new FirstRechargeVPAdapter(getChildFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 highlights the first dot. Any other position highlights the second
                // and sets pageIndex to 1.
                if (position == 0) {
                    indicatorOne.setImageResource(R.drawable.biz_recharge_shape_selected);
                    indicatorTwo.setImageResource(R.drawable.biz_recharge_shape_normal);
                    pageIndex=0;
                } else {
                    indicatorOne.setImageResource(R.drawable.biz_recharge_shape_normal);
                    indicatorTwo.setImageResource(R.drawable.biz_recharge_shape_selected);
                    pageIndex=1;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
