/*
 * Connects a MagicIndicator tab strip to a ViewPager whose adapter must be a BaseFragmentAdapter.
 * attachTabs builds a CommonNavigator, gives it a TabAdapter and binds strip and pager so that
 * page scrolls drive the strip. TabAdapter takes its tab count and TabBean data from the pager's
 * adapter. It builds a colour-transition text title for a tab without an image and an image title
 * otherwise, and a click on either moves the pager. Built titles are kept in a list, and the
 * selected index is recorded from selection callbacks, so updateStyle can later recolour the
 * titles and redraw the indicator.
 */
package com.cydezo.module.userpage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.IntDef;
import androidx.viewpager.widget.ViewPager;

import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.image.ImageLoadCallback;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module.userpage.model2.TabBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class MyViewPagerHelper extends ViewPagerHelper {

    /**
     * Returns null when there is no pager; otherwise magicIndicator must be non-null and the
     * pager's adapter must already be set, because TabAdapter reads and casts it in its
     * constructor.
     */
    public static TabAdapter attachTabs(MagicIndicator magicIndicator, ViewPager viewPager, @TabAdapter.Style int style) {
        if (viewPager == null) {
            return null;
        }
        CommonNavigator navigator = new CommonNavigator(viewPager.getContext());
        // Adjust mode makes the titles share the strip's width rather than scroll.
        navigator.setAdjustMode(true);
        TabAdapter adapter = new TabAdapter(viewPager, style);
        navigator.setAdapter(adapter);
        magicIndicator.setNavigator(navigator);
        // bind forwards the pager's scroll and page-change events to the indicator.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        return adapter;
    }

    public static TabAdapter attachTabsDefault(MagicIndicator magicIndicator, ViewPager viewPager) {
        return attachTabs(magicIndicator, viewPager, TabAdapter.STYLE_NORMAL);
    }

    public static class TabAdapter extends CommonNavigatorAdapter {

        public static final int STYLE_NORMAL = 0;
        public static final int STYLE_SMALL = 1;

        @IntDef({STYLE_NORMAL, STYLE_SMALL})
        @Retention(RetentionPolicy.SOURCE)
        public @interface Style {}

        private int style;
        /**
         * Starts at 0 and changes only when a title's onSelected runs; updateStyle uses it to
         * choose the bold title.
         */
        private int selectedIndex;
        private int selectedColor, normalColor, indicatorColor;
        /**
         * Cast from the pager's adapter in the constructor, so any other adapter type throws
         * ClassCastException there; a pager with no adapter leaves this null, and getCount then
         * reports 0 tabs.
         */
        private BaseFragmentAdapter fragmentAdapter;
        private ViewPager pager;
        /**
         * Null until the navigator calls getIndicator.
         */
        private NewLinePagerIndicator indicator;
        /**
         * Holds every title view built by getTitleView(Context, int), so that updateStyle can restyle them in
         * place.
         */
        private List<IPagerTitleView> titleViews = new ArrayList<>();

        /**
         * Throws IllegalArgumentException for a null pager.
         */
        TabAdapter(ViewPager viewPager, @Style int style) {
            super();
            if (viewPager == null) {
                throw new IllegalArgumentException();
            }
            pager = viewPager;
            fragmentAdapter = (BaseFragmentAdapter) pager.getAdapter();
            titleViews.clear();
            setStyle(style);
        }

        /**
         * Call this only after getIndicator(Context) has created the indicator, because the last step reads
         * that field. Only text titles are restyled; image titles are skipped.
         */
        public void updateStyle(@Style int style) {
            setStyle(style);
            String message = "updateStyle: " + style + "++" + selectedIndex;
            // Position i in titleViews is taken as tab index i, which holds when titles were built
            // in order from 0 after the last clear.
            for (int i = 0; i < titleViews.size(); i++) {
                IPagerTitleView view = titleViews.get(i);
                if (view instanceof ColorTransitionPagerTitleView) {
                    ColorTransitionPagerTitleView colorTitleView = (ColorTransitionPagerTitleView) view;
                    colorTitleView.setNormalColor(normalColor);
                    colorTitleView.setSelectedColor(selectedColor);
                    if (i == selectedIndex) {
                        colorTitleView.setTextColor(selectedColor);
                        // Both branches use 16sp, so only the colour and the bold weight mark the
                        // selected title.
                        colorTitleView.setTextSize(16f);
                        colorTitleView.getPaint().setFakeBoldText(true);
                    } else {
                        colorTitleView.setTextColor(normalColor);
                        colorTitleView.setTextSize(16f);
                        colorTitleView.getPaint().setFakeBoldText(false);
                    }
                }
            }
            // A scroll at selectedIndex with zero offset makes the indicator redraw under the
            // selected tab.
            indicator.onPageScrolled(selectedIndex, 0, 0);
        }

        public @Style int getStyle() {
            return style;
        }

        /**
         * Clears the stored titles before the navigator rebuilds them, so the list refills with
         * the new views instead of growing with stale ones.
         */
        public void reset() {
            titleViews.clear();
            notifyDataSetChanged();
        }

        /**
         * Changes only the stored fields; titles that are already built keep their colours until
         * updateStyle restyles them. Both styles assign the same colours, and an unknown value
         * keeps the previous colours while it is still stored as the style.
         */
        public void setStyle(@Style int style) {
            this.style = style;
            switch (style) {
                case STYLE_NORMAL:
                    normalColor = 0xFF999999;
                    selectedColor = 0xFF222222;
                    indicatorColor = 0xFFC400;
                    break;
                case STYLE_SMALL:
                    normalColor = 0xFF999999;
                    selectedColor = 0xFF222222;
                    indicatorColor = 0xFFC400;
                    break;
                default:
                    break;
            }
        }

        @Override
        public int getCount() {
            // Follows the fragment adapter so that the tabs and pages stay in step.
            return fragmentAdapter != null ? fragmentAdapter.getCount() : 0;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            // The TabBean at index must exist; a null or empty img gives a text title and any
            // other value an image title.
            TabBean tab = fragmentAdapter.getTab(index);
            if (TextUtils.isEmpty(tab.img)) {
                // The subclass keeps the base colour transition and adds only the recording of the
                // selected index.
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context) {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        // selectedIndex follows the last index passed to onSelected(int, int) on any title,
                        // text or image.
                        selectedIndex = index;
                    }
                };
                titleView.setNormalColor(normalColor);
                titleView.setSelectedColor(selectedColor);
                titleView.setText(tab.title);
                // A click changes the page, and the pager's scroll then reaches the strip through
                // the binding made in attachTabs.
                titleView.setOnClickListener(view -> {
                    pager.setCurrentItem(index);
                });
                titleViews.add(titleView);
                return titleView;
            }
            // The image title starts blank; its size and background arrive later from the loader
            // callback, or its title text if loading fails.
            ImagePagerTitleView imageTitleView = new ImagePagerTitleView(context) {
                @Override
                public void onSelected(int index, int totalCount) {
                    super.onSelected(index, totalCount);
                    selectedIndex = index;
                }
            };
            ImageLoader3.loadBitmap(context, tab.img, new ImageLoadCallback<Bitmap>() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (bitmap == null) {
                        return;
                    }
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Height is 26dp in pixels at most and never more than the bitmap's height,
                    // and width keeps the aspect ratio with integer division. Where 26dp is 78px,
                    // a 120x60 bitmap gives 60 by 120, and a 300x150 bitmap gives 78 by 300*78/150
                    // = 156.
                    int height = DensityUtils2.dp2px(26f);
                    if (height > bitmap.getHeight()) {
                        height = bitmap.getHeight();
                    }
                    lp.height = height;
                    lp.width = bitmap.getWidth() * height / bitmap.getHeight();
                    lp.leftMargin = DensityUtils2.dp2px(10f);
                    lp.rightMargin = DensityUtils2.dp2px(10f);
                    imageTitleView.setLayoutParams(lp);
                    BitmapDrawable drawable = new BitmapDrawable(null, bitmap);
                    // As a background, the bitmap is stretched to the layout size set above.
                    imageTitleView.setBackground(drawable);
                }

                @Override
                public void onFailure() {
                    imageTitleView.setText(tab.title);
                }
            });
            imageTitleView.setOnClickListener(view -> pager.setCurrentItem(index));
            titleViews.add(imageTitleView);
            return imageTitleView;
        }


        @Override
        public IPagerIndicator getIndicator(Context context) {
            // Kept in the field so that updateStyle can redraw it; its colours are fixed here and
            // do not follow setStyle.
            NewLinePagerIndicator indicator = new NewLinePagerIndicator(context);
            indicator.setMode(2);
            indicator.setColors(Color.parseColor("#FFB128"),Color.parseColor("#FFD83A"));
            indicator.setRoundRadius(5);
            indicator.setLineHeight(DensityUtils2.dp2px(4f));
            indicator.setLineWidth(DensityUtils2.dp2px(30f));
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
            this.indicator = indicator;
            return indicator;
        }
    }
}
