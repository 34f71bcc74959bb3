/*
 * Backs a RecyclerView row of online-user avatars and keeps their order itself. An optional
 * connecting user, set through setCurrentUser, stays at index 0. insertUser places every other
 * user after that slot by descending noble weight, breaking ties first by VIP status and then by
 * higher experience, and syncUsers prunes users that are no longer reported. onBindViewHolder
 * picks the avatar frame, then shows a connecting label, a weekly contribution rank for ranks 1 to
 * 20, or a noble medal or verify badge. Clicks go to OnUserClickListener with a flag for the
 * pinned first entry.
 */
package com.cydezo.module.live_room.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.biz.widget.verify.VerifyImageView;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.VipBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import la.shanggou.live.models.User;

public class OnlineUsersAdapter extends RecyclerView.Adapter {
    private static final String TAG = "OnlineUsersAdapter";
    /**
     * Ranks from 1 up to this value inclusive get the contribution badge; higher or non-positive
     * ranks fall through to the level view.
     */
    private static final int MAX_CONTRIBUTE_RANK = 20;
    private List<User> users = new ArrayList<>();
    private OnUserClickListener listener;
    /**
     * When non-null, this user sits at index 0, and onBindViewHolder compares it by identity.
     */
    private User connectingUser;
    /**
     * Read only by the click handler: isSelf is true only for row 0, while a connecting user is
     * set and this flag is true.
     */
    private boolean currentUserPinned;
    private Context context;

    public OnlineUsersAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        if (users == null) {
            return;
        }
        // The size is read before clearing, so the removal notice covers every former row.
        int clearCount = users.size();
        users.clear();
        notifyItemRangeRemoved(0, clearCount);
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    public List<User> getList() {
        return users;
    }

