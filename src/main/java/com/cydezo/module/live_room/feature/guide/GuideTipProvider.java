/*
 * Supplies the view and placement values for one step of a guide overlay, through the guideview
 * library's Component interface. The view is a vertical stack: an up-arrow image above a bold,
 * white, 18sp caption with part of its text highlighted. Tapping the view shows a short toast. The
 * anchor, fit position and offsets are fixed numbers passed to that library unchanged.
 */
package com.cydezo.module.live_room.feature.guide;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.binioter.guideview.Component;
import com.cydezo.module_live_room.R;

public class GuideTipProvider implements Component {

    @Override
    public View getView(LayoutInflater layoutInflater) {
        LinearLayout linearLayout = new LinearLayout(layoutInflater.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(params);

        TextView textView = new TextView(layoutInflater.getContext());
        SpannableString spannableString = new SpannableString("成为贵族，即享尊贵坐席、非凡特权");
        textView.setTextColor(Color.WHITE);
        // Colors the characters at index 2 and 3 in #FFC600 (the end index 4 is exclusive); the
        // rest of the text stays white from setTextColor.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC600")), 2, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        TextPaint tp = textView.getPaint();
        // Fake bold is set on the paint, so it applies to the whole caption rather than to one
        // span.
        tp.setFakeBoldText(true);

        textView.setTextSize(18.0f);
        textView.setText(spannableString);

        ImageView imageView = new ImageView(layoutInflater.getContext());
        imageView.setImageResource(R.drawable.noble_guid_uparrow);

        // The layout is newly created, so clearing it changes nothing; the image is added first,
        // which puts the arrow above the caption.
        linearLayout.removeAllViews();
        linearLayout.addView(imageView);
        linearLayout.addView(textView);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(v.getContext(), "引导层被点击了", Toast.LENGTH_SHORT).show();
            }
        });
        return linearLayout;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 20;
    }
}
