/*
 * Bottom dialog that lets the user pick one LiveCategory from a wheel and broadcasts the choice.
 * bindViews puts a GagTimeWheelAdapter over the category list into the wheel. Its change listener
 * records selectedIndex and tells the adapter, and its scroll listener clears item highlighting
 * when scrolling starts and highlights the selected item when it stops. On confirm, onClick reads
 * the category at selectedIndex, sends it in a broadcast and dismisses; cancel only dismisses.
 */
package com.cydezo.module.stream.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.widget.wheel.widget.OnWheelChangedListener;
import com.cydezo.lib.widget.wheel.widget.OnWheelScrollListener;
import com.cydezo.lib.widget.wheel.widget.WheelView;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.adapter.GagTimeWheelAdapter;
import com.sh.sc.session.boradcast.BroadcastSender;

import java.util.List;

import la.shanggou.live.models.LiveCategory;

public class CategorySortDialog extends BaseBottomDialog implements View.OnClickListener {
    private List<LiveCategory> categories;

    WheelView wheelView;
    GagTimeWheelAdapter adapter;
    /**
     * Index of the current wheel item; it stays 0 until the wheel reports a change, so confirming
     * without scrolling sends the first category.
     */
    int selectedIndex;
    public CategorySortDialog(Context context, List<LiveCategory> categories) {
        super(context);
        this.categories = categories;
    }

    /**
     * Sets the tv_time text in one item view to text_01 when selected or text_02 otherwise; a null
     * view is ignored.
     */
    public void highlightTimeItem(View page, boolean isSelect) {
        if (null == page) {
            return;
        }
        TextView textView = (TextView) page.findViewById(R.id.tv_time);
        if (isSelect) {
            textView.setTextColor(getContext().getResources().getColor(R.color.text_01));
        } else {
            textView.setTextColor(getContext().getResources().getColor(R.color.text_02));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_gag_time;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void bindViews() {
        wheelView = (WheelView) findViewById(R.id.wv);
        TextView title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);

        adapter = new GagTimeWheelAdapter(getContext(), categories);
        wheelView.setViewAdapter(adapter);
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectedIndex = newValue;
                adapter.onItemSelected(newValue);
            }
        });

        wheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                ViewGroup parent = wheel.getItemsLayout();
                for (int i=0; i<parent.getChildCount(); i++){
                    highlightTimeItem(parent.getChildAt(i), false);
                }
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                ViewGroup parent = wheel.getItemsLayout();
                // Looks up the descendant whose view id equals selectedIndex; when none matches,
                // highlightTimeItem receives null and changes nothing.
                View page = parent.findViewById(selectedIndex);
                highlightTimeItem(page, true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        }else if(id == R.id.tv_ok){
            LogUtil.Logger.log((Object) ("--mCurrentIndex:"+selectedIndex));
            LiveCategory categoryModel = categories.get(selectedIndex);
            // The chosen category travels as the SORT_MODEL extra on the BROARD_SELECT_SORT
            // action, so receivers must register for that action.
            Intent intent = new Intent("BROARD_SELECT_SORT");
            intent.putExtra("SORT_MODEL", categoryModel);
            BroadcastSender.send(intent);
            dismiss();
        }
    }
}