    /**
     * 删除用户
     *
     * @param uid 用户id
     */
    public void removeUserByUid(int uid) {
        for (int i = 0; i < users.size(); i++) {
            if (uid == users.get(i).uid) {
                users.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserVH) {
            UserVH userVH = (UserVH) holder;
            User item = users.get(position);

            ImageLoader3.loadImage(context, item.getSmallPortraitUri(), R.drawable.img_default_avatar, userVH.avatarView);

            VipBean vip = item.vip;
            // A VIP object with status 0 selects the VIP frame; a missing VIP or any other status
            // gets the normal frame.
            if (vip != null && vip.status == 0) {
                userVH.avatarView.setBackgroundResource(R.drawable.biz_widget_bg_user_vip);
            } else {
                userVH.avatarView.setBackgroundResource(R.drawable.biz_widget_bg_user_normal);
            }

            // Identity comparison works because setCurrentUser stores the exact connectingUser
            // object at index 0.
            if (item == connectingUser) {
                userVH.levelView.setVisibility(View.GONE);
                userVH.rankView.setVisibility(View.VISIBLE);
                userVH.rankView.setBackgroundResource(R.drawable.module_live_room_lianmai_user);
                userVH.rankView.setText("正在连麦");
            } else if (item.rank > 0 && MAX_CONTRIBUTE_RANK >= item.rank) {
                // 显示周贡献排名
                userVH.levelView.setVisibility(View.GONE);
                userVH.rankView.setVisibility(View.VISIBLE);
                userVH.rankView.setBackgroundResource(R.drawable.module_live_room_online_user_contribute);
                userVH.rankView.setText("周贡" + item.rank);
            } else {
                userVH.rankView.setVisibility(View.GONE);
                userVH.levelView.setVisibility(View.VISIBLE);
                // A noble that passes statusIsNomal shows the medal for its noble weight; everyone
                // else shows the verify state.
                if (item.isNoble() && item.statusIsNomal()) {
                    userVH.levelView.setImageResource(NobleResources.getMineMedalRes(item.getNobleWeight()));
                } else {
                    userVH.levelView.setVerify(item.verified);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.module_live_room_item_online_user, parent, false);
        return new UserVH(view);
    }

    public void setOnUserClickListener(OnUserClickListener listener) {
        this.listener = listener;
    }


    /**
     * Each user goes through insertUser, so the batch ends up sorted and de-duplicated by uid, and
     * a user with the connecting uid is skipped.
     */
    public synchronized void addUsers(List<User> users) {
        for (int i = 0; i < users.size(); i++) {
            insertUser(users.get(i));
        }
    }

    public synchronized void syncUsers(List<User> users) {
        if (this.users == null) {
            return;
        }
        // 对进入房间想做特殊处理--排第一 所以数组下标从1开始
        if (users != null && users.size() == 0) {
            // An empty report clears everything except the connecting user at index 0.
            if (connectingUser != null) {
                if (1 < this.users.size()) {
                    this.users.removeAll(this.users.subList(1, this.users.size()));
                    notifyDataSetChanged();
                }
            } else {
                this.users.clear();
                notifyDataSetChanged();
            }
            return;
        }

        Iterator<User> iterator = this.users.iterator();
        if (connectingUser != null) {
            // Skips index 0, which holds the connecting user whenever one is set, so that entry is
            // never pruned.
            iterator.next();
        }

        while (iterator.hasNext()) {
            //查询异步删除在线人
            User item = iterator.next();
            int i = 0;
            // This is a linear search by uid. If i reaches the size, the user is absent from the
            // new report and is removed through the iterator, which avoids a
            // ConcurrentModificationException. Users found only in the new report are not added
            // here.
            for (; i < users.size(); i++) {
                if (users.get(i).uid == item.uid) {
                    break;
                }
            }
            if (i >= users.size()) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    public void setCurrentUser(User user, boolean pinned) {
        if (user == null) {
            if (users != null && connectingUser != null) {
                users.remove(connectingUser);
                notifyDataSetChanged();
                connectingUser = null;
            }
            return;
        }
        connectingUser = user;
        currentUserPinned = pinned;

        if (users == null) {
            users = new ArrayList<>();
        }
        // Matching is by uid, so an older object for the same user is dropped and the given
        // instance is placed at the front.
        int index = indexOfUser(connectingUser);
        if (-1 == index) {
            users.add(0, connectingUser);
            notifyDataSetChanged();
        } else {
            users.remove(index);
            users.add(0, connectingUser);
            notifyDataSetChanged();
        }
    }

    private synchronized void insertUser(User user) {
        // The connecting user is handled only by setCurrentUser and never re-sorted here.
        if (connectingUser != null && connectingUser.uid == user.uid) {
            return;
        }

        // A user already in the list is removed first, so the insert below places it again by its
        // current weight, VIP status and experience.
        int index = indexOfUser(user);
        if (-1 != index) {
            users.remove(index);
            notifyDataSetChanged();
        }

        // With a connecting user present, sorting starts after the pinned slot.
        int i = connectingUser == null ? 0 : 1;
        for (; i < users.size(); i++) {
            // Example with no pinned user and weights [5, 3, 3], where index 1 has exp 50. A
            // weight-4 user lands at index 1, ahead of the first lighter entry. A non-VIP weight-3
            // user with exp 100 also lands at index 1. Every User here needs a non-null noble.
            if (users.get(i).noble.weight <= user.noble.weight) {
                if (users.get(i).noble.weight != user.noble.weight) {
                    users.add(i, user);
                    notifyDataSetChanged();
                    return;
                } else {
                    // A VIP with status 0 goes ahead of the first equal-weight entry, whatever its
                    // experience.
                    if (user.vip != null && user.vip.status == 0) {
                        users.add(i, user);
                        notifyDataSetChanged();
                        return;
                    } else {
                        if (users.get(i).exp < user.exp) {
                            users.add(i, user);
                            notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when no earlier slot qualified, so the user is appended.
        if (i == users.size()) {
            users.add(user);
            notifyDataSetChanged();
        }
    }


    public synchronized void addUser(User user) {
        insertUser(user);
    }

    private int indexOfUser(User user) {
        // Returns the first index with the same uid, or -1 for a null user or no match.
        int index = -1;
        if (user != null) {
            for (int i = 0; i < users.size(); i++) {
                if (user.uid == users.get(i).uid) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }


    public interface OnUserClickListener {
        void onUserClick(int position, User user, boolean isSelf);
    }

    public class UserVH extends RecyclerView.ViewHolder {
        ImageView avatarView;
        VerifyImageView levelView;
        TextView rankView;

        UserVH(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_user);
            levelView = itemView.findViewById(R.id.verify_iv_level);
            rankView = itemView.findViewById(R.id.tv_contribute_rank);
            itemView.setOnClickListener(v -> {
                int adapterPosition = getAdapterPosition();
                // -1 is RecyclerView's no-position value, returned while the row is pending
                // removal or layout.
                if (adapterPosition == -1)
                    return;

                // 添加第一个元素连麦用户的特殊处理
                boolean isSelf = adapterPosition == 0 && connectingUser != null && currentUserPinned;

                // 以上处理基于第一个元素
                listener.onUserClick(adapterPosition, users.get(getLayoutPosition()), isSelf);
            });
        }
    }

}
