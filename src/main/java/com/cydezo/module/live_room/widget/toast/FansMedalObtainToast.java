/*
 * Builds a short, centered toast showing a fans medal badge. The badge is a MedalSpan with a space
 * on each side, placed in the layout's tv_fans_medal text view. The medal's display data is looked
 * up from FansMedalConfigManager by anchor id and level before the span is created.
 */
package com.cydezo.module.live_room.widget.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.FansMedalConfigManager;
import com.cydezo.biz.spannable.span.MedalSpan;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.FansMedalBean;

public class FansMedalObtainToast {
    private Toast toast;

    public FansMedalObtainToast(Context context, String fansMedalName, int fansMedalLevel, boolean isMyBadge, int anchorId) {
        // The layout, the toast and the span builder all use the application context from
        // BaseApplication rather than the context argument.
        View layout = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.module_liveroom_toast_fans_medal_obtain, null);
        TextView txtFansMedal = (TextView) layout.findViewById(R.id.tv_fans_medal);
        toast = new Toast(BaseApplication.getContext());
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(anchorId, fansMedalLevel);
        Spannable.Builder spannableBuilder = new Spannable.Builder(BaseApplication.getContext());
        spannableBuilder.append(" ");
        // The span gets the target text view and a 20dp height converted to pixels. The numeric
        // arguments before the height are passed to MedalSpan as they are.
        spannableBuilder.appendSpan(new MedalSpan(BaseApplication.getContext(), fansMedalName, fansMedalLevel, isMyBadge, txtFansMedal, 10, 6,
                9.0F, DensityUtil.dp2px(20.0F), fansMedalBean));
        spannableBuilder.append(" ");
        txtFansMedal.setText(spannableBuilder.build());
    }

    public void show() {
        toast.show();
    }
}
