/*
 * Bottom tab bar with three equal-width image tabs and a small red badge for the cart count. The
 * constructor opens a GoodFileCache first, because the badge's first number is read from it. It
 * then sizes the bar, builds the tabs inside a RadioGroup, and adds the badge last so it is drawn
 * above them. Each tab click reaches an optional listener set later, and selection changes go to
 * the RadioGroup's listener. Callers show, hide or renumber the badge through updateCardCount and
 * the show and hide methods.
 */
package cn.com.norvarex.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.norvarex.common.cache.GoodFileCache;
import cn.com.norvarex.common.utils.NorvarexResourceUtil;

public class MallTabLayout extends BaseTagView {

    public static final String ACTION_CART_COUNT = "ACTION_CART_COUNT";
    private static final String COLOR_BACKGROUND_TAB = "#282828";
    private static final String COLOR_BACKGROUND_COUNT_VIEW = "#E9595E";

    private GoodFileCache mGoodFileCache;

    private TextView mCountView;
    private RadioGroup radioGroup;
    /**
     * Each click listener is read when the click happens, so it may be set after construction.
     * While one is null, that tab's click does nothing extra.
     */
    private OnClickListener mOrderTabListener;
    private OnClickListener mCartTabListener;
    private OnClickListener mClickRackTabListener;

    public MallTabLayout(Context context) {
        super(context);
        initGoodFileCache();
        initTabSize();
        initTabItem(context);
        initCountView();
    }

    private int getNativeCartCount() {
        // The badge starts from the size reported by the local GoodFileCache.
        return mGoodFileCache.getSize();
    }

    private void initCountView() {
        int count = getNativeCartCount();
        mCountView = new TextView(mContext);
        // Zero or a negative count starts the badge hidden, but its text is still set, so
        // showCardCountView would reveal that number.
        if (count <= 0) {
            mCountView.setVisibility(GONE);
        }
        mCountView.setTextSize(6);
        mCountView.setSingleLine(true);
        mCountView.setText(String.valueOf(count));
        mCountView.setGravity(Gravity.CENTER);
        mCountView.setTextColor(Color.WHITE);
        // Counts above 99 read 99+ to fit the small square: 150 shows 99+, 42 shows 42.
        mCountView.setText(count > 99 ? "99+" : count + "");
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(COLOR_BACKGROUND_COUNT_VIEW));
        // A radius of half the 10-unit side turns the square into a circle.
        drawable.setCornerRadius((int) (5 * scale));
        mCountView.setBackgroundDrawable(drawable);

