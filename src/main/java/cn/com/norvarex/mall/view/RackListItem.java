/*
 * Builds one shelf list row entirely in code: a row 75 units tall holding a grey card at its top
 * end. The card holds a framed product picture on the left, a two-line title and a price beside
 * it, a cart icon in the bottom end corner and a hidden panic-buy badge. Every size is a unit
 * count multiplied by the inherited scale factor, so with scale 2 the row is 150 pixels tall.
 * Children get resource ids looked up by name, so their content can be found and filled after
 * construction; this class sets no text or images beyond the fixed icons.
 */
package cn.com.norvarex.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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

public class RackListItem extends BaseTagView {
    private static final String COLOR_BACKGROUND_ITEM = "#E7E7E7";
    private static final String COLOR_TITLE_TEXT = "#4A4A4A";
    private static final String COLOR_PRICE_TEXT = "#E9595E";

    public RackListItem(@NonNull Context context) {
        super(context);
        initRackItemSize();
        initItemView(context);
    }

    public RackListItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passes a default style attribute of 0 to the superclass, then builds the same layout as
        // the one-argument constructor.
        super(context, attrs, 0);
        initRackItemSize();
        initItemView(context);
    }

    private void initRackItemSize() {
        LayoutParams layoutParams = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // The width fills the parent; the height of 75 units equals the card's 68 plus its 7-unit
        // top margin.
        layoutParams.height = (int) (75 * scale);
        setLayoutParams(layoutParams);
    }

    private void initItemView(Context context) {
        FrameLayout frameLayout = new FrameLayout(context);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(COLOR_BACKGROUND_ITEM));
        // The radius is cut to a whole number before use: with scale 1.75 it becomes 3.0, not 3.5.
        float radius = (int) (2 * scale);
        // The eight values are x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the two left corners are rounded.
        gradientDrawable.setCornerRadii(new float[]{radius, radius, 0, 0, 0, 0, radius, radius});
        gradientDrawable.setStroke((int) (1 * scale), Color.parseColor("#e0000000"));
        frameLayout.setBackgroundDrawable(gradientDrawable);

        LayoutParams layoutParams = new LayoutParams((int) (194 * scale),
                (int) (68 * scale));
        layoutParams.topMargin = (int) (7 * scale);
        // The card is anchored to the top and end edges, so any row width beyond 194 units stays
        // empty on the start side.
        layoutParams.gravity = Gravity.TOP | Gravity.END;
        addView(frameLayout, layoutParams);

        // Children are stacked in this order, so later ones such as the cart icon and the badge
        // draw over the image and the text wherever they overlap.
        frameLayout.addView(createRackImage());
        frameLayout.addView(createTitleView());
        frameLayout.addView(createPriceView());
        frameLayout.addView(createCartImage());
        frameLayout.addView(createPanicBuy());
    }

    private View createRackImage() {
        FrameLayout imageLayout = new FrameLayout(mContext);
        // A 61-unit frame, 4 units from the left and vertically centred in the 68-unit card,
        // carries the bordered background; the 60-unit image centred inside leaves half a unit
        // around it where the border shows.
        LayoutParams layoutParams = new LayoutParams((int) (61 * scale), (int) (61 * scale));
        layoutParams.leftMargin = (int) (4 * scale);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(COLOR_BACKGROUND_ITEM));
        float radius = (int) (2 * scale);
        gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius
                , radius, radius, radius});
        gradientDrawable.setStroke((int) (1 * scale), Color.parseColor("#DEDFE0"));
        imageLayout.setLayoutParams(layoutParams);
        imageLayout.setBackgroundDrawable(gradientDrawable);
        RadiisImageView imageView = new RadiisImageView(mContext);
        imageView.setId(NorvarexResourceUtil.getId(mContext, "rack_ad"));
        // The image is clipped with the same radius on all four corners as its frame.
        imageView.setRadii(new float[]{radius, radius, radius, radius, radius, radius, radius
                , radius});
        LayoutParams layoutParams1 = new LayoutParams((int) (60 * scale), (int) (60 * scale));
        layoutParams1.gravity = Gravity.CENTER;
        imageView.setLayoutParams(layoutParams1);
        imageLayout.addView(imageView);
        return imageLayout;
    }


    private TextView createTitleView() {
        TextView titleView = new TextView(mContext);
        titleView.setMaxLines(2);
        titleView.setId(NorvarexResourceUtil.getId(mContext, "rack_title"));
        titleView.setTextColor(Color.parseColor(COLOR_TITLE_TEXT));
        titleView.setTextSize(10);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A left margin of 75 clears the 65 units taken by the picture frame and its margin; the
        // 33-unit bottom margin keeps the title above the price and icon strip at the bottom of
        // the 68-unit card.
        layoutParams.leftMargin = (int) (75 * scale);
        layoutParams.rightMargin = (int) (27 * scale);
        layoutParams.topMargin = (int) (6 * scale);
        layoutParams.bottomMargin = (int) (33 * scale);
        titleView.setLayoutParams(layoutParams);
        return titleView;
    }

    private TextView createPriceView() {
        TextView priceView = new TextView(mContext);
        priceView.setId(NorvarexResourceUtil.getId(mContext, "rack_price"));
        priceView.setTextColor(Color.parseColor(COLOR_PRICE_TEXT));
        priceView.setTextSize(14);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = (int) (75 * scale);
        layoutParams.rightMargin = (int) (27 * scale);
        layoutParams.bottomMargin = (int) (4 * scale);
        // Bottom-start places the price under the title column, 4 units above the card's bottom
        // edge.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.START;
        priceView.setLayoutParams(layoutParams);
        return priceView;
    }

    private ImageView createCartImage() {
        ImageView cartButtonView = new ImageView(mContext);
        cartButtonView.setImageDrawable(NorvarexResourceUtil.getDrawable(mContext, "norvarex_library_show_case_icon"));
        cartButtonView.setId(NorvarexResourceUtil.getId(mContext, "rack_icon"));
        // Square icon, 24 units per side, placed 7 units from the card's end edge and 9 units from
        // its bottom.
        int measuredWidth = (int) (24 * scale);
        LayoutParams layoutParams = new LayoutParams(measuredWidth, measuredWidth);
        layoutParams.rightMargin = (int) (7 * scale);
        layoutParams.bottomMargin = (int) (9 * scale);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        cartButtonView.setLayoutParams(layoutParams);
        return cartButtonView;
    }

    private View createPanicBuy() {
        ImageView imageView = new ImageView(mContext);
        imageView.setId(NorvarexResourceUtil.getId(mContext, "panic_buy"));
        // The badge starts gone and takes no space until shown; it sits 75 units in and 36 units
        // down, between the title and the price.
        imageView.setVisibility(GONE);
        imageView.setImageDrawable(NorvarexResourceUtil.getDrawable(mContext, "norvarex_mall_panic_buy"));
        LayoutParams layoutParams = new LayoutParams((int) (40 * scale), (int) (11 * scale));
        layoutParams.leftMargin = (int) (75 * scale);
        layoutParams.topMargin = (int) (36 * scale);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

}
