/*
 * Lists red packet messages in a RecyclerView and pages older ones in from the server.
 * onViewCreated reads the live room flag and the room id, and wires the back and settings taps to
 * OnTopClickListener. It then adds any live room message set earlier and requests the first page.
 * Scrolling up past the top requests the next page, keyed by the created_at of the adapter's first
 * message. isLoading and noMoreData guard every request. A tapped item goes to openRedPacket,
 * which serializes the message to JSON and routes it by room.
 */
package com.sh.sc.luckyredpacket.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravavik.live.luckyredpacket.R;
import com.google.gson.Gson;
import com.sh.sc.luckyredpacket.adapters.RPMessageAdapter;
import com.sh.sc.luckyredpacket.api.ApiServiceSY;
import com.sh.sc.luckyredpacket.beans.LuckyRedPacketMessageInfo;
import com.sh.sc.luckyredpacket.beans.RPMessageList;
import com.sh.sc.luckyredpacket.events.JumpRoomLuckyRedPacketEvent;
import com.sh.sc.session.model.RPMessageInfo;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;

/**
 * The lucky red packet messages, oldest at the top; scrolling to the top loads older ones.
 * A tapped packet is opened in its live room: in the room already open (rid) through
 * JumpRoomLuckyRedPacketEvent type 0, in another room through type 1 from a live room, or by
 * route from the message screen.
 */
public class RedPacketMessageFragment extends Fragment {
    private static final String ARG_IS_LIVE_ROOM = "is_live_room";
    private static final String ARG_ROOM_ID = "room_id";
    private static final int PAGE_SIZE = 20;

    private boolean isLiveRoom;
    private int mRid;
    private RPMessageAdapter adapter;
    private RecyclerView listView;
    private View settingView;
    /**
     * Holds a message handed over before the view exists; whichever of the setter or onViewCreated
     * adds it also clears this field, so the message is added once.
     */
    private LuckyRedPacketMessageInfo liveRoomMessage;
    private OnTopClickListener mListener;
    /**
     * True while a history request is in flight; it is cleared in both onSuccess and onFail, so
     * after a failure the next scroll to the top retries.
     */
    private boolean isLoading;
    /**
     * Set when a page comes back without data or with fewer than PAGE_SIZE items, and never
     * cleared, so this instance stops paging from then on.
     */
    private boolean noMoreData;

    public static RedPacketMessageFragment getInstance(boolean isLiveRoom, int rid) {
        RedPacketMessageFragment fragment = new RedPacketMessageFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_LIVE_ROOM, isLiveRoom);
        args.putInt(ARG_ROOM_ID, rid);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnTopClickListener(OnTopClickListener listener) {
        this.mListener = listener;
    }

    /**
     * The message that opened the dialog in a live room; shown below the history.
     */
    public void setLiveRoomLuckyRpMsg(LuckyRedPacketMessageInfo messageInfo) {
        // Before onViewCreated the adapter is null and the message waits in the field; afterwards
        // it is added at once. Passing null clears a pending message.
        this.liveRoomMessage = messageInfo;
        if (adapter != null && messageInfo != null) {
            adapter.addMessage(messageInfo);
            liveRoomMessage = null;
        }
    }

    /**
     * settingView is assigned in onViewCreated, so a call made before then does nothing and is not
     * remembered.
     */
    public void hideRnakAndRules() {
        if (settingView != null) {
            settingView.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rp_message, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, isLiveRoom stays false and mRid 0, so taps take the route meant for
        // the message screen.
        if (getArguments() != null) {
            isLiveRoom = getArguments().getBoolean(ARG_IS_LIVE_ROOM, false);
            mRid = getArguments().getInt(ARG_ROOM_ID, 0);
        }
        view.findViewById(R.id.iv_back).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onBack();
            }
        });
        settingView = view.findViewById(R.id.iv_setting);
        settingView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSetting();
            }
        });
        listView = view.findViewById(R.id.list);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RPMessageAdapter(this::openRedPacket);
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy < 0 means the user scrolled up, and canScrollVertically(-1) false means the
                // list is at its top; repeated triggers while a page loads are dropped by
                // loadHistory's guards.
                if (dy < 0 && !recyclerView.canScrollVertically(-1)) {
                    loadHistory();
                }
            }
        });
        // A message set before the view existed is added before the first history request is sent.
        if (liveRoomMessage != null) {
            adapter.addMessage(liveRoomMessage);
            liveRoomMessage = null;
        }
        loadHistory();
    }

    /**
     * Loads the page older than the top message (the newest page first) and puts it above.
     */
    private void loadHistory() {
        if (isLoading || noMoreData) {
            return;
        }
        isLoading = true;
        // The top message's created_at is the paging cursor; with an empty list, or a top message
        // without content, 0 is sent. For example, a top message with created_at 5000 requests the
        // 20 messages before 5000.
        LuckyRedPacketMessageInfo first = adapter.getFirstMessageInfo();
        long createdAt = first != null && first.content != null ? first.content.created_at : 0;
        // Captured before the request because once the first page lands the adapter is no longer
        // empty.
        final boolean firstPage = first == null;
        ApiFactory.create(ApiServiceSY.class).getLuckyRedPacktHistory(PAGE_SIZE, createdAt)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<RPMessageList>>() {
                    @Override
                    public void onFail(Throwable error) {
                        super.onFail(error);
                        isLoading = false;
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<RPMessageList> response) {
                        isLoading = false;
                        // A full page of 20 keeps paging on; 19 items, an empty list or missing
                        // data marks the end. The page that ended paging is still added below.
                        if (response.data == null || response.data.list == null || response.data.list.size() < PAGE_SIZE) {
                            noMoreData = true;
                        }
                        if (response.data != null && adapter != null) {
                            adapter.addAllMessage(response.data.list);
                            // Only the first page scrolls, to the last item, so the list opens at
                            // its bottom; later pages do not move the list.
                            if (firstPage && listView != null && adapter.getItemCount() > 0) {
                                listView.scrollToPosition(adapter.getItemCount() - 1);
                            }
                        }
                    }
                });
    }

    private void openRedPacket(RPMessageInfo messageInfo) {
        // The whole message is passed on as Gson JSON along every route below.
        String json = new Gson().toJson(messageInfo);
        if (!isLiveRoom) {
            // roomId + "" turns the numeric id into text, for example 123 becomes "123".
            ARouter.getInstance().build("/awesome/transit")
                    .withString("roomId", messageInfo.roomId + "")
                    .withString("liveroom_lucky_redpacket_info", json)
                    .navigation();
        } else if (messageInfo.roomId == mRid) {
            EventBus.getDefault().post(new JumpRoomLuckyRedPacketEvent(0, messageInfo.roomId, json));
        } else {
            // Only this other-room branch also calls onBack, after posting the event; when the
            // packet is in the current room the list stays open.
            EventBus.getDefault().post(new JumpRoomLuckyRedPacketEvent(1, messageInfo.roomId, json));
            if (mListener != null) {
                mListener.onBack();
            }
        }
    }

    public interface OnTopClickListener {
        void onBack();

        void onSetting();
    }
}
