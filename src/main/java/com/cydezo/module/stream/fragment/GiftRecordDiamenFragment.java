/*
 * Tab page that shows gift records in a RecyclerView, set up like the other gift record tab.
 * initView creates an empty GiftRecordAdapter and a vertical SmoothLayoutManager. addMessage
 * forwards records to that adapter.
 */
package com.cydezo.module.stream.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.lib.widget.MItemAnimator;
import com.cydezo.lib.widget.SmoothLayoutManager;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.adapter.GiftRecordAdapter;
import com.cydezo.module.stream.adapter.LiveMessageAdapter;

import java.util.LinkedList;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GiftRecordDiamenFragment extends BaseTabFragment {
    private RecyclerView recyclerView;
    private GiftRecordAdapter adapter;

    @Override
    public void setIndicator(MagicIndicator indicator) {
        super.setIndicator(indicator);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_giftrecord;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.giftrecord_recyclerview_message);
        adapter = new GiftRecordAdapter(new LinkedList<>(), getActivity());
        recyclerView.setItemAnimator(new MItemAnimator());
        SmoothLayoutManager llm = new SmoothLayoutManager(rootView.getContext(),
                SmoothLayoutManager.VERTICAL, true);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void scrollToTop() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void addMessage(LiveMessageAdapter.LiveMessage message) {
        // addMessage relies on initView having run; before that, both adapter and recyclerView are
        // null.
        adapter.addRecord(message);
        recyclerView.scrollToPosition(0);
    }
}
