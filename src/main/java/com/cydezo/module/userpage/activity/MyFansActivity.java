/*
 * Shows a paged list of a user's fans, taking the uid from the route extra or, when it is absent,
 * from the logged-in user, and fetching pages from ApiServiceSY.getUserFansList as the list nears
 * its bottom. initToolbar wires the views and starts the first load. fetchPage checks the network,
 * and loadFans guards with the loading and reachedEnd flags and advances the page field. A lazily
 * attached MultiStateView shows the empty or reload states. Each row can follow or unfollow its
 * user after a block check, and each successful change is posted as a StateEvent that onMessage,
 * registered by this same activity, applies back to matching rows. Page view and leave events are
 * tracked in onResume and onPause.
 */
package com.cydezo.module.userpage.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.activity.ToolbarActivity;
import com.cydezo.biz.core.bean.StateEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.widget.verify.VerifyImageView;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.LRecyclerView;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.module.userpage.ApiServiceSY;
import com.cydezo.module.userpage.R;
import com.sh.sc.session.model.bean.IsBlockData;

import app.user.cache.UserInfoCache;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * ARouter routes this path here; a caller's int extra under "MyFansActivity:uid" is copied into
 * uid by the generated injector when initToolbar calls inject.
 */
@Route(path = "/userpage/my/fans")
public class MyFansActivity extends ToolbarActivity {

    /**
     * initToolbar injects the extra and then swaps -1 for UserInfoCache.getUidOrZero() before the
     * first request, so fans requests use the resolved value.
     */
    @Autowired(name = "MyFansActivity:uid")
    int uid = -1;  //如果uid==-1（即没有传uid），则表示要显示当前登陆用户的粉丝列表

    /**
     * Next page number to request: it starts at 1, advances only inside the success consumer and
     * is reset to 1 by reloadFirstPage, so a failed page is requested again on the next trigger.
     */
    private int page = 1;

    /**
     * True while a fans request is in flight; loadFans returns early while it is set, and both the
     * success and error consumers clear it so a later scroll can trigger the next request.
     */
    private boolean loading = false;

    private FansAdapter adapter;

    private LRecyclerView recyclerView;

    /**
     * Null whenever no overlay is shown; hideStateView nulls it after dismissing, so the next
     * ensureStateView attaches a fresh view to container.
     */
    private MultiStateView stateView;

    /**
     * Parent that the MultiStateView overlay attaches to; assigned in initToolbar before the first
     * request can create an overlay.
     */
    private ViewGroup container;

    /**
     * The retry callback reads the page field when pressed and calls loadFans directly, so a retry
     * skips fetchPage's network check; the overlay is then hidden or switched to empty by the
     * response handlers.
     */
    private void ensureStateView() {
        if (stateView == null) {
            stateView = MultiStateView.attach(container, () -> loadFans(page));
        }
    }

    /**
     * Used when fetchPage finds no connection; an overlay that is already attached is reused
     * instead of attaching a second one.
     */
    private void showReloadState() {
        ensureStateView();
        stateView.setShowReload(true);
    }

    /**
     * Used when the adapter holds no rows after a response or a failure, and shows the default
     * empty image.
     */
    private void showEmptyState() {
        ensureStateView();
        if (stateView != null) {
            stateView.showEmpty("暂无内容", true, R.drawable.live_img_data_empty_default);
        }
    }

    /**
     * reachedEnd must be cleared before fetching, or loadFans would return at its guard after a
     * short final page; loading is left as is, so a request still in flight makes this reload a
     * no-op.
     */
    private void reloadFirstPage() {
        reachedEnd = false;
        page = 1;
        fetchPage(page);
    }

