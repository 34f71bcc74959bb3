/*
 * Shows a small result dialog after a recharge, with an earned-score line and either first-charge
 * tips or a normal-charge tip. onCreate stores a first-charge flag in preferences and derives the
 * score and the first-charge type from the arguments. onCreateView then fills the views from those
 * fields, and onStart sizes the window and places it centred or near the bottom depending on that
 * type. The confirm button posts a ReservedModelTwo event on the default EventBus before
 * dismissing; the close button only dismisses.
 */
package com.cydezo.biz.recharge.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cydezo.biz.live.R;
import com.cydezo.biz.recharge.model2.ReservedModelTwo;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;

public class RechargeSuccessDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Stays 0 unless the first_charge argument is positive; formatted into the score text in
     * onCreateView.
     */
    private int scoreAmount;

    @Override public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            this.dismiss();
        } else if (view.getId() == R.id.btn_ok) {
            // Only the confirm path posts this event, so EventBus subscribers are not notified
            // when the dialog is closed with the close icon.
            EventBus.getDefault().post(new ReservedModelTwo());
            this.dismiss();
        }
    }

    private boolean isFirstCharge;
    private int firstChargeType; // 首充类型

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置首充成功Flag
        PreferenceUtils.getDefault().putBoolean3("is_first_charge", true);

        // The preference write above runs before this check, so the flag is stored even without
        // arguments; isFirstCharge, firstChargeType and scoreAmount then keep their defaults of
        // false, 0 and 0.
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        isFirstCharge = args.getBoolean("isFirstCharge", false);
        firstChargeType = args.getInt("first_charge", 0);
        // Examples: type 1 with isFirstCharge true gives a score of 2, type 1 without it gives 1,
        // type 3 gives 3, and 0 or a negative type leaves the score at 0.
        if (firstChargeType > 0) {
            if (firstChargeType == 1 && isFirstCharge) { // 是首充
                scoreAmount = 2;
            } else {
                scoreAmount = firstChargeType;
            }
        }
    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                    @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.biz_recharge_dialog_success, container, false);
        // 关闭和确认按钮
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);

        TextView tvScore = view.findViewById(R.id.tv_score_get_from_charge);
        TextView tvFirstCharge1 = view.findViewById(R.id.tv_tips_first_charge_1);
        TextView tvFirstCharge2 = view.findViewById(R.id.tv_tips_first_charge_1);
        TextView normalCharge = view.findViewById(R.id.tv_tips_charge);

        tvScore.setText(String.format(getString(R.string.biz_recharge_text_format_score_get), scoreAmount));

        // The first-charge tips and the normal tip are shown mutually exclusively, driven only by
        // the isFirstCharge argument.
        if (isFirstCharge) {
            tvFirstCharge1.setVisibility(View.VISIBLE);
            tvFirstCharge2.setVisibility(View.VISIBLE);
            normalCharge.setVisibility(View.GONE);
        } else {
            tvFirstCharge1.setVisibility(View.GONE);
            tvFirstCharge2.setVisibility(View.GONE);
            normalCharge.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.BottomToTopAnim);
        WindowManager.LayoutParams attributes = window.getAttributes();

        // A positive first-charge type centres the window; otherwise it sits at the bottom,
        // horizontally centred.
        if (firstChargeType > 0) {
            attributes.gravity = Gravity.CENTER;
        } else {
            // verticalMargin is a fraction of the screen height, so with bottom gravity the window
            // is lifted by 9% of the screen.
            attributes.verticalMargin = 0.09f;
            attributes.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }

        // The window gets a fixed 310 by 175 size converted by DensityUtil.dp, and a dimAmount of
        // 0 leaves the content behind it undimmed.
        attributes.width = DensityUtil.dp(310f);
        attributes.height = DensityUtil.dp(175f);
        attributes.dimAmount = 0f; // 设置背景透明度
        window.setAttributes(attributes);
    }
}
