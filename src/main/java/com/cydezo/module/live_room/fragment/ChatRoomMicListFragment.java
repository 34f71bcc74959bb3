/*
 * Shows the users currently on mic in a chat room, and lets the viewer take a user off mic or open
 * that user's card. initView reads the room ids, builds the adapter in host or non-host mode, and
 * requests the whole list through sendChatMessage. Pull-to-refresh repeats that request, with no
 * paging. The presenter answers through MicContract.MicView: hideMicUser replaces the adapter
 * contents, showMicNotice shows an error with a retry, showMicError removes one user and confirms
 * the down-mic, and showMicOwner shows a toast.
 */
package com.cydezo.module.live_room.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.core.base.fragment.BaseCommFragment;
import com.cydezo.biz.usercard.UserCardDialog;
import com.cydezo.lib.util.ClickUtil2;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.module.live_room.presenter.ChatRoomMicPresenter;
import com.cydezo.module.live_room.adapter.ChatRoomMicListAdapter;
import com.cydezo.module.live_room.model.ChatRoomMicUserBean;
import com.cydezo.module.live_room.model.ChatRoomMicUserDTO;
import com.cydezo.module.live_room.mic.MicContract;
import com.cydezo.module_live_room.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.user.cache.UserInfoCache;

import java.util.List;

import la.shanggou.live.models.User;

/**
 * 聊天室上麦列表
 */
public class ChatRoomMicListFragment extends BaseCommFragment<ChatRoomMicPresenter> implements MicContract.MicView {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ChatRoomMicListAdapter adapter;
    private MultiStateView multiStateView;
    private String roomUid;
    private String roomId;
    /**
     * Passed together with roomUid to every presenter request in this class.
     */
    private String zegoRoomId;
    private UserCardDialog dialog;
    private static String TAG = ChatRoomMicListFragment.class.getName();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_room_mic_apply_list;
    }

    @Override
    protected void initData(View rootView) {

    }

    @Override
    protected void initView(View rootView) {
        // newInstance stores its first argument under "roomUid", so roomUid holds mRoomId and
        // roomId holds mRoomUid.
        if (getArguments() != null) {
            roomUid = getArguments().getString("roomUid");
            roomId = getArguments().getString("roomId");
            zegoRoomId = getArguments().getString("zegoRoomId");
        }
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recycler_view_apply_list);
        multiStateView = MultiStateView.of((FrameLayout) rootView.findViewById(R.id.fl_content));
        multiStateView.setBackgroundColor(getResources().getColor(R.color.white));

        // The adapter gets true only when roomUid is non-empty and equals the logged-in uid from
        // UserInfoCache. An empty or null roomUid gives false.
        if (!TextUtils.isEmpty(roomUid) && roomUid.equals(String.valueOf(UserInfoCache.getUid()))){
            adapter = new ChatRoomMicListAdapter(getActivity(), true);
        }else{
            adapter = new ChatRoomMicListAdapter(getActivity(), false);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Requests the full list; the result arrives in hideMicUser.
        if (presenter != null) {
            presenter.sendChatMessage(roomUid, zegoRoomId);
        }
        adapter.setMicListClickListener(new ChatRoomMicListAdapter.MicListClickListener() {
            @Override
            public void onDownMic(int targetId) {
                // targetId is sent as a string, the same form showMicError later compares against
                // each row's uid. The caller's own uid goes last.
                presenter.sendMicInviteReply(roomUid, zegoRoomId, String.valueOf(targetId), String.valueOf(UserInfoCache.getUid()));
            }

            @Override
            public void onUserClick(User user, boolean isShowEmoji) {
                try {
                    // parseInt(roomUid) throws for a null or non-numeric value, and the catch
                    // drops it, so no card opens. This card passes setOnMic(true), with zegoRoomId
                    // as MicExtraA and roomUid as MicExtraB.
                    dialog = new UserCardDialog.Builder(getActivity(), user)
                            .setRoomId(Integer.parseInt(roomUid))
                            .setFlags(4)
                            .setExtras(UserInfoCache.getNickname(),UserInfoCache.getNoOrEmpty())
                            .setVertical(false)
                            .setAllowUpMic(true)
                            .setMicExtraB(roomUid)
                            .setMicExtraA(zegoRoomId)
                            .setOnMic(true)
                            .setShowStarlight(isShowEmoji)
                            .build();
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (presenter != null) {
                    presenter.sendChatMessage(roomUid, zegoRoomId);
                }
                // Closed right after the request is issued, not when hideMicUser runs.
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void showMicUser(ChatRoomMicUserDTO micUserDTO) {
    }

    @Override
    public void hideMicUser(ChatRoomMicUserDTO micUserDTO) {
        // Every response replaces the whole list: it is cleared first, then all rows are added.
        if (micUserDTO != null) {
            adapter.clear();
            adapter.modifyData(micUserDTO.list);
        }
        if (multiStateView != null) {
            multiStateView.setShowLoading(false);
        }
        // An empty response shows the empty state over the cleared list.
        if (micUserDTO.list.size() == 0) {
            multiStateView.showEmpty("暂无申请记录", true);
        }
    }

    @Override
    public void showInviteTip(String text) {
    }

    @Override
    public void showMicNotice(String message) {
        if (multiStateView == null) {
            return;
        }
        // Error with a retry. The retry repeats the full-list request and is skipped when
        // ClickUtil2.isFastClick() reports true.
        multiStateView.showError(message, true);
        multiStateView.setOnClickReloadListener(new MultiStateView.OnClickReloadListener() {
            @Override
            public void onClickReload() {
                if (!ClickUtil2.isFastClick() && presenter != null) {
                    presenter.sendChatMessage(roomUid, zegoRoomId);
                }
            }
        });
    }

    @Override
    public void showMicOwner(String usersBeanId) {
        if (!TextUtils.isEmpty(usersBeanId))
            ToastUtils.showNormal(usersBeanId);
    }

    @Override
    public void showMicError(String idNumber) {
        // The toast is shown before the list is searched, even if no row matches.
        ToastUtils.showNormal("下麦成功");
        if (adapter == null) {
            return;
        }
        // idNumber is compared with each row's uid as text. The first match is removed and the
        // loop stops, so only one row goes even when uids repeat. Example: idNumber "1052" removes
        // the row whose uid is 1052.
        List<ChatRoomMicUserBean> listUids = adapter.getLists();
        for (int i = 0; i < listUids.size(); i++) {
            ChatRoomMicUserBean itemUid = listUids.get(i);
            if (String.valueOf(itemUid.uid).equals(idNumber)) {
                listUids.remove(itemUid);
                adapter.notifyDataSetChanged();
                break;
            }
        }
        // Removing the last row shows the empty state.
        if (listUids.size() == 0) {
            multiStateView.showEmpty("暂无申请记录", true);
        }
    }

    @Override
    public void showMicStatus(String statusCode) {

    }

    @Override
    public void hideMicPanel() {
    }

    /**
     * Uses the same crossed keys as the apply list: "roomUid" gets mRoomId and "roomId" gets
     * mRoomUid. initView reads the same keys, so callers must pass the values in this order.
     */
    public static ChatRoomMicListFragment newInstance(String mRoomId, String mRoomUid, String zegoRoomId) {
        ChatRoomMicListFragment fragment = new ChatRoomMicListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("roomUid", mRoomId);
        bundle.putString("roomId", mRoomUid);
        bundle.putString("zegoRoomId", zegoRoomId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
