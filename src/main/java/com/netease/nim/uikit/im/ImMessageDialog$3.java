/*
 * Callback for getPlayOrder that decides what sits above the message list. With an active order it
 * shows the order card (vsSkills_order); without one it sends getAnchorSkillList, whose result
 * ImMessageDialog$3$3 turns into the skill carousel. Errors, failures and null data hide both
 * panels. For an order, the card's texts come from the status and from whether the current user is
 * the seller, and an unpaid order seen by the buyer gets a per-second countdown.
 * ImMessageDialog$3$1 is attached to the card and ImMessageDialog$3$2 to its button, and the
 * countdown is stored in dialog.mdDisposable so later refreshes and onDestroyView can stop it.
 */
package com.netease.nim.uikit.im;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.nim.uikit.common.server.ApiServiceSY;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module.nim.R;
import com.sh.sc.friend.model.MyPlayOrderData;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseViewModel;

class ImMessageDialog$3 extends ApiCallback<GeneralResponse<MyPlayOrderData>> {

    /**
     * Owning dialog. Every view and the shared state this callback and its nested listeners touch
     * (stubs, mdDisposable, bottomPaymentMethodDialog) are reached through it.
     */
    final ImMessageDialog dialog;

    ImMessageDialog$3(ImMessageDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Hides both stubs after the base handling, so a failed refresh leaves neither the card
        // nor the carousel from an earlier response visible.
        dialog.vsSkills_order.setVisibility(View.GONE);
        dialog.vsSkills.setVisibility(View.GONE);
    }

