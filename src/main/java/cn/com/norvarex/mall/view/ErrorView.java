/*
 * Full-size error panel over a dark top-to-bottom gradient. It holds an icon and an outlined retry
 * label, placed at scaled offsets from its top-left corner. The constructor builds everything in
 * order, and callers hook the retry action through setOnFrefreshListener.
 */
package cn.com.norvarex.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.norvarex.common.utils.NorvarexResourceUtil;

public class ErrorView extends BaseTagView {
    private final String RETRY_TEXT = "点击刷新";
    private TextView retryBtn;

    public ErrorView(Context context) {
        super(context);
        setBackground();
        initSetSize();
        initIconView();
        initRetryButton();
    }

    private void initIconView() {
        ImageView icon = new ImageView(mContext);
        icon.setImageResource(NorvarexResourceUtil.getDrawableId(mContext, "norvarex_library_error_icon"));
        // Sizes multiply design units by scale and truncate. At scale 2.88 the icon is 299 by 285
        // pixels, since 104 * 2.88 = 299.52 and 99 * 2.88 = 285.12.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (scale * 104),
                (int) (scale * 99));
        params.leftMargin = (int) (scale * 26);
        params.topMargin = (int) (scale * 64);
        addView(icon, params);
    }

    private void initRetryButton() {
        retryBtn = new TextView(mContext);
        retryBtn.setClickable(true);
        retryBtn.setTextColor(Color.parseColor("#E9595E"));
        retryBtn.setText(RETRY_TEXT);
        // Plain setTextSize takes scaled pixels, so the label follows the user's font setting
        // rather than the scale factor used for its box.
        retryBtn.setTextSize(16);
        retryBtn.setGravity(Gravity.CENTER);
        GradientDrawable drawable = new GradientDrawable();
        // Corner radius and stroke width are also scaled and cast to whole pixels, so at scale
        // 2.88 both become 2.
        drawable.setCornerRadius((int) (scale * 1));
        drawable.setStroke((int) (scale * 1), Color.parseColor("#E9595E"));
        retryBtn.setBackgroundDrawable(drawable);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (scale * 128),
                (int) (scale * 35));
        // At scale 2.88 the label box is 368 by 100 pixels, starting 567 pixels down and 103
        // across.
        params.topMargin = (int) (scale * 197);
        params.leftMargin = (int) (scale * 36);
        addView(retryBtn, params);
    }

    private void initSetSize() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
    }

    private void setBackground() {
        int[] gradient = new int[]{
                Color.parseColor(COLOR_BACKGROUND_START),
                Color.parseColor(COLOR_BACKGROUND_END)
        };
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradient);
        setBackgroundDrawable(drawable);
    }

    /**
     * retryBtn is created in the constructor, so this can be called any time after construction. A
     * later call replaces the earlier listener.
     */
    public void setOnFrefreshListener(OnClickListener listener) {
        retryBtn.setOnClickListener(listener);
    }
}
