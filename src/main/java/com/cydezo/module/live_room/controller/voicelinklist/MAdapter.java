/*
 * Holds the users shown in one voice link list and picks one of two row layouts for each position.
 * When mode is not 1, the row whose uid equals the cached uid is drawn by UserVoiceLinkHolder, and
 * every other row is drawn by NormalViewHolder. addUser and removeUser match users by uid through
 * indexOfUser, so addUser skips a user who is already present and removeUser ignores one who is
 * absent. Taps from either holder go to the listener given at construction.
 */
package com.cydezo.module.live_room.controller.voicelinklist;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.module_live_room.R;

import app.user.cache.UserInfoCache;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.User;

/**
 * 连麦列表适配器
 */

public class MAdapter extends RecyclerView.Adapter {

    /**
     * View type for ordinary rows, returned by getItemViewType and turned into a NormalViewHolder
     * in onCreateViewHolder.
     */
    private static final int CLAZZ_NORMAL = 1;
    private static final int CLAZZ_SELF = 2;

    /**
     * setUsers replaces this reference with the list passed in and does not copy it, while clear
     * empties the current list in place.
     */
    private List<User> users = new ArrayList<>();
    private LinkerActionListener listener;
    /**
     * Passed on to NormalViewHolder; a value of 1 also turns off the self layout in
     * getItemViewType.
     */
    private int mode;

    public MAdapter(int mode, LinkerActionListener listener) {
        this.mode = mode;
        this.listener = listener;
    }

    public void addUser(User user) {
        // Matching is by uid, not object identity, so a new User object with an existing uid
        // counts as already present.
        int index = indexOfUser(user, users);
        // 用户已经存在
        if (index != -1) {
            return;
        }

        notifyItemInserted(users.size());
        users.add(user);
    }

    public void addAll(List<User> users) {
        notifyItemRangeInserted(this.users.size(), users.size());
        this.users.addAll(users);
    }

    public void setUsers(List<User> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    public void clear() {
        if (this.users != null) {
            this.users.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The null guard keeps the count at 0 rather than throwing.
        return users == null ? 0 : users.size();
    }

    @Override
    public int getItemViewType(int position) {
        int clazz = CLAZZ_NORMAL;
        // Example: in mode 2 with the cached uid at position 0, position 0 gets CLAZZ_SELF. In
        // mode 1 every row is CLAZZ_NORMAL, even the user's own.
        if (mode != 1) {
            if (users != null && position < users.size() && users.get(position) != null && users.get(position).uid == UserInfoCache.getUid()) {
                clazz = CLAZZ_SELF;
            }
        }

        return clazz;
    }

    public User getItem(int position) {
        // Out-of-range positions give null, which onBindViewHolder treats as nothing to bind.
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return users.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        User user = getItem(position);

        if (user == null) {
            return;
        }

        // The two holders have different bind signatures, and only the normal holder takes the
        // position.
        if (holder instanceof NormalViewHolder) {
            ((NormalViewHolder) holder).bind(user, position);
        }

        if (holder instanceof UserVoiceLinkHolder) {
            ((UserVoiceLinkHolder) holder).bind(user);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int clazz) {
        // clazz is the value returned by getItemViewType for this position.
        if (clazz == CLAZZ_SELF) {
            return new UserVoiceLinkHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.module_live_room_item_own_voice_link, viewGroup, false), listener);
        }

        return new NormalViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.module_live_room_item_voice_linker, viewGroup, false), this.mode, listener);
    }

    public void removeUser(User user) {

        int index = indexOfUser(user, this.users);

        // 要删除的用户不存在
        if (index == -1) {
            return;
        }

        // The item is removed before notifying, so the adapter count already matches the shorter
        // list when the RecyclerView reacts.
        users.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * Linear scan that returns the first index with a matching uid and skips null entries. It
     * returns -1 when user or list is null or nothing matches.
     */
    private int indexOfUser(User user, List<User> users) {

        if (user == null || users == null) {
            return -1;
        }

        for (int i = 0; i < users.size(); i++) {
            if (users.get(i) != null && users.get(i).uid == user.uid) {
                return i;
            }
        }

        return -1;
    }
}
