/*
 * Builds a long, centered toast announcing a fans medal level-up, with one text line giving the
 * new level and a MedalSpan badge with a space on each side. Every view, the toast and the span
 * are created from the context argument.
 */
package com.cydezo.module.live_room.widget.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.FansMedalConfigManager;
import com.cydezo.biz.spannable.span.MedalSpan;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.FansMedalBean;

public class FansMedalUpgradeToast {
    private Toast toast;

    public FansMedalUpgradeToast(Context context, String fansMedalName, int fansMedalLevel, boolean isMyBadge, int anchorId) {
        View layout = LayoutInflater.from(context).inflate(R.layout.module_liveroom_toast_fans_medal_upgrade, null);
        TextView txtFansMedal = (TextView) layout.findViewById(R.id.tv_fans_medal);
        TextView txtLevel = layout.findViewById(R.id.tv_txt_level);
        toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // The level number is joined into the fixed message, so for level 5 the digit 5 appears
        // between the fixed words.
        txtLevel.setText("真爱勋章已升至" + fansMedalLevel + "级");
        // The medal's display data is fetched for this anchor at the new level, so the badge
        // reflects the upgraded level.
        FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(anchorId, fansMedalLevel);
        Spannable.Builder spannableBuilder = new Spannable.Builder(context);
        spannableBuilder.append(" ");
        // Same span setup as the obtain toast except that the badge height is 19dp converted to
        // pixels.
        spannableBuilder.appendSpan(new MedalSpan(context, fansMedalName, fansMedalLevel, isMyBadge, txtFansMedal, 10, 6,
                9.0F, DensityUtil.dp2px(19.0F), fansMedalBean));
        spannableBuilder.append(" ");
        txtFansMedal.setText(spannableBuilder.build());
    }

    public void show() {
        toast.show();
    }
}
