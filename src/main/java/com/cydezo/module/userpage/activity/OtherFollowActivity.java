/*
 * Lists the users that a given user follows, 20 per page, and lets the viewer follow, unfollow or
 * open each profile. initToolbar injects the uid extra, falls back to the signed-in user's uid,
 * and starts loading with reload. loadPage adds pages as the list nears its end, using the loading
 * and noMore flags to block overlapping or useless requests. When the list is the viewer's own,
 * each fetched user is recorded in UserInfoCache. A follow action first checks the block state,
 * while an unfollow calls the API directly. Either change updates the row, posts a StateEvent on
 * EventBus and updates the cache.
 */
package com.cydezo.module.userpage.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.activity.ToolbarActivity;
import com.cydezo.biz.core.bean.StateEvent;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.widget.verify.VerifyImageView;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.LRecyclerView;
import com.cydezo.module.userpage.ApiServiceSY;
import com.cydezo.module.userpage.R;
import com.sh.sc.session.model.bean.IsBlockData;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.User;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;

import app.user.cache.UserInfoCache;

/**
 * 其他用户的关注
 */
@Route(path = "/userpage/other/follow")
public class OtherFollowActivity extends ToolbarActivity {

    private LRecyclerView recyclerView;
    FollowAdapter2 adapter;
    View emptyView;
    /**
     * -1 means no uid was passed. initToolbar then uses the signed-in user's uid and the "我的关注"
     * title.
     */
    @Autowired(name = "OtherFollowActivity:uid")
    int uid = -1;
    /**
     * Next page to request. It starts at 1 and goes up by one after each successful response.
     */
    private int page = 1;

    /**
     * Set while a request is in flight, so scroll callbacks can't start a second one. It is
     * cleared on both success and error.
     */
    private boolean loading = false;
    /**
     * Set once a response reports fewer than 20 results. After that, loadPage does nothing until
     * reload clears it.
     */
    boolean noMore = false;
    /**
     * Compares the displayed uid with the cached signed-in uid.
     */
    private boolean isSelf() {
        return uid == UserInfoCache.getUid();
    }

    /**
     * Clears noMore and restarts from page 1, which makes the next response replace the adapter
     * list instead of appending.
     */
    private void reload() {
        noMore = false;
        page = 1;
        loadPage(page);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.module_userpage_activity_recycler;
    }

    /**
     * The parameter shadows the page field. It picks the request and decides replace-or-append,
     * while the success path advances the field.
     */
    public void loadPage(int page) {
        if (loading) {
            return;
        }
        if (noMore) {
            return;
        }
        loading = true;
        new ApiMigrater(this).retain(ApiFactory.create(ApiServiceSY.class)
                .getUserFollowList(uid, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    ApiMigrater.throwIfError(response);
                    response.data.assertEmpty();
                    // Only the viewer's own list feeds the cache of followed users.
                    if (isSelf()) {
                        for (User user : response.data.list) {
                            UserInfoCache.addFollowedUser(user.toOnlyUid());
                        }
                    }
                    // Page 1 swaps in the response list as the adapter's list. Later pages are
                    // added one row at a time with insert notifications.
                    if (page == 1) {
                        adapter.setUsers(response.data.list);
                    } else {
                        adapter.addAll(response.data.list);
                    }
                    // The field advances only on success, so after an error the same page is
                    // requested again.
                    this.page++;
                    this.loading = false;
                    // A page of 20 still allows another request. A total of 19, or of 0, marks the
                    // end.
                    if (response.data.getTotal() < 20) {
                        noMore = true;
                    }
                    if (adapter.getItemCount() <= 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                }, throwable -> {
                    this.loading = false;
                    runOnUiThread(new OtherFollowEmptyCheck(this));
        }));
    }

    @Override
    protected void onPause() {
        // Logs a page-leave event before the base pause and a page-view event after the base
        // resume, both under tracking id 3331.
        DogCat.getInstance().trackById(3331, model -> {
            model.category = "page";
            model.action = "leave";
            return model;
        });
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DogCat.getInstance().trackById(3331, model -> {
            model.category = "page";
            model.action = "view";
            return model;
        });
    }

    /**
     * Holds the followed users and binds each row. users can be replaced wholesale by setUsers or
     * grown by add.
     */
    class FollowAdapter2 extends RecyclerView.Adapter<FollowViewHolder> {
        private List<User> users = new ArrayList<>();

        private FollowAdapter2() {}

        @Override
        public void onBindViewHolder(FollowViewHolder holder, int position) {
            User user = users.get(position);
            // The follow state shown comes from UserInfoCache, not from the stored list entry, so
            // changes made elsewhere show up when a row is rebound.
            user = UserInfoCache.refreshFollowState(user);
            ImageLoader3.load(user.getSmallPortraitUri(), R.drawable.img_default_avatar, holder.avatar);
            holder.name.setText(Spannable.buildNickname(getApplicationContext(), 13, user, holder.name));
            holder.content.setText(user.description);
            holder.vip.setVerify(user.verified);
            holder.followButton.setText(user.isFollowed() ? "已关注" : "关注");
            // The follow button is shown only for users the viewer does not follow yet.
            holder.followButton.setVisibility(user.isFollowed() ? View.GONE : View.VISIBLE);
        }

        public void addAll(List<User> users) {
            for (User user : users) {
                add(user);
            }
        }

        /**
         * Keeps the given list itself as the backing list, so later add calls append to that same
         * list.
         */
        public void setUsers(List<User> users) {
            this.users = users;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return users == null ? 0 : users.size();
        }

