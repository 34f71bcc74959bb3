/*
 * Renders skill-order notices in chat as a full-width card with a title, a body and an optional
 * action. bindContentView reads the SkillOrderMessage from a CustomAttachment. It picks the action
 * from an ext rule gated by app version or, failing that, from the top-level show_link code, and
 * wires the matching route. inflateContentView must run first, because binding uses the views and
 * the layout params it creates; those params are applied after each successful bind to force
 * match-parent width.
 */
package com.netease.nim.uikit.session.viewholder;

import com.alibaba.android.arouter.launcher.ARouter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.app.CustomAttachment;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.lib.util.AppUtil2;
import com.cydezo.module.nim.R;
import com.sh.sc.session.model.SkillOrderMessage;


/**
 * Description : 技能订单信息
 */
public class MsgViewHolderSkillOrder extends MsgViewHolderBase{
    private View rootView;
    private LinearLayout.LayoutParams lps2;
    private FrameLayout.LayoutParams lps;
    private LinearLayout order_rl;
    private TextView tv_order_type;
    private Button btn_onemoreorder;
    private TextView tv_order_detail;
    private LinearLayout ll_order_details;
    private TextView tv_order_details;
    private View msgItemBodyView;

    @Override
    protected void bindContentView() {
        // Clears the container background before anything else, even for messages that return
        // early below.
        contentContainer.setBackgroundColor(0);
        if (message == null || message.getAttachment() == null || !(message.getAttachment() instanceof CustomAttachment)) return;
        CustomAttachment attachment = (CustomAttachment) message.getAttachment();
        // attachment cannot be null after the instanceof check, so the real gate is
        // getSkillOrderMessage; without it, only the layout params are applied.
        if (attachment != null && attachment.getSkillOrderMessage() != null) {
            SkillOrderMessage skillOrderMessage = attachment.getSkillOrderMessage();
            tv_order_type.setText(skillOrderMessage.title);
            tv_order_detail.setText(skillOrderMessage.body);
            // The ext rule wins only when its value is "1", both label and version exist and
            // compareVersion accepts the running app; it then shows the "view now" link to the
            // order payment page for order_id.
            if (skillOrderMessage.ext != null && skillOrderMessage.ext.show_link != null && ("1".equals(skillOrderMessage.ext.show_link.value) && skillOrderMessage.ext.show_link.label != null && skillOrderMessage.ext.show_link.version != null && compareVersion(skillOrderMessage.ext.show_link.version, skillOrderMessage.ext.show_link.label))) {
                ll_order_details.setVisibility(View.VISIBLE);
                tv_order_details.setText("立即查看 ");
                btn_onemoreorder.setVisibility(View.GONE);
                ll_order_details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/friend/orderpay").withString("ORDER_ID", skillOrderMessage.order_id).navigation();
                    }
                });
            } else {
                // Fallback codes: "1" links to order payment, "2" shows the one-more-order button,
                // "3" links to the balance view, and anything else hides both actions.
                if (skillOrderMessage.show_link.equals("1")) {
                    //订单详情
                    ll_order_details.setVisibility(View.VISIBLE);
                    tv_order_details.setText("立即查看 ");
                    btn_onemoreorder.setVisibility(View.GONE);
                    ll_order_details.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build("/friend/orderpay").withString("ORDER_ID", skillOrderMessage.order_id).navigation();
                        }
                    });
                } else if (skillOrderMessage.show_link.equals("2")) {
                    //再来一单
                    btn_onemoreorder.setVisibility(View.VISIBLE);
                    ll_order_details.setVisibility(View.GONE);
                    // Opens the sender's user page, with from parsed as an int user id for the
                    // route.
                    btn_onemoreorder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 查看主播
                            ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", Integer.parseInt(skillOrderMessage.from)).navigation();
                        }
                    });

                } else if (skillOrderMessage.show_link.equals("3")) {
                    //查看余额
                    ll_order_details.setVisibility(View.VISIBLE);
                    tv_order_details.setText("查看余额 ");
                    btn_onemoreorder.setVisibility(View.GONE);
                    ll_order_details.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RoutePaths.navigate("/friend/myskill");
                        }
                    });

                }else {
                    ll_order_details.setVisibility(View.GONE);
                    btn_onemoreorder.setVisibility(View.GONE);
                }
            }

        }
        // Reached only when the attachment check passed; forces the body, container and root to
        // match the parent's width and wrap their height.
        msgItemBodyView.setLayoutParams(lps);
        contentContainer.setLayoutParams(lps2);
        rootView.setLayoutParams(lps);
    }

    // 按 versionStr 中的比较符（>、<、<=、>=）比较当前版本号与 version
    public  boolean compareVersion(String version, String versionStr) {
        // The label holds the operator and version holds the threshold. Strict > and < are tested
        // first, and only when no = is present, so a label with both < and > but no = takes the >
        // branch. For example, label ">=" skips both strict checks, fails the <= check and
        // compares getVersionCode() >= versionToInt(version); a label with no operator returns
        // false.
        if (versionStr.contains(">") && !versionStr.contains("=")) {
            return AppUtil2.getVersionCode() > AppUtil2.versionToInt(version);
        }else if (versionStr.contains("<") && !versionStr.contains("=")) {
            return AppUtil2.getVersionCode() < AppUtil2.versionToInt(version);
        }else if (versionStr.contains("<=")) {
            return AppUtil2.getVersionCode() <= AppUtil2.versionToInt(version);
        }else if (versionStr.contains(">=")) {
            return AppUtil2.getVersionCode() >= AppUtil2.versionToInt(version);
        }else {
            return false;
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_skill_order;
    }

    @Override
    protected void inflateContentView() {
        rootView = findView(R.id.ll_rootView);
        order_rl = (LinearLayout)findViewById(R.id.order_rl);
        tv_order_type = (TextView)findViewById(R.id.tv_order_type);
        btn_onemoreorder = (Button)findViewById(R.id.btn_onemoreorder);
        tv_order_detail = (TextView)findViewById(R.id.tv_order_detail);
        ll_order_details = (LinearLayout)findViewById(R.id.ll_order_details);
        tv_order_details = (TextView)findViewById(R.id.tv_order_details);
        msgItemBodyView = findViewById(R.id.message_item_body);
        // One pair of params objects is created here and reused on every bind, with lps applied to
        // two different views each time.
        lps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lps2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * These order cards are shown without an avatar.
     */
    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected void onItemClick() {

    }
}