    @Override
    public void onFail(Throwable e) {
        super.onFail(e);
        dialog.vsSkills_order.setVisibility(View.GONE);
        dialog.vsSkills.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(@NonNull GeneralResponse<MyPlayOrderData> response) {
        if (response == null || response.data == null) {
            dialog.vsSkills_order.setVisibility(View.GONE);
            dialog.vsSkills.setVisibility(View.GONE);
            return;
        }
        // The views come from the already-inflated order stub. initView must have run first, or
        // vsSkillsOrderRootView is null.
        TextView tvSkillName = dialog.vsSkillsOrderRootView.findViewById(R.id.tv_skill_name);
        ImageView ivSkillIcon = dialog.vsSkillsOrderRootView.findViewById(R.id.iv_skill_icon);
        TextView tvSkillTrait = dialog.vsSkillsOrderRootView.findViewById(R.id.tv_skill_trait);
        TextView tvSkillPrice = dialog.vsSkillsOrderRootView.findViewById(R.id.tv_skill_price);
        TextView tvSkillType = dialog.vsSkillsOrderRootView.findViewById(R.id.tv_skill_type);
        TextView tv_skill_price_top = dialog.vsSkillsOrderRootView.findViewById(R.id.tv_skill_price_top);
        TextView bt_place_order = dialog.vsSkillsOrderRootView.findViewById(R.id.bt_place_order);
        LinearLayout llSkill = dialog.vsSkillsOrderRootView.findViewById(R.id.ll_skill);
        // Name and icon are filled before the order check, so they are set even when the card ends
        // up hidden.
        tvSkillName.setText(((MyPlayOrderData) response.data).name);
        // Resets the status color on each response, because the unpaid branch switches it to grey.
        tvSkillType.setTextColor(Color.parseColor("#FFBA2D"));
        ImageLoader3.load(((MyPlayOrderData) response.data).icon, ivSkillIcon);
        if (((MyPlayOrderData) response.data).order != null) {
            dialog.vsSkills_order.setVisibility(View.VISIBLE);
            RelativeLayout rl_skill_item = (RelativeLayout) dialog.vsSkillsOrderRootView.findViewById(R.id.rl_skill_item);
            // The card gets a fixed 100dp height, the same as the skill carousel block.
            rl_skill_item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils2.dp2px(100.0F)));
            // The order card replaces the skill carousel.
            dialog.vsSkills.setVisibility(View.GONE);
            // Stops a countdown left from an earlier response before a new one can start, so an
            // old timer no longer writes into tvSkillType.
            if (dialog.mdDisposable != null && !dialog.mdDisposable.isDisposed()) {
                dialog.mdDisposable.dispose();
            }
            // The price string is shown as received, followed by 钻石 (diamonds) and the unit, e.g.
            // "50钻石/小时".
            String price = ((MyPlayOrderData) response.data).order.price;
            // 65535 matches none of the labels 0 to 3, so an unknown status fills no status texts.
            char c = 65535;
            switch (((MyPlayOrderData) response.data).order.status) {
                case "1":
                    c = 0;
                    break;
                case "2":
                    c = 1;
                    break;
                case "3":
                    c = 2;
                    break;
                case "4":
                    c = 3;
                    break;
            }
            switch (c) {
                case 0:
                    // A seller with an unpaid order sees no card. Only the buyer gets the payment
                    // prompt.
                    if (((MyPlayOrderData) response.data).order.is_seller.equals("1")) {
                        dialog.vsSkills_order.setVisibility(View.GONE);
                    } else {
                        // closed_left is a count of seconds. A non-numeric value is caught and
                        // leaves 0, which shows zero time and starts no timer.
                        int closed_left = 0;
                        try {
                            closed_left = Integer.parseInt(((MyPlayOrderData) response.data).order.closed_left);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        tvSkillType.setTextColor(Color.parseColor("#999999"));
                        // The label reads 待付款 (awaiting payment), followed by the remaining time
                        // in the highlight color.
                        Spannable.Builder builder = new Spannable.Builder(dialog.getContext());
                        builder.append("待付款");
                        builder.append(TimeUtil.secToTime(closed_left), Color.parseColor("#FFBA2D"));
                        tvSkillType.setText(builder.build());

                        // A copy that is never reassigned, so the countdown lambda can capture it.
                        int finalClosed_left = closed_left;
                        // intervalRange(1, closed_left, 0, 1s) emits 1, 2, … closed_left, the
                        // first at once and then one per second, and the label is updated on the
                        // main thread. For closed_left 3, the emissions 1, 2 and 3 show 2, 1 and 0
                        // seconds left, then onComplete writes 0秒.
                        if (closed_left > 0) {
                            // 每秒刷新一次剩余付款时间
                            dialog.mdDisposable = Flowable.intervalRange(1L, closed_left, 0L, 1L, TimeUnit.SECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext(dis -> {
                                        Spannable.Builder builder1 = new Spannable.Builder(dialog.getContext());
                                        builder1.append("待付款");
                                        // Remaining seconds are the start value minus the ticks so
                                        // far, so the last tick gives 0.
                                        int time = (int) (finalClosed_left - dis);
                                        TimeUtil.secToTime(builder1, time);

                                        tvSkillType.setText(builder1.build());
                                    }).doOnComplete(() -> {
                                        Spannable.Builder builder1 = new Spannable.Builder(dialog.getContext());
                                        builder1.append("待付款");
                                        builder1.append("0", Color.parseColor("#FFBA2D")).append("秒");
                                        tvSkillType.setText(builder1.build());
                                    }).subscribe();
                        }

                        // Buyer of an unpaid order: the button reads 去付款 (go pay), and trait and
                        // unit price are shown while the top price is hidden.
                        bt_place_order.setText("去付款");
                        tvSkillTrait.setText(((MyPlayOrderData) response.data).trait);
                        tvSkillPrice.setText(price + "钻石/" + ((MyPlayOrderData) response.data).unit);
                        bt_place_order.setVisibility(View.VISIBLE);
                        tv_skill_price_top.setVisibility(View.GONE);
                        tvSkillTrait.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    // Status "2": the seller sees the price on top, the appointment time, "waiting
                    // to accept" and a 接单 (accept) button. The buyer sees "waiting for the other
                    // side to accept" and 查看订单 (view order).
                    if (((MyPlayOrderData) response.data).order.is_seller.equals("1")) {
                        tv_skill_price_top.setText(price + "钻石/" + ((MyPlayOrderData) response.data).unit);
                        tvSkillPrice.setText("预约时间:" + ((MyPlayOrderData) response.data).order.started_at);
                        tvSkillType.setText("等待确认接单…");
                        bt_place_order.setText("接单");
                        bt_place_order.setVisibility(View.VISIBLE);
                        tv_skill_price_top.setVisibility(View.VISIBLE);
                        tvSkillTrait.setVisibility(View.GONE);
                    } else {
                        tvSkillType.setText("等待对方接单");
                        bt_place_order.setText("查看订单");
                        tvSkillTrait.setText(((MyPlayOrderData) response.data).trait);
                        tvSkillPrice.setText(price + "钻石/" + ((MyPlayOrderData) response.data).unit);
                        bt_place_order.setVisibility(View.VISIBLE);
                        tv_skill_price_top.setVisibility(View.GONE);
                        tvSkillTrait.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    // Status "3": the seller sees "waiting to serve" with a 去服务 (go serve) button.
                    // The buyer sees "waiting for service" with the view order button.
                    if (((MyPlayOrderData) response.data).order.is_seller.equals("1")) {
                        tv_skill_price_top.setText(price + "钻石/" + ((MyPlayOrderData) response.data).unit);
                        tvSkillPrice.setText("预约时间:" + ((MyPlayOrderData) response.data).order.started_at);
                        tvSkillType.setText("等待进行服务…");
                        bt_place_order.setText("去服务");
                        bt_place_order.setVisibility(View.VISIBLE);
                        tv_skill_price_top.setVisibility(View.VISIBLE);
                        tvSkillTrait.setVisibility(View.GONE);
                    } else {
                        tvSkillType.setText("等待服务...");
                        bt_place_order.setText("查看订单");
                        tvSkillTrait.setText(((MyPlayOrderData) response.data).trait);
                        tvSkillPrice.setText(price + "钻石/" + ((MyPlayOrderData) response.data).unit);
                        bt_place_order.setVisibility(View.VISIBLE);
                        tv_skill_price_top.setVisibility(View.GONE);
                        tvSkillTrait.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    // Status "4": the seller waits for the buyer's confirmation with the button
                    // hidden. The buyer sees "in service" and a 确认完成 (confirm completion) button.
                    if (((MyPlayOrderData) response.data).order.is_seller.equals("1")) {
                        tv_skill_price_top.setText(price + "钻石/" + ((MyPlayOrderData) response.data).unit);
                        tvSkillPrice.setText("预约时间:" + ((MyPlayOrderData) response.data).order.started_at);
                        tvSkillType.setText("等待对方确认完成");
                        bt_place_order.setVisibility(View.GONE);
                        tv_skill_price_top.setVisibility(View.VISIBLE);
                        tvSkillTrait.setVisibility(View.GONE);
                    } else {
                        tvSkillType.setText("服务进行中…");
                        bt_place_order.setText("确认完成");
                        tvSkillTrait.setText(((MyPlayOrderData) response.data).trait);
                        tvSkillPrice.setText(price + "钻石/" + ((MyPlayOrderData) response.data).unit);
                        bt_place_order.setVisibility(View.VISIBLE);
                        tv_skill_price_top.setVisibility(View.GONE);
                        tvSkillTrait.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            // Both listeners are attached for every status, including unknown ones and the hidden
            // seller case. They keep this response, so they act on the order as it was when the
            // card was filled.
            llSkill.setOnClickListener(new ImMessageDialog$3$1(this, response));

            bt_place_order.setOnClickListener(new ImMessageDialog$3$2(this, response));
        } else {
            // No order: the card is hidden and the skill list for sessionId is requested.
            // ImMessageDialog$3$3 receives the activity's BaseViewModel.
            dialog.vsSkills_order.setVisibility(View.GONE);
            // 获取技能数据
            ApiFactory.create(ApiServiceSY.class).getAnchorSkillList(dialog.sessionId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ImMessageDialog$3$3(this, BaseViewModel.get(dialog.getActivity())));
        }
    }
}
