/*
 * Shows one voice-link list, either pending requests (mode 1) or current links (mode 2), and
 * passes list events to a VoiceLinkListener. newInstance stores the mode in the arguments, and
 * onCreate reads it back. initView then uses it to pick the empty-state text and to build an
 * MAdapter, which owns the user lists. The add and remove methods change the adapter, switch the
 * empty layout from the adapter's item count, and report a count through onLinkCountChanged.
 * setListener has to come before initView for the rows to get the listener, because the adapter is
 * given it once.
 */
package com.cydezo.module.stream.voicelinklist;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.core.base.fragment.BaseCleanFragment;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.lib.widget.recyclerview.PaddingDecoration;
import com.cydezo.module.stream.R;

import la.shanggou.live.models.User;

public class AnchorLinkListFragment extends BaseCleanFragment {
    public static final String TAG = "AnchorLinkListFragment";
    private RecyclerView recyclerView;
    private MAdapter adapter;
    private TextView anchorLinkText;
    private TextView emptyText;
    private RelativeLayout emptyLayout;
    private VoiceLinkListener listener;
    // 状态
    private int mode = 1;

    public static AnchorLinkListFragment newInstance(int mode) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY:MODE", mode);
        AnchorLinkListFragment fragment = new AnchorLinkListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_stream_link_list;
    }

    @Override
    protected void initView() {
        emptyLayout = (RelativeLayout) findViewById(R.id.cs_voice_link_empty);
        anchorLinkText = (TextView) findViewById(R.id.tv_anchor_link);
        // The listener field is read at click time, so a listener set after initView still
        // receives this click, unlike the adapter's rows.
        anchorLinkText.setOnClickListener(view -> {
            if (listener != null) {
                listener.onAnchorLinkClick();
            }
        });
        emptyText = (TextView) findViewById(R.id.tv_voice_link_empty);
        if (mode == 1) {
            emptyText.setText("当前暂无人申请连麦");
        } else {
            emptyText.setText("当前暂未连麦互动");
        }

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_voice_link_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new PaddingDecoration(getActivity(), 0, 10));
        // The adapter keeps the listener it is given here; a later setListener call changes only
        // this fragment's field and does not reach rows built from the adapter.
        adapter = new MAdapter(mode, listener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mode = bundle.getInt("KEY:MODE", 1);
        }
    }

    public void setListener(VoiceLinkListener listener) {
        this.listener = listener;
    }

    public void addRequestUser(User user) {
        if (adapter != null) {
            adapter.addUser(user);
            // In mode 1 the item count includes header rows, but it is zero only when both adapter
            // lists are empty, so it still decides the empty state.
            if (adapter.getItemCount() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
            // Reports users without header rows: with 2 anchor users and 3 voice users the item
            // count is 7 but this sends 5.
            notifyLinkCount(adapter.getTotalCount());
        }
    }

    public void addLinkUser(User user) {
        if (adapter != null) {
            adapter.addUser(user);
            if (adapter.getItemCount() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
            // In mode 2 the adapter has no header rows, so the item count equals the number of
            // linked users.
            notifyLinkCount(adapter.getItemCount());
        }
    }

    /**
     * Returns 0 unless this is the mode 1 list, so the same call on a mode 2 fragment contributes
     * nothing.
     */
    public int getRequestCount() {
        if (adapter == null || mode != 1) {
            return 0;
        }
        return adapter.getTotalCount();
    }

    public int getLinkedCount() {
        if (adapter == null || mode != 2) {
            return 0;
        }
        return adapter.getItemCount();
    }

    public void removeLinkUser(User user) {
        if (adapter != null) {
            // removeUser searches both adapter lists by uid, so the caller need not know which
            // section holds the user.
            adapter.removeUser(user);
            if (adapter.getItemCount() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
            notifyLinkCount(adapter.getTotalCount());
        }
    }

    public void clearLinks() {
        if (adapter != null) {
            adapter.clear();
        }
    }

    public void removeAllLinks() {
        if (adapter != null) {
            // Only the adapter's primary list is cleared; in mode 1 the users kept in the
            // secondary list stay visible.
            adapter.removeAll();
            if (adapter.getItemCount() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
            notifyLinkCount(adapter.getItemCount());
        }
    }

    private void notifyLinkCount(int count) {
        if (listener == null) {
            return;
        }
        listener.onLinkCountChanged(mode, count);
    }

    /**
     * Writes one time text into every row now attached to the RecyclerView; nothing happens before
     * initView or when StringUtil2 reports the text empty.
     */
    public void setApplyTime(String time) {
        if (recyclerView == null || StringUtil2.isEmpty((CharSequence) time)) {
            return;
        }
        // Only attached children are visited, and bind never sets the time, so rows created or
        // rebound later show what their layout holds until this runs again.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            if (recyclerView.getChildAt(i) == null) {
                continue;
            }
            if (recyclerView.getChildViewHolder(recyclerView.getChildAt(i)) == null) {
                continue;
            }
            // Header rows use TitleViewHolder and are skipped.
            if (recyclerView.getChildViewHolder(recyclerView.getChildAt(i)) instanceof NormalViewHolder) {
                NormalViewHolder holder = (NormalViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                holder.getMode();
                holder.setApplyTime(time);
            }
        }

    }

    private void onUserUpdated(@NonNull User user) {

    }

}
