/*
 * Backs the link list RecyclerView with two user lists. In mode 1 (dual mode) users whose linkType
 * is 3 go to primaryList and all others go to secondaryList. The rows are then laid out as a type
 * 2 header, the secondaryList users, a type 3 header and the primaryList users, each header
 * present only when its list has users. Other modes show primaryList alone, with no headers.
 * getItemCount, getItemViewType and getItemAt must agree on this layout, and onBindViewHolder uses
 * getItemAt to find each row's user.
 */
package com.cydezo.module.stream.voicelinklist;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.module.stream.R;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.User;

public class MAdapter extends RecyclerView.Adapter {

    // 状态
    private int mode;
    /**
     * True only for mode 1; it decides whether linkType splits users into two sections with header
     * rows.
     */
    private boolean dualMode;
    // 监听器
    private VoiceLinkListener listener;

    // 数据
    private List<User> primaryList = new ArrayList<>();
    /**
     * Shown first in dual mode, under the type 2 header; outside dual mode nothing is added to it.
     */
    private List<User> secondaryList = new ArrayList<>();

    public MAdapter(int mode, VoiceLinkListener listener) {
        this.mode = mode;
        this.dualMode = isDefaultMode(mode);
        this.listener = listener;
    }

    /**
     * Duplicates are checked by uid in the target list only, so the same uid can sit in both lists
     * if its linkType differs between calls.
     */
    public void addUser(User user) {
        if (dualMode) {
            if (user.linkType == 3) {
                int ipos1 = indexOfUser(user, primaryList);
                if (ipos1 != -1) {
                    return;
                }
                primaryList.add(user);
            } else {
                int ipos2 = indexOfUser(user, secondaryList);
                if (ipos2 != -1) {
                    return;
                }
                secondaryList.add(user);
            }
            // An insertion can add a header and shift every later row, so the whole set is
            // refreshed.
            notifyDataSetChanged();
        } else {
            int ipos1 = indexOfUser(user, primaryList);
            if (ipos1 != -1) {
                return;
            }
            // The current size is the index the new user will take, so notifying before the add
            // still names the right position.
            notifyItemInserted(primaryList.size());
            primaryList.add(user);
        }
    }

    public void removeUser(User user) {
        if (user == null) {
            return;
        }
        if (dualMode) {
            int ipos1 = indexOfUser(user, primaryList);
            if (ipos1 != -1) {
                primaryList.remove(ipos1);
            }
            int ipos2 = indexOfUser(user, secondaryList);
            if (ipos2 != -1) {
                secondaryList.remove(ipos2);
            }
            notifyDataSetChanged();
        } else {
            int ipos = indexOfUser(user, primaryList);
            if (ipos == -1) {
                return;
            }
            primaryList.remove(ipos);
            notifyItemRemoved(ipos);
        }
    }

    public void clear() {
        if (primaryList != null) {
            primaryList.clear();
        }
        if (secondaryList != null) {
            secondaryList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Counts users only, without header rows; the fragment reports this figure as the request
     * count.
     */
    public int getTotalCount() {
        return (primaryList == null ? 0 : primaryList.size()) + (secondaryList == null ? 0 : secondaryList.size());
    }

    @Override
    public int getItemCount() {
        // Each non-empty list adds its size plus one header row: 2 secondary and 3 primary users
        // give 3 + 4 = 7 rows, 0 and 3 give 4, and both empty give 0.
        if (dualMode) {
            if ((primaryList == null || primaryList.size() == 0)
                    && (secondaryList == null || secondaryList.size() == 0)) {
                return 0;
            } else if ((primaryList == null || primaryList.size() == 0)) {
                return secondaryList != null ? secondaryList.size() + 1 : 0;
            } else if ((secondaryList == null || secondaryList.size() == 0)) {
                return primaryList != null ? primaryList.size() + 1 : 0;
            } else {
                return (primaryList != null && primaryList.size() != 0 ? primaryList.size() + 1 : 0) +
                        (secondaryList != null && secondaryList.size() != 0 ? secondaryList.size() + 1 : 0);
            }
        } else {
            return primaryList != null ? primaryList.size() : 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (dualMode) {
            // A single non-empty list has one header, at position 0: type 2 when only
            // secondaryList has users, type 3 when only primaryList has.
            if ((primaryList == null || primaryList.size() == 0) && position == 0) {
                return 2;
            } else if ((secondaryList == null || secondaryList.size() == 0) && position == 0) {
                return 3;
            } else if (primaryList != null && primaryList.size() != 0 && secondaryList != null && secondaryList.size() != 0) {
                if (position == 0) {
                    return 2;
                } else if (position <= secondaryList.size()) {
                    return 1;
                } else if (position == secondaryList.size() + 1) {
                    return 3;
                } else {
                    return 1;
                }
            }
        }
        return 1;
    }

    public User getItemAt(int position) {
        if (dualMode) {
            if ((primaryList == null || primaryList.size() == 0)
                    && secondaryList != null && secondaryList.size() != 0) {
                // 主播连麦
                if (position == 0) {
                    // Header rows get a placeholder User so that onBindViewHolder, which skips
                    // null, still binds the title.
                    return new User(0);
                }
                int ipos = position - 1;
                if (ipos >= 0 && ipos < secondaryList.size()) {
                    return secondaryList.get(ipos);
                } else {
                    return null;
                }
            } else if (primaryList != null && primaryList.size() != 0 &&
                    (secondaryList == null || secondaryList.size() == 0)) {
                // 用户连麦
                if (position == 0) {
                    return new User(0);
                }
                int ipos = position - 1;
                if (ipos >= 0 && ipos < primaryList.size()) {
                    return primaryList.get(ipos);
                } else {
                    return null;
                }
            } else if (primaryList != null && primaryList.size() != 0 &&
                    secondaryList != null && secondaryList.size() != 0) {
                // 均有
                if (position == 0) {
                    return new User(0);
                }
                int ipos = position - 1;
                if (ipos >= 0 && ipos < secondaryList.size()) {
                    return secondaryList.get(ipos);
                } else if (position == secondaryList.size() + 1) {
                    return new User(0);
                } else if (position - secondaryList.size() - 2 >= 0 && position - secondaryList.size() - 2 < primaryList.size()) {
                    return primaryList.get(position - secondaryList.size() - 2);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            if (position >= 0 && position < getItemCount()) {
                return primaryList.get(position);
            } else {
                return null;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        User user = getItemAt(position);
        if (user == null) {
            return;
        }
        if (holder instanceof NormalViewHolder) {
            ((NormalViewHolder) holder).bind(user, position);
        } else if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).bind(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both header types share one layout; the type is passed on so the holder can pick its
        // title text.
        if (viewType == 3 || viewType == 2) {
            return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_stream_item_link_title, parent, false), viewType, listener);
        }
        return new NormalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_stream_item_linker, parent, false), mode, listener);
    }

    /**
     * 移除 primaryList 中的所有用户
     */
    public void removeAll() {
        // Only primaryList is cleared; secondaryList keeps its users.
        if (primaryList != null) {
            primaryList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 根据 uid 找到{@link User}的 index
     *
     * @param user 用户
     * @param data 数据列表
     * @return 如果不存在，返回-1
     */
    private int indexOfUser(User user, List<User> data) {
        if (user == null || data == null) {
            return -1;
        }
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) == null) {
                continue;
            }
            // Matching is by uid only, so a different User object with the same uid counts as
            // present; null entries are skipped.
            if (data.get(i).uid == user.uid) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 是否是默认布局,默认布局有两个列表
     */
    private boolean isDefaultMode(int mode) {
        return mode == 1;
    }

}
