/*
 * Stand-in for CommonTopBar (party.loveit.commontopbar, not served): a bar with a left text
 * button, a middle title and a right text button that report taps to a CommonTopBarClick.
 */
package party.loveit.commontopbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CommonTopBar extends RelativeLayout {
    private final TextView left;
    private final TextView mid;
    private final TextView right;
    private CommonTopBarClick click;

    public CommonTopBar(Context context) {
        this(context, null);
    }

    public CommonTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        left = text(context, ALIGN_PARENT_LEFT);
        mid = text(context, CENTER_IN_PARENT);
        right = text(context, ALIGN_PARENT_RIGHT);
        left.setOnClickListener(v -> {
            if (click != null) {
                click.onClickLeft();
            }
        });
        right.setOnClickListener(v -> {
            if (click != null) {
                click.onClickRight();
            }
        });
    }

    private TextView text(Context context, int rule) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(rule);
        addView(view, lp);
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setCommonTopBarClick(CommonTopBarClick click) {
        this.click = click;
    }

    public void isShowLeftView(boolean show) {
        left.setVisibility(show ? VISIBLE : GONE);
    }

    public void isShowRightView(boolean show) {
        right.setVisibility(show ? VISIBLE : GONE);
    }

    public void setRightText(CharSequence text) {
        right.setText(text);
    }

    public void setRightTextBold(boolean bold) {
        right.getPaint().setFakeBoldText(bold);
    }

    public void setRightTextSize(float sp) {
        right.setTextSize(sp);
    }

    public void setRightTextColor(int color) {
        right.setTextColor(color);
    }

    public void addRightMargin(float dp) {
        ((LayoutParams) right.getLayoutParams()).rightMargin = dp(dp);
        right.requestLayout();
    }

    public void setMidText(CharSequence text) {
        mid.setText(text);
    }

    public void setMidTextBold(boolean bold) {
        mid.getPaint().setFakeBoldText(bold);
    }

    public void setMidTextSize(float sp) {
        mid.setTextSize(sp);
    }

    public void setMidTextColor(int color) {
        mid.setTextColor(color);
    }

    public void setLeftTextViewDrawLeft(int drawableRes) {
        left.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    public void setLefTextViewDrawPadding(int padding) {
        left.setCompoundDrawablePadding(padding);
    }

    public void addLeftMargin(float dp) {
        ((LayoutParams) left.getLayoutParams()).leftMargin = dp(dp);
        left.requestLayout();
    }
}
