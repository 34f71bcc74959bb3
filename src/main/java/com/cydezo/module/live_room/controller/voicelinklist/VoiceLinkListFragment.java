/*
 * Shows one of two voice link lists, chosen by the mode argument: 1 for users waiting to link and
 * 2 for users already linked. In mode 1 the list is fetched from the server through RoomViewModel
 * each time the page becomes visible. In mode 2 it changes only through addLinker and
 * removeLinker. After each change the empty placeholder is toggled and the mode and new count go
 * to VoiceLinkListListener. Row taps and the mute button become onUserSelected and onMuteToggled.
 * Build the fragment with newInstance so the mode is set before onCreate and initView read it.
 */
package com.cydezo.module.live_room.controller.voicelinklist;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.core.base.fragment.BaseCleanFragment;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.model.VoiceLinkData;
import com.cydezo.module_live_room.R;

import java.util.Collections;
import java.util.List;

import la.shanggou.live.models.User;

import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * <b>功能描述：</b>连麦列表展示view/列表容器
 */

public class VoiceLinkListFragment extends BaseCleanFragment {

    public static final String TAG = "VoiceLinkListFragment";


    private RecyclerView recyclerView;
    private ConstraintLayout emptyLayout;
    private MAdapter adapter;
    private TextView emptyText;
    // 界面显示模式: 待连麦列表 -> 1; 连麦中列表 -> 2
    private int mode = 1;
    /**
     * Taken from the activity in onCreate, so it is the same instance the activity and its other
     * fragments use.
     */
    private RoomViewModel viewModel;
    /**
     * Set through setListener and may stay null; every callback checks it before use.
     */
    private VoiceLinkListListener listener;


    @Override
    protected int getLayoutId() {
        return R.layout.module_live_room_voice_link_list;
    }

    /**
     * Public entry point for the first load; like loadLinkList, it does nothing in mode 2.
     */
    public void initData() {
        loadLinkList();
    }

    private void loadLinkList() {

        // The linked list has no server fetch and is built only from add and remove calls.
        if (mode == 2) {
            return;
        }

        if (viewModel != null) {

            viewModel.fetchVoiceLink(viewModel.getRoomId())
                    .subscribe(new ApiCallback<GeneralResponse<VoiceLinkData>>() {
                        @Override
                        public void onFail(Throwable ex) {
                            ErrorHandler.showErrorMessage(ex, "等待连麦列表请求失败");
                        }

                        @Override
                        public void onSuccess(@NonNull GeneralResponse<VoiceLinkData> linkListResponse) {
                            List<User> users = linkListResponse.data.voiceList;

                            // A null list from the server counts as empty, so no rows are shown
                            // and the empty layout appears.
                            if (users == null) {
                                users = Collections.emptyList();
                            }

                            // setUsers takes the response list itself and redraws every row.
                            adapter.setUsers(users);

                            // Example: a response with 3 users hides the empty layout and reports
                            // (1, 3) to the listener.
                            if (adapter.getItemCount() == 0) {
                                emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                emptyLayout.setVisibility(View.GONE);
                            }

                            notifyListenerCount();
                        }
                    });
        }
    }

    @Override
    protected void initView() {
        emptyLayout = (ConstraintLayout) findViewById(R.id.cs_voice_link_empty);
        emptyText = (TextView) findViewById(R.id.tv_voice_link_empty);

        // The text depends on mode, which onCreate has already read from the arguments before the
        // view is built.
        if (mode == 1) {
            emptyText.setText("快与主播互动吧！");
        } else {
            emptyText.setText("当前暂未连麦互动");
        }

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_voice_link_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Bridges row actions to VoiceLinkListListener; onItemRemove forwards nothing.
        adapter = new MAdapter(mode, new LinkerActionListener() {
            @Override
            public void onItemClick(User user) {
                if (listener != null) {
                    listener.onUserSelected(user);
                }
            }

            @Override
            public void onMuteClick(User user) {
                if (listener != null) {
                    // muteStatus 0 asks to mute and 1 asks to unmute. Any other value sends
                    // nothing.
                    if (user.muteStatus == 0) {
                        // no mute, mute it
                        listener.onMuteToggled(true);
                    } else if (user.muteStatus == 1) {
                        // mute, free it
                        listener.onMuteToggled(false);
                    }
                }
            }

            @Override
            public void onItemRemove(User user) {

            }
        });
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();

        if (arguments != null) {
            // A missing key falls back to mode 1.
            mode = arguments.getInt("KEY:MODE", 1);
        }

        // Activity scope makes this RoomViewModel shared with the activity.
        viewModel = ViewModelProviders.of(getActivity()).get(RoomViewModel.class);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each time the page becomes visible, mode 1 reloads from the server; mode 2 returns early
        // in loadLinkList.
        if (isVisibleToUser) {
            loadLinkList();
        }
    }

    /**
     * 清除连麦列表
     */
    public void clearLinkers() {
        // The adapter exists only after initView, so earlier calls do nothing.
        if (this.adapter != null) {
            this.adapter.clear();
        }
    }

    public void setListener(VoiceLinkListListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the mode under the same key that onCreate reads.
     */
    public static VoiceLinkListFragment newInstance(int mode) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY:MODE", mode);
        VoiceLinkListFragment fragment = new VoiceLinkListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 将用户加入连麦列表
     */
    public void addLinker(User user) {

        // Ignored before initView. A uid already in the list is not added again, but the empty
        // state and count are still refreshed.
        if (adapter != null) {
            adapter.addUser(user);
            if (adapter.getItemCount() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
            notifyListenerCount();
        }
    }

    /**
     * Runs the same steps as addLinker, including the count callback.
     */
    public void addPendingLinker(User user) {
        if (adapter != null) {
            adapter.addUser(user);
            if (adapter.getItemCount() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
            notifyListenerCount();
        }
    }

    /**
     * 将一个用户从连麦列表中删除
     */
    public void removeLinker(User user) {
        if (adapter != null) {
            // removeUser ignores uids that are not listed, and the empty state and count are
            // refreshed either way.
            adapter.removeUser(user);
            if (adapter.getItemCount() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
            notifyListenerCount();
        }
    }

    /**
     * 将一个用户从连麦列表中删除
     */
    public void removeLinkerQuietly(User user) {
        // Runs the same steps as removeLinker, including the count callback.
        if (adapter != null) {
            adapter.removeUser(user);
            if (adapter.getItemCount() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
            notifyListenerCount();
        }
    }

    /**
     * 更新连麦的时间
     */
    public void updateLinkTimes(String timestr) {
        // Strings that StringUtil2.isEmpty rejects leave the shown times unchanged.
        if (recyclerView != null) {
            if (!StringUtil2.isEmpty((CharSequence) timestr)) {
                // Walks only the attached children and updates the UserVoiceLinkHolder rows. A
                // holder created later shows the time only after the next call.
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    if (recyclerView.getChildAt(i) != null &&
                            recyclerView.getChildViewHolder(recyclerView.getChildAt(i)) != null &&
                            recyclerView.getChildViewHolder(recyclerView.getChildAt(i)) instanceof UserVoiceLinkHolder) {
                        ((UserVoiceLinkHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i))).setLinkTime(timestr);
                    }
                }
            }
        }
    }

    /**
     * Reports the mode and the current size, for example (2, 0) after the last linked user is
     * removed.
     */
    private void notifyListenerCount() {
        if (listener != null && adapter != null) {
            listener.onCountChanged(mode, adapter.getItemCount());
        }
    }


}
