/*
 * Stacks a larger title over a smaller subtitle, both white and centred, on a rounded, translucent
 * dark background. showIntro sets both texts and colours the border according to the noble level
 * parsed from weight. The GradientDrawable is kept as a field so that showIntro can change its
 * stroke after construction.
 */
package com.cydezo.biz.widget.noble;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cydezo.biz.strategy.config.NobleResources;

/**
 * The intro of a noble opening: a title and a subtitle in a frame of the noble's colour.
 */
public class NobleOpenIntroWithFrameView extends LinearLayout {
    private final TextView titleView;
    private final TextView subtitleView;
    private final GradientDrawable frame = new GradientDrawable();

    public NobleOpenIntroWithFrameView(Context context) {
        this(context, null);
    }

    public NobleOpenIntroWithFrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NobleOpenIntroWithFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Sizes are in dp and scaled by density: at density 3, the 8 dp radius and padding become
        // 24 px, and the 2 dp border becomes 6 px.
        float density = getResources().getDisplayMetrics().density;
        frame.setCornerRadius(8 * density);
        // ARGB black at alpha 0x99, so the content behind it shows through.
        frame.setColor(0x99000000);
        setBackground(frame);
        int padding = (int) (8 * density);
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        // setTextSize(float) takes sp, so the sizes 16 and 12 follow the user's font scale.
        titleView.setTextSize(16);
        addView(titleView);
        subtitleView = new TextView(context);
        subtitleView.setTextColor(Color.WHITE);
        subtitleView.setTextSize(12);
        addView(subtitleView);
    }

    /** Shows the title and subtitle in the frame of the noble of the given weight. */
    public void showIntro(String title, String weight, String subtitle) {
        titleView.setText(title);
        subtitleView.setText(subtitle);
        int noble;
        try {
            // A missing or non-numeric weight falls back to level 0; for example "3" gives 3 and
            // "abc" gives 0.
            noble = Integer.parseInt(weight);
        } catch (NumberFormatException | NullPointerException e) {
            noble = 0;
        }
        // A colour resource id of 0 means there is no colour, and the border falls back to white.
        int colorRes = NobleResources.getNobleColorRes(noble);
        frame.setStroke((int) (2 * getResources().getDisplayMetrics().density),
                colorRes != 0 ? ContextCompat.getColor(getContext(), colorRes) : Color.WHITE);
    }

    public void setData(String title, String weight, String subtitle) {
        showIntro(title, weight, subtitle);
    }
}
