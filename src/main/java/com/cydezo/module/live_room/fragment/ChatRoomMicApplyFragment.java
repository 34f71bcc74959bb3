/*
 * Shows a paged list of users who have applied for a mic seat in a chat room, and lets the viewer
 * invite one of them or open that user's card. initView sets up the list, reads the room ids and
 * asks the presenter for page one. Pull-to-refresh resets pageNumber to 1, and load-more
 * increments it before asking again. Results come back through the MicContract.MicView callbacks:
 * showMicUser fills or extends the adapter, showInviteTip shows an error with a retry for the
 * current page, and showMicOwner, showMicStatus and hideMicPanel turn presenter messages into
 * toasts. pageNumber is the shared state that decides whether a response replaces the list or is
 * added to it.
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
import com.cydezo.module.live_room.adapter.ChatRoomMicApplyAdapter;
import com.cydezo.module.live_room.model.ChatRoomMicUserBean;
import com.cydezo.module.live_room.model.ChatRoomMicUserDTO;
import com.cydezo.module.live_room.mic.MicContract;
import com.cydezo.module_live_room.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.user.cache.UserInfoCache;

import la.shanggou.live.models.User;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * 聊天室上麦申请列表
 */
public class ChatRoomMicApplyFragment extends BaseCommFragment<ChatRoomMicPresenter> implements MicContract.MicView {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ChatRoomMicApplyAdapter adapter;
    private MultiStateView multiStateView;
    private String roomId;
    private String roomUid;
    /**
     * Current page, starting at 1. showMicUser reads it to choose between clearing the adapter and
     * adding rows, so it must already hold the requested page when the response arrives.
     */
    private int pageNumber = 1;
    /**
     * Page size sent to the presenter. showMicUser compares against a literal 20, so the two must
     * be changed together.
     */
    private int pageSize = 20;
    private UserCardDialog dialog;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_room_mic_apply_list;
    }

    @Override
    protected void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recycler_view_apply_list);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        multiStateView = MultiStateView.of((FrameLayout) rootView.findViewById(R.id.fl_content));
        multiStateView.setBackgroundColor(getResources().getColor(R.color.white));
        adapter = new ChatRoomMicApplyAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The keys are crossed: "roomUid" is read into roomId and "roomId" into roomUid. This
        // matches the crossed puts in newInstance, so newInstance's first argument ends up in
        // roomId; both sides must change together.
        if (getArguments() != null) {
            roomId = getArguments().getString("roomUid");
            roomUid = getArguments().getString("roomId");
        }
        // Requests the first page; the list stays empty until the presenter calls showMicUser.
        if (presenter != null) {
            presenter.sendMicSeatRequest(roomId, roomUid, pageNumber, pageSize);
        }
        adapter.setClickListener(new ChatRoomMicApplyAdapter.ItemClickListener() {
            @Override
            public void onInviteMic(String targetUid) {
                //邀请用户上麦
                presenter.anchorInviteMic(targetUid, 1, roomId, roomUid);
                // The analytics event is sent after the invite request is issued, whatever its
                // outcome. rid is built with + "", so a null roomId is logged as the text "null".
                LogEventModel model = new LogEventModel();
                model.new_flag = 1;
                model.type = "s";
                model.evid = 19000;
                model.evname = "chat_room";
                model.block = "chat_room_page";
                model.zone = "popup_lm_page";
                model.carrier = "invitation";
                model.action = "click";
                model.verify = "19000_009";
                model.rid = roomId + "";
                DogCat.getInstance().trackByEvent(model);
            }

            @Override
            public void onUserClick(User user, boolean isShowEmoji) {
                try {
                    // Integer.parseInt(roomId) throws for a null or non-numeric roomId, and the
                    // catch swallows it, so the card simply does not open. This card gets roomUid
                    // as MicExtraA and roomId as MicExtraB.
                    dialog = new UserCardDialog.Builder(getActivity(), user)
                            .setRoomId(Integer.parseInt(roomId))
                            .setFlags(4)
                            .setExtras(UserInfoCache.getNickname(),UserInfoCache.getNoOrEmpty())
                            .setAllowUpMic(true)
                            .setMicExtraA(roomUid)
                            .setMicExtraB(roomId)
                            .setVertical(false)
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
                // Back to page 1, so showMicUser clears the adapter before adding the fresh rows.
                pageNumber = 1;
                if (presenter != null) {
                    presenter.sendMicSeatRequest(roomId, roomUid, pageNumber, pageSize);
                }
                // The refresh indicator is closed right after the request is issued, not from
                // showMicUser.
                refreshLayout.finishRefresh();
            }

        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request, so a failed load leaves pageNumber advanced, and
                // the retry in showInviteTip asks for that same page.
                pageNumber++;
                if (presenter != null) {
                    presenter.sendMicSeatRequest(roomId, roomUid, pageNumber, pageSize);
                }
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void showInviteTip(String errorText) {
        if (multiStateView == null) {
            return;
        }
        // Error state with a retry action; each call replaces the previous reload listener.
        multiStateView.showError(errorText, true);
        multiStateView.setOnClickReloadListener(new MultiStateView.OnClickReloadListener() {
            @Override
            public void onClickReload() {
                // The retry is skipped when ClickUtil2.isFastClick() reports true or no presenter
                // is attached. It requests the current pageNumber, not page 1.
                if (!ClickUtil2.isFastClick() && presenter != null) {
                    presenter.sendMicSeatRequest(roomId, roomUid, pageNumber, pageSize);
                }
            }
        });
    }

    @Override
    public void showMicUser(ChatRoomMicUserDTO micUserDTO) {
        // A null response leaves the view as it is, including any loading indicator.
        if (micUserDTO == null) {
            return;
        }
        if (multiStateView != null) {
            multiStateView.setShowLoading(false);
        }
        // Three cases. An empty first page shows the empty state and stops. A later page with
        // fewer than 20 rows is treated as the last: load-more is turned off and an end-marker row
        // with itemType 2 is appended. Otherwise load-more is switched on again. Example: page 1
        // with 7 rows takes the third branch and keeps load-more on; page 3 with 7 rows becomes 8
        // rows ending in the marker.
        if (pageNumber == 1 && micUserDTO.list.size() == 0) {
            //这里要判断 empty 状态
            multiStateView.showEmpty("暂无申请记录", true);
            return;
        } else if (pageNumber > 1 && micUserDTO.list.size() < 20) {
            refreshLayout.setEnableLoadMore(false);
            ChatRoomMicUserBean endBean = new ChatRoomMicUserBean();
            endBean.itemType = 2;
            micUserDTO.list.add(endBean);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        // Only page 1 clears, so a refresh replaces the list, while later pages go to modifyData
        // without clearing.
        if (pageNumber == 1) {
            adapter.clear();
        }
        adapter.modifyData(micUserDTO.list);
    }

    @Override
    public void hideMicUser(ChatRoomMicUserDTO micIdDTO) {
    }

    @Override
    public void showMicError(String error) {

    }

    @Override
    public void showMicNotice(String message) {

    }

    /**
     * Empty or null text shows no toast; showMicStatus below behaves the same way.
     */
    @Override
    public void showMicOwner(String message) {
        if (!TextUtils.isEmpty(message))
            ToastUtils.showNormal(message);
    }

    @Override
    public void showMicStatus(String status) {
        if (!TextUtils.isEmpty(status))
            ToastUtils.showNormal(status);
    }

    /**
     * Used here only to confirm that the invitation was sent.
     */
    @Override
    public void hideMicPanel() {
        ToastUtils.showNormal("已向对方发出邀请");
    }

    /**
     * Stores the arguments under crossed keys ("roomUid" holds mRoomId). initView reads them back
     * crossed, so the fragment's roomId equals mRoomId and its roomUid equals mRoomUid.
     */
    public static ChatRoomMicApplyFragment newInstance(String mRoomId, String mRoomUid) {
        ChatRoomMicApplyFragment fragment = new ChatRoomMicApplyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("roomUid", mRoomId);
        bundle.putString("roomId", mRoomUid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData(View rootView) {

    }
}
