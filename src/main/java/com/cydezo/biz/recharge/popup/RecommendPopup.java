/*
 * Small anchored popup that offers two recommended recharge amounts derived from a base amount,
 * plus an "other" option, and reports the choice to a listener. The constructor builds everything
 * at once: initPopup calls createContentView, which computes the amounts, fills the labels and
 * binds the three click handlers. Callers then set the listeners and use toggle to show or hide
 * the popup at the anchor.
 */
package com.cydezo.biz.recharge.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydezo.biz.live.R;

/**
 * 充值推荐弹窗，根据基础金额给出两档推荐数额。
 * 计算规则：
 * 100 ———> 500 与 1000
 * 500 ———> 1000 与 2000
 * 1000 及以上 ———> 按千位向上取两档
 * 其余 ———> 0 与 0
 */
public class RecommendPopup {
    private View anchorView;
    private PopupWindow popupWindow;
    private Context context;
    private RecommendListener listener;
    private long baseAmount;
    /**
     * Filled by computeAmounts when the content view is built. computeAmounts always returns a
     * two-element array, so indexes 0 and 1 are valid.
     */
    private long[] amounts;


    public interface RecommendListener {
        // recommendAmount 为牛币
        void onAmountSelected(long recommendAmount);

        void onOtherSelected();
    }

    private View createContentView() {
        View contentView = View.inflate(context, R.layout.biz_recharge_pop_recharge_recommend, null);
        contentView.findViewById(R.id.ll_recommend_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option closes the popup before calling the listener. The listener is read
                // at click time, so setting it after construction still takes effect.
                dismiss();
                if (listener != null && amounts != null) {
                    listener.onAmountSelected(amounts[0]);
                }

            }
        });
        contentView.findViewById(R.id.ll_recommend_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null && amounts != null) {
                    listener.onAmountSelected(amounts[1]);
                }

            }
        });
        contentView.findViewById(R.id.tv_recommend_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onOtherSelected();
                }

            }
        });

        TextView amount1NbText = contentView.findViewById(R.id.tv_recommend_nb_1);
        TextView amount1RmbText = contentView.findViewById(R.id.tv_recommend_rmb_1);
        TextView amount2NbText = contentView.findViewById(R.id.tv_recommend_nb_2);
        TextView amount2RmbText = contentView.findViewById(R.id.tv_recommend_rmb_2);
        amounts = computeAmounts(baseAmount);
        if (amounts != null) {
            amount1NbText.setText(amounts[0] + "");
            // The price label divides the amount by 10 with integer division; for example, 3000
            // shows （300元）.
            amount1RmbText.setText(String.format("（%d元）", amounts[0] / 10));

            amount2NbText.setText(amounts[1] + "");
            amount2RmbText.setText(String.format("（%d元）", amounts[1] / 10));
        }

        return contentView;
    }

    public RecommendPopup(Context context, View anchorView, long baseAmount, long poorAmount) {
        this.context = context;
        this.anchorView = anchorView;
        // baseAmount has to be stored before initPopup, because the content view and its amounts
        // are computed during construction.
        this.baseAmount = baseAmount;
        initPopup();
    }

    private void initPopup() {
        View contentView = createContentView();
        // The final true makes the popup focusable, so it takes focus while shown.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        // 在内部可以用此方法响应触摸事件
        popupWindow.setTouchable(true);
        // 在外部也可以，设置了背景才有效
        popupWindow.setOutsideTouchable(true);
        // 为popWindow设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Forwards to whatever setDismissListener last stored, which is read when the popup closes
        // rather than here.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissListener.onDismiss();
            }
        });
    }

    public void toggle() {
        if (popupWindow == null) return;
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();

        } else {
            // Shown as a drop-down from the anchor with a y offset of -350 pixels, which moves it
            // 350 pixels up from the normal drop-down position.
            popupWindow.showAsDropDown(anchorView, 0, -350);
        }
    }

    public void setListener(RecommendListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        if (popupWindow == null) return false;
        return popupWindow.isShowing();
    }

    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    PopupWindow.OnDismissListener dismissListener;

    public void dismiss() {
        if (popupWindow == null) return;
        popupWindow.dismiss();
    }

    private long[] computeAmounts(long baseAmount) {
        long[] amounts = new long[2];
        // Only 100 and 500 match exactly. Values of 1000 or more use whole thousands: 2500 gives
        // ratio 2 and amounts 3000 and 4000, and 1000 gives 2000 and 3000. Anything else,
        // including 0, negatives and 101 to 999 apart from 500, keeps the array's zeros.
        if (baseAmount == 100) {
            amounts[0] = 500;
            amounts[1] = 1000;
        } else if (baseAmount == 500) {
            amounts[0] = 1000;
            amounts[1] = 2000;
        } else if (baseAmount >= 1000) {
            long ratio = baseAmount / 1000;
            amounts[0] = 1000 * (ratio + 1);
            amounts[1] = 1000 * (ratio + 2);
        }

        return amounts;
    }
}
