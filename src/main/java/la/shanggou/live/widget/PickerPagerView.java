/*
 * Lays out items from an ItemProvider as a grid spread over ViewPager pages. refresh works out the
 * page count and installs an inner PagerAdapter, which builds a page's rows of item views only
 * when the pager asks for that page. Built item views are collected in childList, and each one
 * forwards its clicks, with its item position, to onItemClick, which subclasses may override.
 * Changing the provider, row size or column size calls refresh, and onMeasure turns a non-exact
 * height into the height of the tallest attached page.
 */
package la.shanggou.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of items in rows of columnSize cells, rowSize rows a page; the items come from an
 * ItemProvider. A wrap_content height takes the height of the tallest page.
 */
public class PickerPagerView extends ViewPager {

    public interface ItemProvider {
        int getItemCount();

        View getView(ViewGroup container, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final List<View> childList = new ArrayList<>();
    private ItemProvider provider;
    private OnItemClickListener onItemClickListener;
    private int columnSize = 4;
    private int rowSize = 2;

    public PickerPagerView(@NonNull Context context) {
        super(context);
    }

    public PickerPagerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColumnSize(int columnSize) {
        // At least 1, since columnSize is a modulus in createPage and a factor of perPage.
        this.columnSize = Math.max(1, columnSize);
        refresh();
    }

    public void setRowSize(int rowSize) {
        this.rowSize = Math.max(1, rowSize);
        refresh();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * The item views of the pages built so far, in item order.
     */
    public List<View> getChildList() {
        return childList;
    }

    public void setAdapter(ItemProvider provider) {
        this.provider = provider;
        refresh();
    }

    /**
     * Builds the pages again from the provider.
     */
    public void refresh() {
        // Cleared before the rebuild so views of old pages are not kept; entries return only as
        // pages are instantiated.
        childList.clear();
        if (provider == null) {
            return;
        }
        int perPage = columnSize * rowSize;
        // Ceiling division: 10 items at 4×2=8 per page give (10+7)/8 = 2 pages, and 0 items give 0
        // pages.
        int pages = (provider.getItemCount() + perPage - 1) / perPage;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int page) {
                // In that example page 1 covers items 8 up to min(10, 16)=10, so the last page may
                // be short.
                View view = createPage(page * perPage, Math.min(provider.getItemCount(), (page + 1) * perPage));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes the pager drop and rebuild every page on a data change
                // instead of reusing one.
                return POSITION_NONE;
            }
        });
    }

    private View createPage(int from, int to) {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = from; i < to; i++) {
            // A new row starts every columnSize items, counted from the page's first item: with 4
            // columns and from=8, rows begin at 8 and 12.
            if ((i - from) % columnSize == 0) {
                row = new LinearLayout(getContext());
                page.addView(row);
            }
            // The provider is handed the pager as its container, although the item is added to a
            // row.
            View item = provider.getView(this, i);
            final int position = i;
            item.setOnClickListener(v -> onItemClick(v, position));
            row.addView(item);
            childList.add(item);
        }
        return page;
    }

    protected void onItemClick(View view, int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Only attached pages are children, so pages not yet built do not count; each is
                // measured with unlimited height to get its natural size.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // The height is fixed to the tallest page, and to 0 when there are no pages.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
