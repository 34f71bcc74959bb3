/*
 * Keeps an ordered list of online users, free of duplicates, for a RecyclerView of avatars, and
 * sends a fine-grained change notification for each edit. Users are matched with equals, so
 * indexOf, contains and the selection check all depend on User equality. The selected user gets
 * view type -1, which onCreateViewHolder turns into an empty placeholder. For that reason
 * setSelectedUser refreshes both the old and the new position so their view types swap. Tapping an
 * avatar posts a UserWrapper event on the default EventBus and does not change the selection here.
 */
package com.cydezo.module.stream.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.core.bean.UserWrapper;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.databinding.ItemLiveAvatarBinding;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.User;

import org.greenrobot.eventbus.EventBus;

/**
 * 在线用户头像列表
 */
public class LiveUsersAdapter extends RecyclerView.Adapter {
    private static final String TAG = "LiveUsersAdapter";

    /**
     * setUsers replaces this by adopting the caller's list object itself, so the caller and the
     * adapter then share one list.
     */
    private List<User> users = new ArrayList<>();
    private int maxSize;
    private User selectedUser;//被选中的user
    /**
     * Becomes true on the first setUsers call, even one given null or an unchanged list, and never
     * goes back to false.
     */
    private boolean loaded;


    public LiveUsersAdapter(int maxSize) {
        this.loaded = false;
        this.maxSize = maxSize;
    }

    private void refreshItem(User user){
        if (user == null) {
            return;
        }
        int pos = users.indexOf(user);
        // A user who is not in the list produces no notification.
        if(pos>=0) {
            notifyItemChanged(pos);
        }
    }
    public synchronized void addUserAt(int index, User user) {
        if (users == null || users.contains(user)) {
            return;
        }
        // Only an index past the end appends; an index equal to the size inserts at the end
        // directly. Example: with 3 users, index 5 goes through addUser and lands at position 3.
        if (index > getItemCount()) {
            addUser(user);
        } else {
            users.add(index, user);
            notifyItemInserted(index);
        }
    }

    /**
     * @param list 批量更新数据
     *             只添加新增数据
     */
    public void addAll(List<User> list) {
        if (list == null) return;
        for (User u : list) {
            addUser(u);
        }
    }

    public boolean isSelected(User user) {
        // The argument must be non-null because equals is called on it.
        return selectedUser != null && user.equals(selectedUser);
    }

    public void postSelectEvent(User user) {
        EventBus.getDefault().post(new UserWrapper(user, true));
    }

    public void clear() {
        if (users == null)
            return;
        notifyItemRangeRemoved(0, users.size());
        users.clear();
    }

    public synchronized void removeUser(User user) {
        if (users == null || !users.contains(user)) {
            return;
        }
        int pos = users.indexOf(user);
        if (pos >= 0) {
            users.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    public void setSelectedUser(User user) {
        User lastSelect = selectedUser;
        // Refreshes are queued, so by the time RecyclerView rebinds, selectedUser already points
        // at the new user and the old one reports view type 0 again.
        if (lastSelect != null) {
            refreshItem(lastSelect);
        }
        selectedUser = user;
        if(selectedUser == null) {
            return;
        }
        refreshItem(selectedUser);
    }

    public boolean isDataLoaded() {
        return loaded;
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public int getItemViewType(int position) {
        User u = users.get(position);
        // Example: with B selected in [A, B, C], position 1 reports -1 while A and C report 0.
        if (isSelected(u)) {
            return -1;
        }
        return 0;
    }

    public List<User> getList() {
        return users;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserVH) {
            User u = users.get(position);
            ((UserVH) holder).binding.setUser(u);
            // Active nobles show their medal in the badge slot; everyone else shows their
            // verification state.
            if (u.isNoble() && u.statusIsNomal()) {
                ((UserVH) holder).binding.verifyView.setImageResource(NobleResources.getMineMedalRes(u.getNobleWeight()));
            } else {
                ((UserVH) holder).binding.verifyView.setVerify(u.verified);
            }
            ImageLoader3.loadImage(u.getSmallPortraitUri(), R.drawable.img_default_avatar, ((UserVH) holder).binding.avatar);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 0, in practice the selected user's -1, gets an empty View, and
        // onBindViewHolder skips it because it is not a UserVH.
        if (viewType == 0) {
            return new UserVH(ItemLiveAvatarBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
        return new IgnoreVH(new View(parent.getContext()));
    }

    public synchronized void moveUser(int pos, User user) {
        if (pos <= -1) {
            removeUser(user);
            return;
        }

        int curr = users.indexOf(user);
        if (curr <= -1) {
            addUserAt(pos, user);
        } else if (pos >= getItemCount()) {
            users.remove(curr);
            users.add(user);
            notifyItemMoved(curr, getItemCount());
        } else {
            // Example: with users [A, B, C, D], moveUser(1, D) finds D at 3, removes it to get [A,
            // B, C], then inserts at 1, giving [A, D, B, C].
            users.remove(curr);
            users.add(pos, user);
            notifyItemMoved(curr, pos);
        }
    }

    public synchronized void truncateUsers() {
        // Example: with 23 users, indices 22, 21 and 20 are removed in that order, leaving 20.
        if (users != null && users.size() > 20) {
            // remove from the end so every item past the first 20 goes
            for (int i = users.size() - 1; i >= 20; i--) {
                users.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    public class IgnoreVH extends RecyclerView.ViewHolder {
        public IgnoreVH(View itemView) {
            super(itemView);
        }
    }

    public class UserVH extends RecyclerView.ViewHolder {
        public View rootView;
        public ItemLiveAvatarBinding binding;

        public UserVH(ItemLiveAvatarBinding binding) {
            super(binding.getRoot());
            rootView = binding.getRoot();
            this.binding = binding;
            // The user is read from the binding at click time, so the event carries whoever was
            // bound last, not the user present when the holder was created.
            this.binding.getRoot().setOnClickListener(v -> {
                postSelectEvent(this.binding.getUser());
            });
        }
    }

    public void addUser(User user) {
        // A user already in the list by equals is silently dropped.
        if (users == null || users.contains(user)) {
            return;
        }
        users.add(user);
        notifyItemInserted(getItemCount());
    }

    public void setUsers(List<User> list) {
        // A null list is treated as empty, so this path never leaves users null.
        if (list == null) {
            list = new ArrayList<>();
        }
        this.loaded = true;
        // List.equals compares element by element, so an unchanged roster sends no notifications.
        if (users != null && list.equals(users))
            return;

        if (users != null) {
            // The old items are all announced as removed and the whole new list as inserted; the
            // two lists are not diffed.
            notifyItemRangeRemoved(0, users.size());
        }


        users = list;
        notifyItemRangeInserted(0, users.size());

    }
}
