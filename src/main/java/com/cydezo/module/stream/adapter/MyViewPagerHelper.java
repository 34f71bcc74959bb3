/*
 * Wires a MagicIndicator tab strip to a ViewPager. createTabAdapter builds a CommonNavigator,
 * installs a TabAdapter on it, attaches the navigator to the indicator and binds the indicator to
 * the pager. TabAdapter takes its tab count and TabBean data from the pager's adapter, which must
 * already be a BaseFragmentAdapter when the TabAdapter is built. Each tab is either a
 * color-changing text title or an image title whose bitmap loads asynchronously. Both kinds store
 * the selected index in currentIndex, which updateStyle later uses with the collected titleViews
 * and the stored indicator to restyle the strip in place.
 */
package com.cydezo.module.stream.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.image.ImageLoadCallback;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module.userpage.adapter.NewLinePagerIndicator;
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
    public static TabAdapter createTabAdapter(MagicIndicator magicIndicator, ViewPager viewPager, int style) {
        // Without a pager there is nothing to bind, so the caller gets null and must check for it;
        // magicIndicator itself is not checked.
        if (viewPager == null) {
            return null;
        }
        CommonNavigator commonNavigator = new CommonNavigator(viewPager.getContext());
        commonNavigator.setAdjustMode(true);
        // The TabAdapter captures the pager's adapter when it is constructed, so that adapter must
        // be set before this call for getCount to see any tabs.
        MyViewPagerHelper.TabAdapter adapter = new MyViewPagerHelper.TabAdapter(viewPager, style);
        commonNavigator.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        return adapter;
    }

    public static TabAdapter createDefaultTabAdapter(MagicIndicator magicIndicator, ViewPager viewPager) {
        return createTabAdapter(magicIndicator, viewPager, TabAdapter.STYLE_NORMAL);
    }

    public static class TabAdapter extends CommonNavigatorAdapter {
        public static final int STYLE_NORMAL = 0;
        public static final int STYLE_BOLD = 1;

        /**
         * A source-only marker with no members, placed on getStyle and setStyle; it does not
         * itself restrict the values.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Style {

        }

        /**
         * normalColor and selectedColor are applied to text titles when they are created and again
         * in updateStyle.
         */
        private int normalColor;
        private int selectedColor;
        private int accentColor;
        private int style;
        /**
         * getTitleView appends each title it makes, and updateStyle treats position i in this list
         * as tab i.
         */
        private List<IPagerTitleView> titleViews = new ArrayList<>();
        private NewLinePagerIndicator indicator;//滚动指示器
        private ViewPager viewPager;
        /**
         * Starts at 0 and is written only by the onSelected overrides of the title views.
         */
        private int currentIndex;
        private BaseFragmentAdapter fragmentAdapter;

        TabAdapter(ViewPager viewPager, int style) {
            if (viewPager == null) {
                throw new IllegalArgumentException();
            }
            this.viewPager = viewPager;
            // The cast throws ClassCastException for any other adapter type; a pager without an
            // adapter leaves this null, which makes getCount 0.
            this.fragmentAdapter = (BaseFragmentAdapter) viewPager.getAdapter();
            titleViews.clear();
            setStyle(style);
        }

        //刷新选中位置header，指示器位置，保证边界情况
        public void updateStyle(int style) {
            // The colors are reset first so the loop below applies the new style's values.
            setStyle(style);
            String message = "updateStyle: " + style + "++" + currentIndex;
            // Only text titles are restyled. Example: with three text tabs and currentIndex 1, tab
            // 1 gets selectedColor with fake bold, tabs 0 and 2 get normalColor without it, and
            // all three get size 14.
            for (int i = 0; i < titleViews.size(); i++) {
                IPagerTitleView view = titleViews.get(i);
                if (view instanceof ColorTransitionPagerTitleView) {
                    ColorTransitionPagerTitleView titleView = (ColorTransitionPagerTitleView) view;

                    titleView.setNormalColor(normalColor);
                    titleView.setSelectedColor(selectedColor);
                    if (i == currentIndex) {
                        titleView.setTextColor(selectedColor);
                        titleView.setTextSize(14);
                        titleView.getPaint().setFakeBoldText(true);

                    } else {
                        titleView.setTextColor(normalColor);
                        titleView.setTextSize(14);
                        titleView.getPaint().setFakeBoldText(false);

                    }
                }
            }
            // Snaps the indicator to the current tab with no scroll offset. indicator is assigned
            // only in getIndicator, so the navigator must have requested it first.
            indicator.onPageScrolled(currentIndex, 0, 0);
        }

        @Style
        public int getStyle() {
            return style;
        }

        public void reset() {
            // After this, titleViews holds only the views made by getTitleView since this call.
            titleViews.clear();
            // Notifying the navigator lets it rebuild its titles and indicator.
            notifyDataSetChanged();
        }

        public void setStyle(@Style int style) {
            this.style = style;
            // Both styles assign the same three colors; any other value keeps the colors already
            // set.
            switch (style) {
                case STYLE_NORMAL:
                    this.normalColor = Color.WHITE;
                    this.selectedColor = 0xffffc600;
                    this.accentColor = 0x00ffcc00;
                    break;
                case STYLE_BOLD:
                    this.normalColor = Color.WHITE;
                    this.selectedColor = 0xffffc600;
                    this.accentColor = 0x00ffcc00;
                    break;
            }
        }

        @Override
        public int getCount() {
            return fragmentAdapter != null ? fragmentAdapter.getCount() : 0;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            // The tab data comes from the pager's adapter at this index. A TabBean with an empty
            // img becomes a text title; any other becomes an image title.
            final TabBean item = fragmentAdapter.getTab(index);

            if (TextUtils.isEmpty(item.img)) {
                final ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context) {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                    }

                    // 选中监听
                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        // Recording the index here keeps updateStyle in step with the tab that was
                        // selected by tap or swipe.
                        currentIndex = index;
                    }

                };
                titleView.setNormalColor(normalColor);
                titleView.setSelectedColor(selectedColor);
                titleView.setText(item.title);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the tab position captured when this title was created.
                        viewPager.setCurrentItem(index);
                    }
                });
                titleViews.add(titleView);
                return titleView;
            } else {
                final ImagePagerTitleView imageTitle = new ImagePagerTitleView(context) {
                    // 选中监听
                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        currentIndex = index;
                    }
                };

                // The bitmap arrives later, so the title starts empty and gets its size and
                // background only in the callback.
                ImageLoader3.loadBitmap(context, item.img, new ImageLoadCallback<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        if (bitmap == null) {
                            return;
                        }
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        int imgH = 26;
                        int targetH = DensityUtils2.dpToPx(imgH);
                        // Height is the smaller of 26dp and the bitmap's own height, and width
                        // keeps the aspect ratio using integer math. Example: a 200x100 bitmap
                        // where 26dp is 78px gives height 78 and width 200*78/100 = 156.
                        int maxH = targetH > bitmap.getHeight() ? bitmap.getHeight() : targetH;
                        lp.height = maxH;
                        lp.width = bitmap.getWidth() * maxH / bitmap.getHeight();
                        // Margins of 10dp on each side separate image tabs.
                        lp.leftMargin = DensityUtils2.dpToPx(10);
                        lp.rightMargin = DensityUtils2.dpToPx(10);
                        imageTitle.setLayoutParams(lp);
                        BitmapDrawable drawable = new BitmapDrawable(null, bitmap);
                        // Set as the background so the bitmap fills the layout size just computed.
                        imageTitle.setBackground(drawable);
                    }

                    @Override
                    public void onFailure() {
                        // When the load fails, the tab falls back to showing its text title.
                        imageTitle.setText(item.title);
                    }
                });

                imageTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                titleViews.add(imageTitle);
                return imageTitle;
            }
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            NewLinePagerIndicator indicator = new NewLinePagerIndicator(context);
            // Configures a 4dp-high, 30dp-wide rounded line in two colors, with separate start and
            // end interpolators for its motion while scrolling.
            indicator.setMode(2);
            indicator.setColors(Color.parseColor("#FFB128"), Color.parseColor("#FFD83A"));
            indicator.setRoundRadius(5.0f);
            indicator.setLineHeight(DensityUtils2.dpToPx(4));
            indicator.setLineWidth(DensityUtils2.dpToPx(30));
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
            // Kept so updateStyle can reposition it; a later call replaces the stored reference.
            this.indicator = indicator;
            return indicator;
        }

    }
}