        // A 10 by 10 design-unit square anchored top right. At scale 2.88 it is 28 pixels wide,
        // with a 57-pixel right margin and a 34-pixel top margin.
        int dimen = (int) (10 * scale);
        LayoutParams params = new LayoutParams(dimen, dimen, Gravity.END);
        params.rightMargin = (int) (20 * scale);
        params.topMargin = (int) (12 * scale);
        addView(mCountView, params);
    }

    private void initGoodFileCache() {
        mGoodFileCache = new GoodFileCache(mContext);
    }

    private void initTabItem(Context context) {
        radioGroup = new RadioGroup(context);
        radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(radioGroup, params);

        RadioButton tab1 = new RadioButton(context);
        // Ids are looked up by resource name at run time. The RadioGroup reports these ids to its
        // checked-change listener, so callers tell the tabs apart by them.
        tab1.setId(NorvarexResourceUtil.getId(context, "rack"));

        RadioButton tab2 = new RadioButton(context);
        tab2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrderTabListener != null) {
                    mOrderTabListener.onClick(v);
                }
            }
        });
        tab2.setId(NorvarexResourceUtil.getId(context, "buyOff"));
        RadioButton tab3 = new RadioButton(context);
        tab3.setId(NorvarexResourceUtil.getId(context, "cart"));
        // Tabs must be in the group before tab1 is checked, since the group only tracks buttons it
        // holds. The check happens before any listener can be set, so it raises no callback.
        radioGroup.addView(tab1);
        radioGroup.addView(tab2);
        radioGroup.addView(tab3);
        tab1.setChecked(true);

        // A transparent button drawable removes the radio circle, so the state-list background is
        // the whole tab image.
        tab1.setButtonDrawable(android.R.color.transparent);
        tab1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickRackTabListener != null) {
                    mClickRackTabListener.onClick(v);
                }
            }
        });
        tab1.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 on each of the three tabs splits the bar into equal thirds.
        tab1.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        StateListDrawable rackDrawable = new StateListDrawable();
        rackDrawable.addState(new int[]{android.R.attr.state_checked},
                NorvarexResourceUtil.getDrawable(context, "norvarex_library_rack_state_checked"));
        // The negative attribute selects the unchecked state, so the picture swaps with the
        // group's selection.
        rackDrawable.addState(new int[]{-android.R.attr.state_checked},
                NorvarexResourceUtil.getDrawable(context, "norvarex_library_rack_state_unchecked"));
        tab1.setBackgroundDrawable(rackDrawable);



        tab2.setButtonDrawable(android.R.color.transparent);
        tab2.setGravity(Gravity.CENTER);
        tab2.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        StateListDrawable orderDrawable = new StateListDrawable();
        orderDrawable.addState(new int[]{android.R.attr.state_checked},
                NorvarexResourceUtil.getDrawable(context, "norvarex_library_buyoff_state_checked"));
        orderDrawable.addState(new int[]{-android.R.attr.state_checked},
                NorvarexResourceUtil.getDrawable(context, "norvarex_library_buyoff_state_unchecked"));
        tab2.setBackgroundDrawable(orderDrawable);


        tab3.setButtonDrawable(android.R.color.transparent);
        tab3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCartTabListener != null) {
                    mCartTabListener.onClick(v);
                }
            }
        });
        tab3.setGravity(Gravity.CENTER);
        tab3.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        StateListDrawable cartDrawable = new StateListDrawable();
        cartDrawable.addState(new int[]{android.R.attr.state_checked},
                NorvarexResourceUtil.getDrawable(context, "norvarex_library_cart_state_checked"));
        cartDrawable.addState(new int[]{-android.R.attr.state_checked},
                NorvarexResourceUtil.getDrawable(context, "norvarex_library_cart_state_unchecked"));
        tab3.setBackgroundDrawable(cartDrawable);
    }

    private void initTabSize() {
        setBackgroundColor(Color.parseColor(COLOR_BACKGROUND_TAB));
        // The bar is 42 design units tall with bottom gravity in a FrameLayout parent: 120 pixels
        // at scale 2.88.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (scale * 42));
        params.gravity = Gravity.BOTTOM;
        setLayoutParams(params);
    }

    public void hideCardCountView() {
        // Hiding and showing only change the badge's visibility; its text stays as last set.
        if (mCountView == null) return;
        if (mCountView.getVisibility() == VISIBLE){
            mCountView.setVisibility(GONE);
        }
    }

    public void setClickCartTabListener(OnClickListener cartTabListener) {
        mCartTabListener = cartTabListener;
    }

    public void setClickOrderTabListener(OnClickListener orderTabListener) {
        mOrderTabListener = orderTabListener;
    }

    public void setClickRackTabListener(OnClickListener clickRackTabListener) {
        mClickRackTabListener = clickRackTabListener;
    }

    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
        radioGroup.setOnCheckedChangeListener(listener);
    }

    public void showCardCountView() {
        if (mCountView == null) return;
        if (mCountView.getVisibility() == GONE){
            mCountView.setVisibility(VISIBLE);
        }
    }

    /**
     * Only a count of exactly zero hides the badge. Any other value reveals it and replaces the
     * text, capped at 99+ as in initCountView.
     */
    public void updateCardCount(int count) {
        if (count == 0){
            mCountView.setVisibility(GONE);
            return;
        }
        if (mCountView.getVisibility() == GONE){
            mCountView.setVisibility(VISIBLE);
        }
        String countStr;
        if (count > 99) {
            countStr = "99+";
        } else {
            countStr = "" + count;
        }
        mCountView.setText(countStr);
    }

}
