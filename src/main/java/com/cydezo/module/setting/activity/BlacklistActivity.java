/*
 * Shows the user's block list as a paged list and lets them open a blocked user's page or unblock
 * them. initToolbar wires the views, shows the loading state and requests the first page.
 * Scrolling near the bottom and the reload button call back into loadPage, which is gated by the
 * page, loading and hasNoMore fields so that only one request is in flight at a time. Each
 * response either replaces the adapter's list (page 1) or appends to it, and then toggles the
 * empty view. A long press on a row asks for confirmation, sends an unblock request, and removes
 * that user from the adapter once the request succeeds.
 */
package com.cydezo.module.setting.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.activity.ToolbarActivity;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.widget.verify.VerifyImageView;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.widget.LRecyclerView;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.module.setting.ApiServiceSY;
import com.cydezo.module.setting.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.User;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * 黑名单
 */
@Route(path = "/setting/black/list")
public class BlacklistActivity extends ToolbarActivity {
    private LRecyclerView recyclerView;
    TextView tipText;
    private ImageView emptyView;
    private MAdapter adapter;
    /**
     * Set when a response reports a total below 10. After that, loadPage returns at once until
     * refresh clears the flag.
     */
    boolean hasNoMore;
    private MultiStateView stateView;
    private LinearLayout container;
    /**
     * Next page to request. It starts at 1 and is incremented after each successful response, and
     * the request always reads this field rather than loadPage's argument.
     */
    private int page = 1;
    /**
     * True while a request is in flight. Both the success handler and the error handler clear it,
     * so a failure does not block later loads.
     */
    private boolean loading = false;

    /**
     * Restarts paging from page 1. With no network it only shows the reload state and leaves page
     * and hasNoMore unchanged.
     */
    private void refresh() {
        // 判断无网络状态
        if (!NetworkUtils.isNetworkAvailable(this)) {
            if (stateView != null) {
                stateView.setShowReload(true);
            }
            return;
        }
        hasNoMore = false;
        page = 1;
        loadPage(page);
    }

    /**
     * The argument only decides whether the list is replaced or appended to; the request itself
     * uses the page field. For example, after page 1 loads the field is 2, so a scroll callback
     * calls loadPage(2), which fetches page 2 and appends it.
     */
    private void loadPage(int page) {
        if (loading || hasNoMore) {
            return;
        }

        loading = true;
        new ApiMigrater(this)
                .retain(ApiFactory.create(ApiServiceSY.class).getBlockList(this.page).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    if (this.stateView != null) {
                        this.stateView.setShowLoading(false);
                    }
                    // A failed response throws here, which skips the rest of this handler;
                    // RxJava's lambda subscriber then routes the exception to the error handler
                    // below.
                    ApiMigrater.throwIfError(response);
                    response.data.assertEmpty();

                    // This page is the argument, not the field. A call with 1 replaces the items
                    // with the response list, and the adapter then holds that list object; any
                    // other value appends the users one row at a time.
                    if (page == 1) {
                        adapter.setItems(response.data.list);
                    } else {
                        adapter.addAll(response.data.list);
                    }
                    // Posts BlacklistHideRunnable on a new Handler, created on the main thread
                    // because of observeOn, so it runs 3000 ms after each successful load.
                    new Handler().postDelayed(
                            new BlacklistHideRunnable(this),
                            3000);
                    this.page++;
                    loading = false;
                    // A total under 10 is treated as the last page. For example, a total of 7 sets
                    // hasNoMore, and further scroll loads stop until refresh.
                    if (response.data.getTotal() < 10) {
                        hasNoMore = true;
                    }

                    // The empty image and text depend on the adapter's item count after the
                    // update, not on the size of this response.
                    if (adapter.getItemCount() <= 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setImageResource(R.drawable.module_setting_img_empty_default);
                        findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        findViewById(R.id.tv_empty).setVisibility(View.GONE);
                    }
                }, error -> {
                    // The loading flag is released first, so the reload button or further
                    // scrolling can retry.
                    loading = false;
                    if (this.stateView != null) {
                        this.stateView.setShowLoading(false);
                    }
                    this.tipText.setVisibility(View.GONE);
                    runOnUiThread(() -> {
                        // With no network, the reload prompt is shown if a state view exists. In
                        // every other case the empty image and text are shown.
                        if (!NetworkUtils.isNetworkAvailable(this)) {
                            if (this.stateView != null) {
                                this.stateView.setShowReload(true);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.setImageResource(R.drawable.module_setting_img_empty_default);
                                findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
                            }
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setImageResource(R.drawable.module_setting_img_empty_default);
                            findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
                        }
                    });
                }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_setting_activity_recycler;
    }

    @Override
    protected void onPause() {
        // Logs the page-leave event before the superclass pause runs. onResume logs the view event
        // after its superclass call.
        DogCat.getInstance().trackById(3356, BlacklistActivity::trackLeave);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DogCat.getInstance().trackById(3356, BlacklistActivity::trackView);
    }

    /**
     * Callback for trackById. It marks the event model as a page view and returns the same
     * instance.
     */
    static LogEventModel trackView(LogEventModel model) {
        model.category = "page";
        model.eventType = "view";
        return model;
    }

    /**
     * Same as trackView, but marks the event as a page leave.
     */
    static LogEventModel trackLeave(LogEventModel model) {
        model.category = "page";
        model.eventType = "leave";
        return model;
    }

