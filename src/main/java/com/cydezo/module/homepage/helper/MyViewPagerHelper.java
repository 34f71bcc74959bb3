/*
 * Builds a CommonNavigator whose adapter reads its tab count and titles from the ViewPager's own
 * adapter, then links the indicator to the pager in both directions. A tap on a tab moves the
 * pager, and a page change moves the tab highlight. The returned TabAdapter keeps the colour mode,
 * and changing that mode rebuilds every tab with the new colours. Selected tabs switch to the
 * selected text size and fake bold, and deselected ones switch back.
 */
package com.cydezo.module.homepage.helper;

import android.content.Context;
import android.graphics.Color;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cydezo.lib.util.DensityUtils2;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Ties a MagicIndicator to a ViewPager: one text tab per page, titled by the pager adapter.
 * The colour mode follows the bar behind the tabs: 0 is light text over a picture, 1 dark text
 * over white.
 */
public class MyViewPagerHelper {

    public static TabAdapter bind(MagicIndicator indicator, ViewPager pager) {
        // With no mode given it uses 1, dark text over white.
        return bind(indicator, pager, 1);
    }

    public static TabAdapter bind(MagicIndicator indicator, ViewPager pager, int colorMode) {
        // Both sizes are 16sp here, so selection changes only the colour and the boldness, not the
        // size.
        return bindTabs(indicator, pager, colorMode, 16, 16);
    }

    /**
     * normalSize and selectedSize are text sizes in sp.
     */
    public static TabAdapter bindTabs(MagicIndicator indicator, ViewPager pager, int colorMode, int normalSize, int selectedSize) {
        // The navigator takes its adapter before it is set on the indicator, and the pager is
        // linked last, so scroll and selection events always reach a fully built navigator.
        CommonNavigator navigator = new CommonNavigator(pager.getContext());
        TabAdapter adapter = new TabAdapter(pager, colorMode, normalSize, selectedSize);
        navigator.setAdapter(adapter);
        indicator.setNavigator(navigator);
        // This forwards the pager's scroll and page-select events to the indicator; tab taps are
        // handled separately in getTitleView.
        ViewPagerHelper.bind(indicator, pager);
        return adapter;
    }

    public static class TabAdapter extends CommonNavigatorAdapter {
        private final ViewPager pager;
        private final int normalSize;
        private final int selectedSize;
        /**
         * This is the only field that changes after construction, and it is read each time a title
         * view is built.
         */
        private int colorMode;

        TabAdapter(ViewPager pager, int colorMode, int normalSize, int selectedSize) {
            this.pager = pager;
            this.colorMode = colorMode;
            this.normalSize = normalSize;
            this.selectedSize = selectedSize;
        }

        public void setColorMode(int colorMode) {
            // It notifies only when the mode actually changes, so setting the same mode again does
            // not rebuild the tabs.
            if (this.colorMode != colorMode) {
                this.colorMode = colorMode;
                notifyDataSetChanged();
            }
        }

        public int getColorMode() {
            return colorMode;
        }

        public void setCurrentTab(int colorMode) {
            setColorMode(colorMode);
        }

        public void setSelectedPosition(int colorMode) {
            setColorMode(colorMode);
        }

        /**
         * Call this after the pager adapter's page count or titles change, because the tabs are
         * built only from that adapter.
         */
        public void refresh() {
            notifyDataSetChanged();
        }

        private int normalColor() {
            // In mode 0 the unselected text is white at 0xCC alpha, about 80 percent opaque, so
            // the selected white still stands out against a picture.
            return colorMode == 0 ? 0xCCFFFFFF : 0xFF999999;
        }

        private int selectedColor() {
            return colorMode == 0 ? Color.WHITE : 0xFF222222;
        }

        @Override
        public int getCount() {
            // The count is read live from the pager's adapter; with no adapter set, the indicator
            // shows no tabs.
            PagerAdapter adapter = pager.getAdapter();
            return adapter == null ? 0 : adapter.getCount();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            // ColorTransitionPagerTitleView blends between the normal and selected colours while
            // scrolling. The overrides only add the size and bold switch at the moment of
            // selection.
            ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context) {
                @Override
                public void onSelected(int i, int totalCount) {
                    super.onSelected(i, totalCount);
                    setTextSize(selectedSize);
                    getPaint().setFakeBoldText(true);
                }

                @Override
                public void onDeselected(int i, int totalCount) {
                    super.onDeselected(i, totalCount);
                    setTextSize(normalSize);
                    getPaint().setFakeBoldText(false);
                }
            };
            // A missing adapter or a null page title becomes an empty tab, not a crash.
            CharSequence text = pager.getAdapter() == null ? null : pager.getAdapter().getPageTitle(index);
            title.setText(text == null ? "" : text);
            title.setTextSize(normalSize);
            title.setNormalColor(normalColor());
            title.setSelectedColor(selectedColor());
            // The index is captured per tab, so a tap selects exactly the page the tab was built
            // for.
            title.setOnClickListener(v -> pager.setCurrentItem(index));
            return title;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            // MODE_EXACTLY keeps the line a fixed 12dp wide under every tab, whatever the title's
            // width.
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setLineWidth(DensityUtils2.dp2px(12));
            indicator.setLineHeight(DensityUtils2.dp2px(3));
            indicator.setRoundRadius(DensityUtils2.dp2px(2));
            indicator.setColors(0xFFFDB800);
            return indicator;
        }
    }
}
