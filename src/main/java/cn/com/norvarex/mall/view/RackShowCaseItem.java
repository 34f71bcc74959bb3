/*
 * Builds a fixed-size product card entirely in code, with every size multiplied by the inherited
 * scale. The constructors first size this view to 180×266, then create and attach an inner 176×266
 * card layout and fill it with image, title, price, buy button and a hidden badge. Last, a hidden
 * icon is added directly to this view, above the card. Children get IDs resolved by name through
 * NorvarexResourceUtil, so callers find and fill them by ID. Only the icon is kept in a field, and
 * it is toggled by hideIcon and showIcon.
 */
package cn.com.norvarex.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.norvarex.common.utils.NorvarexResourceUtil;
import cn.com.norvarex.common.widget.magic.RadiisImageView;

/**
 * 货架滑动组件的具体UI样式，如果需要独立个性化，则请自定义此 view
 */
public class RackShowCaseItem extends BaseTagView {
    /**
     * The only child kept in a field, because hideIcon and showIcon toggle it; the other children
     * are reached by their IDs.
     */
    private ImageView mIconView;

    public RackShowCaseItem(@NonNull Context context) {
        super(context);
        initRackItemSize();
        initShowCaseView(context, getRackItemLayout(context));
        initIconView(context);
    }

    public RackShowCaseItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passes a default style of 0 and builds the card in the same order as the one-argument
        // constructor.
        super(context, attrs, 0);
        initRackItemSize();
        initShowCaseView(context, getRackItemLayout(context));
        initIconView(context);
    }

    /**
     * A FrameLayout draws children in the order they are added, so the price, button and badge
     * draw above the image.
     */
    private void initShowCaseView(Context context, FrameLayout layout) {
        layout.addView(createAdImage(context));
        layout.addView(createTitle(context));
        layout.addView(createPriceView(context));
        layout.addView(createCartView(context));
        layout.addView(createPanicBuy(context));
    }

    private FrameLayout createAdImage(Context context) {
        RadiisImageView imageView = new RadiisImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        float radiis = 6 * scale;
        imageView.setRadii(new float[]{radiis, radiis, radiis, radiis, 0, 0, 0, 0});
        imageView.setId(NorvarexResourceUtil.getId(context, "ads_img"));
        // Width -1 is MATCH_PARENT, so the image spans the card and takes its top 168 of 266
        // units.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, (int) (168 * scale)));
        return imageView;
    }

    private FrameLayout getRackItemLayout(Context context) {
        FrameLayout layout = new FrameLayout(context);
        // Has a side effect: the new layout is attached to this view before it is returned, 4
        // units narrower than the 180-unit outer size.
        addView(layout, new FrameLayout.LayoutParams((int) (176 * scale), (int) (266 * scale)));
        layout.setBackgroundDrawable(NorvarexResourceUtil.getDrawable(context, "norvarex_library_bg_card"));
        return layout;
    }

    private void initRackItemSize() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (180 * scale), (int) (266 * scale));
        // Centres the card vertically when its parent is a FrameLayout.
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        setLayoutParams(layoutParams);
    }

    private TextView createTitle(Context context) {
        TextView textView = new TextView(context);
        textView.setId(NorvarexResourceUtil.getId(mContext, "good_title"));
        textView.setTextColor(Color.parseColor("#4A4A4A"));
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(12);
        // Anchored to the bottom, 39 units up, so the two ellipsized lines sit above the price and
        // buy row.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (115 * scale), (int) (35 * scale));
        params.gravity = Gravity.BOTTOM;
        params.bottomMargin = (int) (39 * scale);
        params.leftMargin = (int) (8 * scale);
        textView.setLayoutParams(params);
        return textView;
    }

    private TextView createPriceView(Context context) {
        TextView textView = new TextView(context);
        textView.setId(NorvarexResourceUtil.getId(mContext, "good_price"));
        textView.setTextColor(Color.parseColor("#E8585B"));
        textView.setTextSize(16);
        // Price sits bottom-left at 11 units up; the buy button shares the bottom row on the
        // right.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (66 * scale), (int) (22 * scale));
        layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
        layoutParams.leftMargin = (int) (7 * scale);
        layoutParams.bottomMargin = (int) (11 * scale);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    private TextView createCartView(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setText("立即购买");
        textView.setId(NorvarexResourceUtil.getId(context, "buy_now"));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(10);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#E95A5F"));
        // Corner radius 12 is half the 24-unit height, so the button ends are fully rounded.
        bg.setCornerRadius((int) (12 * scale));
        textView.setBackgroundDrawable(bg);
        FrameLayout.LayoutParams buttonLayoutParams = new FrameLayout.LayoutParams((int) (63 * scale), (int) (24 * scale));
        buttonLayoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        buttonLayoutParams.rightMargin = (int) (7 * scale);
        buttonLayoutParams.bottomMargin = (int) (10 * scale);
        textView.setLayoutParams(buttonLayoutParams);
        return textView;
    }

    /**
     * Added to this view rather than the inner card, at the right edge. Its 158 to 182 span
     * straddles the image's bottom edge at 168.
     */
    private void initIconView(Context context) {
        mIconView = new ImageView(context);
        mIconView.setId(NorvarexResourceUtil.getId(mContext, "join_basket"));
        mIconView.setVisibility(View.GONE);
        mIconView.setImageDrawable(NorvarexResourceUtil.getDrawable(context, "norvarex_library_show_case_icon"));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (24 * scale), (int) (24 * scale));
        layoutParams.gravity = Gravity.END;
        layoutParams.topMargin = (int) (158 * scale);
        addView(mIconView, layoutParams);
    }

    /**
     * Acts only when the icon is VISIBLE; an INVISIBLE icon is left unchanged.
     */
    public void hideIcon() {
        if (mIconView.getVisibility() == View.VISIBLE) {
            mIconView.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only from GONE, so an INVISIBLE icon stays invisible.
     */
    public void showIcon() {
        if (mIconView.getVisibility() == View.GONE) {
            mIconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hidden badge placed 201 units down and 7 in from the left; callers show it through its
     * panic_buy ID.
     */
    private View createPanicBuy(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setId(NorvarexResourceUtil.getId(mContext, "panic_buy"));
        imageView.setVisibility(View.GONE);
        imageView.setImageDrawable(NorvarexResourceUtil.getDrawable(context, "norvarex_mall_panic_buy"));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (40 * scale), (int) (11 * scale));
        layoutParams.leftMargin = (int) (7 * scale);
        layoutParams.topMargin = (int) (201 * scale);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

}
