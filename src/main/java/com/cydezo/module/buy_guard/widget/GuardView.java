/*
 * Builds a purchase panel in code: a title, the monthly price, a row of month options and a buy
 * button, all rebuilt on each init call. The radio listener writes the chosen count to the months
 * field, and the button reads it when clicked. The button hands the gift id and months to the
 * presenter only when the context is a BuyGuardActivity; anywhere else a click does nothing.
 */
package com.cydezo.module.buy_guard.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module.buy_guard.activity.BuyGuardActivity;

/**
 * One page of the guard purchase: the gold guard (守护神, gift 119, 9999 diamonds a month) or the
 * silver guard (守护者, gift 113, 999 diamonds a month). The user picks how many months and buys
 * through the page's presenter, which sends the guard as a gift to the anchor.
 */
public class GuardView extends LinearLayout {
    /**
     * Month options in display order; months starts at the first one, 1.
     */
    private static final int[] MONTHS = {1, 3, 12};
    private int months = MONTHS[0];

    public GuardView(Context context) {
        this(context, null);
    }

    public GuardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = DensityUtils2.dp2px(20);
        setPadding(padding, padding, padding, padding);
    }

    public void init(boolean gold, Context context) {
        // Clearing first lets init run again, for example to switch between gold and silver,
        // without stacking a second set of views.
        removeAllViews();
        final int gid = gold ? 119 : 113;
        final int price = gold ? 9999 : 999;

        TextView title = new TextView(context);
        title.setText(gold ? "守护神" : "守护者");
        title.setTextSize(18);
        title.setTextColor(Color.parseColor("#FF222222"));
        addView(title);

        TextView priceText = new TextView(context);
        priceText.setText(price + "钻石/月");
        priceText.setTextColor(Color.parseColor("#FF999999"));
        addView(priceText);

        RadioGroup monthGroup = new RadioGroup(context);
        monthGroup.setOrientation(HORIZONTAL);
        for (int i = 0; i < MONTHS.length; i++) {
            RadioButton option = new RadioButton(context);
            // Ids run from 1 to 3, so the listener maps back with checkedId - 1: checking id 3
            // gives MONTHS[2], which is 12.
            option.setId(i + 1);
            option.setText(MONTHS[i] + "个月");
            monthGroup.addView(option);
        }
        monthGroup.setOnCheckedChangeListener((group, checkedId) -> months = MONTHS[checkedId - 1]);
        // Checking id 1 fires the listener and sets months to 1, matching the preselected button.
        monthGroup.check(1);
        addView(monthGroup);

        Button buy = new Button(context);
        buy.setText("开通");
        buy.setBackgroundColor(Color.parseColor("#FFFDB800"));
        buy.setOnClickListener(v -> {
            if (context instanceof BuyGuardActivity) {
                ((BuyGuardActivity) context).getPresenter().sendGuard(gid, months);
            }
        });
        addView(buy, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils2.dp2px(44)));
    }
}
