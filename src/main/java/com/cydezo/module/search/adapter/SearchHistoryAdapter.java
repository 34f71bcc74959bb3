/*
 * ListView adapter over saved search history items: getView reuses or inflates a row, shows the
 * item's keyword and sets the row's click to ask SearchActivity2 to show suggestions for that
 * keyword. The list is kept by reference, so changes the caller makes to it appear once the view
 * refreshes.
 */
package com.cydezo.module.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cydezo.biz.core.base.viewholder.ViewFinder;
import com.cydezo.module.search.R;
import com.cydezo.module.search.dao.SearchHistoryItem;
import com.cydezo.module.search.ui.activity.SearchActivity2;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

    private List<SearchHistoryItem> items;
    private SearchActivity2 activity;


    /**
     * The caller's list is stored without copying; the activity is used both to inflate rows and
     * to receive clicks.
     */
    public SearchHistoryAdapter(List<SearchHistoryItem> items, SearchActivity2 activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable if the list is reordered.
        return i;
    }

    @Nullable
    @Override
    public View getView(final int position, @Nullable View view, ViewGroup viewGroup) {
        // A recycled row view is reused as is; only a null one is inflated, without attaching it
        // to the parent.
        if (view == null){
            view = LayoutInflater.from(activity).inflate(R.layout.search_item_pop_search_history, viewGroup, false);
        }
        TextView nameTextView = (TextView) ViewFinder.findChild(view,R.id.tv_item_pop_content);
        ImageView iconImageView = (ImageView) ViewFinder.findChild(view,R.id.iv_item_pop_search);

        nameTextView.setText(items.get(position).getKeyword());
        // The icon carries the whole history item as its tag, so code reading the tag gets the
        // item, not just the keyword.
        iconImageView.setTag(items.get(position));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyword is read from the list when the click happens, so it reflects
                // whatever item is at that position then.
                String key = items.get(position).getKeyword();
                activity.showSuggestion(key);
            }
        });

        return view;
    }
}