        public User getItem(int position) {
            return users.get(position);
        }

        @Override
        public FollowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            try {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_userpage_item_list_fans, parent, false);
                FollowViewHolder viewHolder = new FollowViewHolder(view);
                return viewHolder;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Notifies every position whose entry equals the given user, so the row rebinds with the
         * state it now holds.
         */
        public void refreshItem(User user) {
            for (int i = 0; i < users.size(); i++) {
                if (users.get(i).equals(user)) {
                    notifyItemChanged(i);
                }
            }
        }

        public void add(User user) {
            users.add(user);
            notifyItemInserted(users.size() - 1);
        }
    }

    @Override
    protected void initToolbar(@Nullable Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        // Injection must run before uid is read below. It replaces the default -1 only when the
        // intent carries the uid extra.
        ARouter.getInstance().inject(this);
        recyclerView = (LRecyclerView) $(R.id.recycler_view);
        emptyView = $(R.id.empty_view);
        adapter = new FollowAdapter2();
        recyclerView.setAdapter(adapter);

        // Scroll position callbacks drive paging through onPositionFromBottom.
        recyclerView.setPositionFromBottomChangeListener(this::onPositionFromBottom);

        if (uid == -1) {
            uid = UserInfoCache.getUidOrZero();
            setTitle("我的关注");
        }else{
            setTitle("关注");
        }
        // The adapter and empty view are set up before this first load, because the response
        // handler uses both.
        reload();
    }

    /**
     * Fewer than 10 rows below the current position triggers a load of the next page. Repeated
     * callbacks are harmless, because loadPage returns early while loading or after noMore is set.
     */
    public void onPositionFromBottom(Integer positionFromBottom) {
        if (positionFromBottom == null) {
            return;
        }
        if (positionFromBottom < 10) {
            loadPage(page);
        }
    }

    /**
     * Both the follow button and the whole row use this holder as their click listener, and
     * onClick tells them apart by view id.
     */
    private class FollowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CircleImageView avatar;
        public TextView name;
        public TextView content;
        private VerifyImageView vip;

        private Button followButton;

        public FollowViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            name = itemView.findViewById(R.id.name);
            content = itemView.findViewById(R.id.content);
            vip = itemView.findViewById(R.id.vip);
            followButton = itemView.findViewById(R.id.followed);

            followButton.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A position outside the adapter's range is ignored, so a stale click can't index past
            // the list.
            int position = getAdapterPosition();
            if (position < 0 || position >= adapter.getItemCount()) {
                return;
            }
            User user = adapter.getItem(position);
            if (v.getId() == R.id.followed) {
                // 取消关注
                if (user.isFollowed()) {
                    // On success, isfollow is flipped rather than set. The row is then refreshed,
                    // the new state is broadcast, and the cache is updated to match.
                    new ApiMigrater(this).retain(ApiFactory.create(ApiServiceSY.class)
                            .unfollow("" + user.uid)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                ApiMigrater.throwIfError(response);
                                //成功取消关注
                                user.isfollow = user.isFollowed() ? 0 : 1;
                                adapter.refreshItem(user);
                                org.greenrobot.eventbus.EventBus.getDefault().post(new StateEvent(user.isFollowed(), user.uid));
                                if (user.isFollowed()) { // 关注
                                    UserInfoCache.addFollowedUser(user);
                                } else { // 取消关注
                                    UserInfoCache.removeFollowedUser(user);
                                }
                            }, Throwable::printStackTrace));
                    // 没有关注,检查拉黑
                } else {
                    // A follow first asks for the block state, and the follow request is only sent
                    // when that state allows it.
                    new ApiMigrater(this).retain(ApiFactory.create(ApiServiceSY.class)
                            .isblock("" + user.uid)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<GeneralResponse<IsBlockData>>() {
                                @Override
                                public void accept(GeneralResponse<IsBlockData> blockDataGeneralResponse) throws Exception {
                                    try {
                                        // Code 0 sends the follow request. Codes 1, 2 and 3 each
                                        // show a toast and send nothing. Any other code does
                                        // nothing, and exceptions in this block are only printed.
                                        switch (blockDataGeneralResponse.getData().isBlock) {
                                            case 0:
                                                new ApiMigrater(this).retain(ApiFactory.create(ApiServiceSY.class)
                                                        .follow(user.uid)
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(response -> {
                                                            ApiMigrater.throwIfError(response);
                                                            user.isfollow = user.isFollowed() ? 0 : 1;
                                                            adapter.refreshItem(user);
                                                            org.greenrobot.eventbus.EventBus.getDefault().post(new StateEvent(user.isFollowed(), user.uid));
                                                            if (user.isFollowed()) { // 关注
                                                                UserInfoCache.addFollowedUser(user);
                                                            } else { // 取消关注
                                                                UserInfoCache.removeFollowedUser(user);
                                                            }
                                                        }, Throwable::printStackTrace));
                                                break;
                                            case 3:
                                                ToastUtils.showNormal("互相拉黑，无法关注");
                                                break;
                                            case 1:
                                                ToastUtils.showNormal("对方在您的黑名单中，无法关注");
                                                break;
                                            case 2:
                                                ToastUtils.showNormal("您在对方的黑名单中，无法关注");
                                                break;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, Throwable::printStackTrace));
                }
                // 进入个人主页
            } else {
                // A tap anywhere on the row other than the follow button opens that user's profile
                // page.
                startActivity(UserPageActivity.newIntentWithUser(OtherFollowActivity.this, user));
            }
        }
    }
}