    /**
     * Does nothing when no overlay exists, so success paths can call it whether or not one was
     * shown.
     */
    private void hideStateView() {
        if (stateView != null) {
            stateView.dismiss();
            stateView = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_userpage_activity_my_fans;
    }

    /**
     * Setup order matters: inject fills uid before the -1 check, the adapter is attached before
     * the first request so the response has rows to fill, and reloadFirstPage runs last.
     */
    @Override
    protected void initToolbar(@Nullable Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        ARouter.getInstance().inject(this);
        // Paired with the unregister in onDestroy; without it onMessage would receive no
        // follow-state events.
        EventBus.getDefault().register(this);

        recyclerView = $(R.id.recycler_view);
        container = $(R.id.lay_container);
        adapter = new FansAdapter();
        recyclerView.setAdapter(adapter);
        // Scrolling near the end of the list requests the next page through onNearBottomCallback.
        recyclerView.setPositionFromBottomChangeListener(this::onNearBottomCallback);

        // Example: opened without the extra, uid stays -1, becomes the cached current uid and the
        // title reads as the user's own fans; any other value, including 0, gets the generic
        // title.
        if (uid == -1) {
            uid = UserInfoCache.getUidOrZero();
            setTitle("我的粉丝");
        } else {
            setTitle("粉丝");
        }

        reloadFirstPage();
    }

    /**
     * A null distance and any distance of 10 or more are ignored; repeated calls while a page
     * loads are dropped by loadFans's loading guard, and calls after the last page by reachedEnd.
     */
    public void onNearBottomCallback(Integer distance) {
        if (null != distance && distance < 10) {
            fetchPage(page);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // tagPageView fills the event model for this tracking id; onPause logs the matching leave
        // event before the superclass pauses.
        DogCat.getInstance().trackById(3329, MyFansActivity::tagPageView);
    }

    @Override
    protected void onPause() {
        DogCat.getInstance().trackById(3329, MyFansActivity::tagPageLeave);
        super.onPause();
    }

    /**
     * Set once a response reports a total below 20; it blocks further loadFans calls until
     * reloadFirstPage clears it.
     */
    boolean reachedEnd;

    /**
     * The parameter shadows the page field; callers pass the field's current value. When
     * connected, the overlay is dismissed right after the request starts, not when it finishes;
     * offline, nothing is requested and the reload overlay appears.
     */
    public void fetchPage(int page) {
        if (NetworkUtils.isAnyNetworkConnected(this)) {
            loadFans(page);
            hideStateView();
        } else {
            showReloadState();
        }
    }

    protected void initViews() {
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);
        recyclerView.setPositionFromBottomChangeListener(this::onNearBottom);
        recyclerView = $(R.id.recycler_view);
        container = $(R.id.lay_container);
        if (uid == -1) {
            uid = UserInfoCache.getUidOrZero();
            setTitle("我的粉丝");
        } else {
            setTitle("粉丝");
        }
    }

    public void onNearBottom(Integer distance) {
        if (null != distance && distance < 10) {
            fetchPage(page);
        }
    }

    /**
     * Requests one page and merges it into the adapter: page 1 replaces the rows and later pages
     * append. The branch uses this parameter as captured by the lambda, while the field is
     * incremented separately, so later scrolling cannot change how a pending response is merged.
     */
    private void loadFans(int page) {
        if (loading || reachedEnd) {
            return;
        }
        loading = true;

        // The Disposable returned by subscribe is handed to ApiMigrater.retain; results are
        // observed on the main thread so the adapter and views can be touched directly.
        new ApiMigrater(this)
                .retain(
                        ApiFactory.create(ApiServiceSY.class)
                                .getUserFansList(uid, page)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(res -> {

                                    // Runs before any state change, so if it throws, the rows, the
                                    // page field and the reachedEnd flag stay as they were.
                                    ApiMigrater.throwIfError(res);

                                    // Example: the first call passes 1 and setUsers replaces the
                                    // rows; the field becomes 2, so the next near-bottom trigger
                                    // passes 2 and addAll appends.
                                    if (page == 1) {
                                        adapter.setUsers(res.data.list);
                                    } else {
                                        adapter.addAll(res.data.list);
                                    }
                                    MyFansActivity.this.page++;
                                    loading = false;
                                    // A total below 20 is taken as the last page: a total of 12
                                    // sets reachedEnd and stops further requests, while 20 or more
                                    // lets the next page load.
                                    if (res.data.getTotal() < 20) {
                                        reachedEnd = true;
                                    }
                                    // Decided from the adapter's full row count, so an empty later
                                    // page keeps earlier rows visible.
                                    if (adapter.getItemCount() <= 0) {
                                        showEmptyState();
                                    } else {
                                        hideStateView();
                                    }
                                }, throwable -> {
                                    // The page field is not advanced on failure, so the next
                                    // trigger retries the same page number.
                                    loading = false;
                                    throwable.printStackTrace();
                                    // Overlay changes are posted to the UI thread; with rows
                                    // already present the overlay is dismissed rather than
                                    // switched to empty.
                                    runOnUiThread(() -> {
                                        if (adapter.getItemCount() <= 0) {
                                            showEmptyState();
                                        } else {
                                            hideStateView();
                                        }
                                    });
                                })
                );
    }

    @Override
    protected void onDestroy() {
        // Removes the subscriber added in initToolbar so EventBus no longer holds a reference to
        // this activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives StateEvents on the main thread, including the ones this activity posts after its
     * own follow or unfollow; the event's state field is compared with each row's uid, and its
     * flag becomes that row's followed state. The posts in FanViewHolder pass the followed result
     * and the uid to StateEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(StateEvent stateEvent) {
        for (User user : adapter.users) {
            if (stateEvent.state == user.uid) {
                user.setFollowed(stateEvent.flag);
                // refreshUser scans the whole list again and redraws every row equal to this user.
                adapter.refreshUser(user);
            }
        }
    }

    /**
     * Owns the row list that loadFans fills and that onMessage and the click handlers read;
     * getItemCount treats a null list as empty.
     */
    private class FansAdapter extends RecyclerView.Adapter<FanViewHolder> {

        /**
         * Starts empty; setUsers swaps in the response's list object for page 1, and later pages
         * are added into whichever list is current.
         */
        private List<User> users = new ArrayList<>();
        private NewRoomInfoModel roomInfo;

        /**
         * Appends one item at a time so each insertion gets its own notifyItemInserted; an empty
         * list changes nothing.
         */
        public void addAll(List<User> users) {
            for (User u : users) {
                this.addUser(u);
            }
        }

        /**
         * Keeps a reference to the given list instead of copying it, then redraws everything;
         * passing null makes getItemCount report 0.
         */
        public void setUsers(List<User> users) {
            this.users = users;
            this.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            if (users == null) {
                return 0;
            } else {
                return users.size();
            }
        }

        /**
         * The index is not checked here; FanViewHolder.onClick checks the range before calling.
         */
        public User getUser(int idx) {
            return users.get(idx);
        }

        @Override
        public void onBindViewHolder(FanViewHolder holder, int position) {
            User _u = users.get(position);
            // Rows are bound from the refreshFollowState result rather than the raw list item.
            User u = UserInfoCache.refreshFollowState(_u);
            ImageLoader3.loadImage(u.getSmallPortraitUri(), R.drawable.img_default_avatar, holder.avatar);
            holder.name.setText(Spannable.buildNickname(MyFansActivity.this.getApplicationContext(), 16.0F, u, holder.name));
            holder.content.setText(u.description);
            holder.vip.setVerify(u.verified);
            // A followed user has both the button and its parent hidden, so in practice the follow
            // control appears only on rows for users not yet followed.
            holder.followButton.setText(u.isFollowed() ? "已关注" : "关注");
            holder.followButton.setVisibility(u.isFollowed() ? View.GONE : View.VISIBLE);
            holder.followedParent.setVisibility(u.isFollowed() ? View.GONE : View.VISIBLE);
            //查看直播
            int rid = u.uid;
            // Example: friend status "1" or "4" shows the live icon only while
            // StrategyConfig.liveEnabled is set; any other status, or null, hides it with
            // INVISIBLE so the row keeps its layout space.
            if (u.getFriendStatus() != null && (u.getFriendStatus().equals("1") || u.getFriendStatus().equals("4"))) {
                if (StrategyConfig.getInstance().liveEnabled) {
                    holder.liveStatus.setVisibility(View.VISIBLE);
                } else {
                    holder.liveStatus.setVisibility(View.INVISIBLE);
                }
                holder.liveStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Navigation is refused with a toast while a mic link is active.
                        if (StrategyConfig.getInstance().isLinkingMic()) {
                            ToastUtils.showNormal("当前正在连麦，需先结束连麦才可操作");
                        } else {
                            // The user's uid doubles as the room id: a user with uid 1024 opens
                            // the transit route with roomId "1024".
                            ARouter.getInstance().build("/awesome/transit").withString("roomId", rid + "").navigation();
                        }
                    }
                });
            } else {
                holder.liveStatus.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public FanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view itself; the parent is
            // still passed so the layout params from the item XML apply.
            return new FanViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_userpage_item_list_fans, parent, false));
        }

        /**
         * Compares with equals and notifies every matching position, so duplicate entries for a
         * user are all redrawn; a user that is not in the list triggers nothing.
         */
        public void refreshUser(User user) {
            for (int position = 0; position < users.size(); position++) {
                if (users.get(position).equals(user)) {
                    notifyItemChanged(position);
                }
            }
        }

        /**
         * Notifies only the new last position instead of redrawing the whole list.
         */
        public void addUser(User user) {
            users.add(user);
            this.notifyItemInserted(users.size() - 1);
        }
    }

    /**
     * Each holder is the click listener for its row, its follow button and the button's parent;
     * onClick tells them apart by view id.
     */
    private class FanViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView avatar;

        public TextView name;

        public TextView content;

        private VerifyImageView vip;

        private RelativeLayout followedParent;

        private Button followButton;

        public ImageView liveStatus;

        public FanViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            name = itemView.findViewById(R.id.name);
            content = itemView.findViewById(R.id.content);
            vip = itemView.findViewById(R.id.vip);
            followedParent = itemView.findViewById(R.id.followed_parent);
            followButton = itemView.findViewById(R.id.followed);
            liveStatus = itemView.findViewById(R.id.live_status);
            followedParent.setOnClickListener(this);
            followButton.setOnClickListener(this);
            itemView.setOnClickListener(this);
            // setTextDirection exists only from API 17 (JELLY_BEAN_MR1), hence the version check;
            // names are laid out left to right.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                name.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION (-1) while the row is being removed or laid
            // out, and the list may have changed since binding, so out-of-range clicks are
            // dropped.
            int pos = getAdapterPosition();
            if (pos < 0 || pos >= adapter.getItemCount()) {
                return;
            }

            User user = adapter.getUser(pos);

            // Both follow controls run the same logic: unfollow directly when the user is
            // followed; otherwise ask isblock first and follow only when it reports 0.
            if (v.getId() == R.id.followed) {

                // Unfollowing needs no block check.
                if (user.isFollowed()) {
                    new ApiMigrater(this)
                            .retain(
                                    ApiFactory.create(ApiServiceSY.class)
                                            .unfollow(user.uid + "")
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(res -> {
                                                ApiMigrater.throwIfError(res);
                                                // Flips isfollow against the current isFollowed()
                                                // result instead of setting a fixed value, so a
                                                // followed user gets 0; the cache branch below then
                                                // reads the updated state.
                                                user.isfollow = user.isFollowed() ? 0 : 1;
                                                adapter.refreshUser(user);
                                                // Posted so that onMessage here, and any other
                                                // registered subscriber, updates the rows for this
                                                // uid.
                                                EventBus.getDefault().post(new StateEvent(user.isFollowed(), user.uid));
                                                if (user.isFollowed()) {
                                                    UserInfoCache.addFollowedUser(user);
                                                } else {
                                                    UserInfoCache.removeFollowedUser(user);
                                                }
                                            }, Throwable::printStackTrace));
                } else {
                    //判定是否互相拉黑
                    new ApiMigrater(this)
                            .retain(
                                    ApiFactory.create(ApiServiceSY.class)
                                            .isblock(user.uid + "")
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<GeneralResponse<IsBlockData>>() {
                                                @Override
                                                public void accept(GeneralResponse<IsBlockData> res) throws Exception {
                                                    try {
                                                        // isBlock 1, 2 and 3 each show their own toast and
                                                        // send no follow request; 0 starts the follow
                                                        // request; any other value does nothing. A null body
                                                        // throws inside the try, and the exception is only
                                                        // printed.
                                                        switch (res.getData().isBlock) {
                                                            case 1:
                                                                //我拉黑了他
                                                                ToastUtils.showNormal("对方在您的黑名单中，无法关注");
                                                                break;
                                                            case 2:
                                                                //他拉黑了我
                                                                ToastUtils.showNormal("您在对方的黑名单中，无法关注");
                                                                break;
                                                            case 3:
                                                                //相互拉黑
                                                                ToastUtils.showNormal("互相拉黑，无法关注");
                                                                break;
                                                            // Falls through to default, which only breaks, so
                                                            // nothing else runs after the follow request starts.
                                                            case 0:
                                                                //正常关注
                                                                new ApiMigrater(this)
                                                                        .retain(
                                                                                ApiFactory.create(ApiServiceSY.class)
                                                                                        .follow(user.uid)
                                                                                        .observeOn(AndroidSchedulers.mainThread())
                                                                                        .subscribe(new Consumer<GeneralResponse<Object>>() {
                                                                                            @Override
                                                                                            public void accept(GeneralResponse<Object> res) throws Exception {
                                                                                                ApiMigrater.throwIfError(res);
                                                                                                // The user was not followed on this path, so the
                                                                                                // toggle sets isfollow to 1 before the event is
                                                                                                // posted and the cache is updated.
                                                                                                user.isfollow = user.isFollowed() ? 0 : 1;
                                                                                                adapter.refreshUser(user);
                                                                                                EventBus.getDefault().post(new StateEvent(user.isFollowed(), user.uid));
                                                                                                if (user.isFollowed()) {
                                                                                                    UserInfoCache.addFollowedUser(user);
                                                                                                } else {
                                                                                                    UserInfoCache.removeFollowedUser(user);
                                                                                                }
                                                                                            }
                                                                                        }, Throwable::printStackTrace));//正常关注
                                                            default:
                                                                break;
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    String tag = TAG;
                                                    String message = "accept: " + res.getData().isBlock;
                                                }
                                            }, Throwable::printStackTrace));
                }

            } else if (v.getId() == R.id.followed_parent) {

                // Same handling as the follow button above, for clicks on its parent layout.
                if (user.isFollowed()) {

                    new ApiMigrater(this)
                            .retain(
                                    ApiFactory.create(ApiServiceSY.class)
                                            .unfollow(user.uid + "")
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(res -> {
                                                ApiMigrater.throwIfError(res);
                                                user.isfollow = user.isFollowed() ? 0 : 1;
                                                adapter.refreshUser(user);
                                                EventBus.getDefault().post(new StateEvent(user.isFollowed(), user.uid));
                                                if (user.isFollowed()) {
                                                    UserInfoCache.addFollowedUser(user);
                                                } else {
                                                    UserInfoCache.removeFollowedUser(user);
                                                }
                                            }, Throwable::printStackTrace));
                } else {

                    //判定是否互相拉黑
                    new ApiMigrater(this)
                            .retain(
                                    ApiFactory.create(ApiServiceSY.class)
                                            .isblock(user.uid + "")
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<GeneralResponse<IsBlockData>>() {
                                                @Override
                                                public void accept(GeneralResponse<IsBlockData> res) throws Exception {
                                                    try {
                                                        switch (res.getData().isBlock) {
                                                            case 1:
                                                                //我拉黑了他
                                                                ToastUtils.showNormal("对方在您的黑名单中，无法关注");
                                                                break;
                                                            case 2:
                                                                //他拉黑了我
                                                                ToastUtils.showNormal("您在对方的黑名单中，无法关注");
                                                                break;
                                                            case 3:
                                                                //相互拉黑
                                                                ToastUtils.showNormal("互相拉黑，无法关注");
                                                                break;
                                                            case 0:

                                                                //正常关注
                                                                new ApiMigrater(this)
                                                                        .retain(
                                                                                ApiFactory.create(ApiServiceSY.class)
                                                                                        .follow(user.uid)
                                                                                        .observeOn(AndroidSchedulers.mainThread())
                                                                                        .subscribe(new Consumer<GeneralResponse<Object>>() {
                                                                                            @Override
                                                                                            public void accept(GeneralResponse<Object> res) throws Exception {
                                                                                                ApiMigrater.throwIfError(res);
                                                                                                user.isfollow = user.isFollowed() ? 0 : 1;
                                                                                                adapter.refreshUser(user);
                                                                                                EventBus.getDefault().post(new StateEvent(user.isFollowed(), user.uid));
                                                                                                if (user.isFollowed()) {
                                                                                                    UserInfoCache.addFollowedUser(user);
                                                                                                } else {
                                                                                                    UserInfoCache.removeFollowedUser(user);
                                                                                                }
                                                                                            }
                                                                                        }, Throwable::printStackTrace));//正常关注
                                                            default:
                                                                break;
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    String tag = TAG;
                                                    String message = "accept: " + res.getData().isBlock;
                                                }
                                            }, Throwable::printStackTrace));

                }
            } else {
                // A click anywhere else on the row opens that user's page.
                Activity ctx = MyFansActivity.this;
                ctx.startActivity(UserPageActivity.newIntentWithUser(ctx, user));
            }
        }
    }

    /**
     * Passed to trackById as a mapper; sets the category and event type on the given model and
     * returns the same instance.
     */
    static LogEventModel tagPageView(LogEventModel model) {
        model.category = "page";
        model.eventType = "view";
        return model;
    }

    /**
     * Leave counterpart of tagPageView, used from onPause.
     */
    static LogEventModel tagPageLeave(LogEventModel model) {
        model.category = "page";
        model.eventType = "leave";
        return model;
    }
}
