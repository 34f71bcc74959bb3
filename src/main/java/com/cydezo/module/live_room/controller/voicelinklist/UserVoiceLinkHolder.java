/*
 * Renders the current user's own row in the link list: the avatar, a link time text and a voice
 * button whose background follows the mute state. Tapping the voice button sends the bound user to
 * onMuteClick, and the fragment turns that into mute or unmute. setLinkTime is called from outside
 * for each visible holder, so the time changes without a rebind.
 */
package com.cydezo.module.live_room.controller.voicelinklist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.module_live_room.R;

import java.lang.ref.WeakReference;

import la.shanggou.live.models.User;

/**
 * <b>功能描述：</b>连麦列表用户holder<br>
 */
public class UserVoiceLinkHolder extends RecyclerView.ViewHolder {

    private final String TAG = UserVoiceLinkHolder.class.getSimpleName();
    private View rootView;
    private TextView linkTimeView;
    private ImageView avatarView, voiceStatusView;
    private WeakReference<LinkerActionListener> listenerRef;
    private User user;

    public UserVoiceLinkHolder(final View itemView, LinkerActionListener listener) {
        super(itemView);
        // -1 is MATCH_PARENT, so the row fills the list in both directions.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));

        listenerRef = new WeakReference<>(listener);
        rootView = itemView;

        avatarView = itemView.findViewById(R.id.avator);
        linkTimeView = itemView.findViewById(R.id.tv_link_time);
        voiceStatusView = itemView.findViewById(R.id.voice_status);

        // Only the voice button reacts to taps; this row never reports onItemClick.
        voiceStatusView.setOnClickListener((v) -> {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;

            // 静音
            if (listenerRef != null && listenerRef.get() != null) {
                // user is null until the first bind, and the listener then receives null.
                listenerRef.get().onMuteClick(user);
            }
        });
    }

    public void bind(final User user) {

        if (user == null) {
            return;
        }

        this.user = user;
        //渲染头像
        ImageLoader3.loadImageUrl(rootView.getContext(), user.getMediumPortraitUri() == null ? "" : user.getMediumPortraitUri().toString(),
                R.drawable.img_default_avatar, avatarView);

        //根据静音状态设置不同的背景图
        if (user.isMuted()) {
            // A muted user gets the closed icon; otherwise the open icon is shown.
            voiceStatusView.setBackgroundResource(R.drawable.module_live_room_voice_close);
        } else {
            voiceStatusView.setBackgroundResource(R.drawable.module_live_room_voice_open);
        }
    }

    public void setLinkTime(String timestr) {
        // The guard covers a layout that lacks tv_link_time.
        if (linkTimeView != null) {
            linkTimeView.setText(timestr);
        }
    }
}
