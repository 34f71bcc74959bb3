/*
 * Full-size placeholder for an empty mall: a dark gradient background with an icon and a one-line
 * tip. Both are centered horizontally and set at scaled distances from the top. Sizes come from
 * BaseTagView's scale, so the layout keeps its proportions across screens.
 */
package cn.com.norvarex.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.norvarex.common.utils.NorvarexResourceUtil;

public class MallEmptyView extends BaseTagView {
    private TextView tipView;

    public MallEmptyView(Context context) {
        super(context);
        setBackground();
        initSetSize();
        initIconView();
        initTipView();
    }

    private void initIconView() {
        ImageView icon = new ImageView(mContext);
        icon.setImageResource(NorvarexResourceUtil.getDrawableId(mContext, "norvarex_mall_empty"));
        // At scale 2.88 the icon is 230 by 164 pixels with its top at 296, as 80, 57 and 103 each
        // multiply by 2.88 and truncate.
        LayoutParams params = new LayoutParams((int) (scale * 80), (int) (scale * 57));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = (int) (scale * 103);
        addView(icon, params);
    }

    private void initSetSize() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
    }

    private void initTipView() {
        tipView = new TextView(mContext);
        tipView.setTextColor(Color.parseColor("#919191"));
        tipView.setText("好货正在筹备 晚点再来看吧");
        // Single line keeps the tip inside its fixed 128 by 35 unit box; text wider than the box
        // is cut rather than wrapped onto a second line.
        tipView.setSingleLine();
        tipView.setTextSize(10f);
        tipView.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams((int) (scale * 128), (int) (scale * 35));
        // 180 design units down puts the tip below the icon, whose bottom edge sits at 103 + 57 =
        // 160 units.
        params.topMargin = (int) (scale * 180);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        addView(tipView, params);
    }

    private void setBackground() {
        int[] gradient = new int[]{
                Color.parseColor(COLOR_BACKGROUND_START),
                Color.parseColor(COLOR_BACKGROUND_END)
        };
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradient);
        setBackgroundDrawable(drawable);
    }

}