    @Override
    protected void initToolbar(@Nullable Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        // The shared toolbar is hidden, and the layout's own back button finishes the activity
        // instead.
        $(R.id.toolbar).setVisibility(View.GONE);
        $(R.id.txt_btn_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The views and the adapter are created here, so loadPage must not run before this method
        // has set them.
        recyclerView = (LRecyclerView) $(R.id.recycler_view);
        tipText = (TextView) $(R.id.recycler_tip);
        emptyView = (ImageView) $(R.id.empty_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MAdapter();
        recyclerView.setAdapter(adapter);

        // 禁用动画
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Change animations can only be turned off when the animator is a SimpleItemAnimator; any
        // other animator is left as it is.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // 监听上拉加载更多
        recyclerView.setPositionFromBottomChangeListener(new LRecyclerView.Callback<Integer>() {
            @Override
            public void onCall(Integer v) {
                // Loads the next page when the callback's value is 0 or 1. A null value is
                // ignored, and repeated calls are dropped by the loading and hasNoMore checks in
                // loadPage.
                if (v != null && v < 2) {
                    loadPage(page);
                }
            }
        });

        container = (LinearLayout) findViewById(R.id.lay_container);
        // The state view wraps the layout container. Its reload button shows the loading state and
        // then calls refresh.
        stateView = MultiStateView.attach(container);
        stateView.setOnClickReloadListener(() -> {
            // 重新加载
            if (stateView != null) {
                stateView.setShowLoading(true);
            }
            refresh();
        });
        if (stateView != null) {
            stateView.setShowLoading(true);
        }
        // First load, with page still at 1.
        loadPage(page);
    }

    /**
     * Adapter over a list of User rows. setItems swaps in the caller's list and refreshes
     * everything, while add and addAll append items with one insert notification per item.
     */
    public class MAdapter extends RecyclerView.Adapter<VH> {

        private List<User> items = new ArrayList<>();

        public void addAll(List<User> items) {
            for (User item : items) {
                add(item);
            }
        }

        public void setItems(List<User> items) {
            // Keeps the caller's list object itself, so later add calls and the unblock removal
            // change that same list.
            this.items = items;
            notifyDataSetChanged();
        }

        public void clear() {
            if (items != null) {
                items.clear();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public User getItem(int position) {
            return items.get(position);
        }

        public void add(User item) {
            items.add(item);
            // Notifies the insert at the new last index. For example, adding to a list of 3 items
            // notifies position 3.
            notifyItemInserted(items.size() - 1);
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.module_setting_item_list_blacklist, parent, false)
            );
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            User item = items.get(position);
            ImageLoader3.load(item.getMediumPortraitUri(), R.drawable.img_default_avatar, holder.avatar);
            // The name text is built by Spannable.buildUserName at size 16 from the user and the
            // target view.
            holder.name.setText(Spannable.buildUserName(getApplicationContext(), 16.0F, item, holder.name));
            holder.content.setText(item.description);
            holder.vipIcon.setVerify(item.verified);
        }
    }

    /**
     * Row holder. A tap opens the user's page, and a long press offers to unblock that user.
     */
    public class VH extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {
        public ImageView avatar, avatarOverlay;
        public TextView name, subtitleView, content;
        private VerifyImageView vipIcon;

        public VH(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            name = (TextView) itemView.findViewById(R.id.name);
            content = (TextView) itemView.findViewById(R.id.content);
            vipIcon = (VerifyImageView) itemView.findViewById(R.id.vip);
            itemView.setOnLongClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return -1 (NO_POSITION) while the adapter is updating, so the
            // index is range-checked before use.
            int pos = getAdapterPosition();
            if (pos >= 0 && pos < adapter.getItemCount()) {
                User item = adapter.getItem(pos);
                // Passes the uid, and the whole User serialized as JSON, to the user page route.
                ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", item.uid)
                        .withString("UserPageActivity:info", JsonUtil2.toJson(item))
                        .navigation();
            }
        }

        @Override
        public boolean onLongClick(View v) {
            int pos = getAdapterPosition();
            if (pos >= 0 && pos < adapter.getItemCount()) {
                User item = adapter.getItem(pos);
                AwesomeDialog.alert(BlacklistActivity.this)
                        .setLayout(R.layout.dialog_close_session_tip)
                        .setGravity(Gravity.CENTER)
                        .setTextStyle(R.id.tv_title, new AwesomeDialog.TextStyle("提示", "#333333", 18, Gravity.CENTER))
                        .setTextStyle(R.id.tv_message, new AwesomeDialog.TextStyle("确认解除拉黑？", "#333333", 16, Gravity.CENTER))
                        .setTextStyle(R.id.tv_cancle, new AwesomeDialog.TextStyle("取消", "#999999", 18, Gravity.CENTER))
                        .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle("解除拉黑", "#FFC600", 18, Gravity.CENTER))
                        .setClickListener(R.id.tv_cancle, (dialog, which) -> {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        })
                        .setClickListener(R.id.tv_sure, ((dialog, which) -> {
                            // The unblock request is sent and the dialog is dismissed right away.
                            // The row is removed only when a response arrives and passes
                            // throwIfError; errors are only printed.
                            new ApiMigrater(BlacklistActivity.this)
                                    .retain(ApiFactory.create(ApiServiceSY.class).unblockUser(item.uid).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                                        ApiMigrater.throwIfError(response);
                                        // Removes the captured item rather than its earlier
                                        // position, so the removal does not depend on where that
                                        // user now sits in the list.
                                        adapter.items.remove(item);
                                        adapter.notifyDataSetChanged();
                                    }, Throwable::printStackTrace));
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }))
                        .create()
                        .show(getSupportFragmentManager(), "");
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
            return false;
        }
    }
}
