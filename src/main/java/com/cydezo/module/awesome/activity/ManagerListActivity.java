/*
 * Shows a paged list of an anchor's room managers and lets a long press on a row start removing
 * that manager. loadPage fetches pages, first from initToolbar and then whenever scrolling brings
 * the end of the list within ten rows. The loading and hasNoMore flags gate these requests, and
 * page holds the next page number. Each row opens the manager's user page on click. Page view and
 * leave events are tracked in onResume and onPause.
 */
package com.cydezo.module.awesome.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.activity.ToolbarActivity;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.widget.verify.VerifyImageView;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.module.awesome.ApiServiceSY;
import com.cydezo.module.awesome.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import la.shanggou.live.models.Manager;
import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseViewModel;

/**
 * Screen listing the room managers of an anchor's room, opened with the route's anchorUid. A long
 * press on a row asks to remove that manager.
 */
@Route(path = "/awesome/manage_list")
public class ManagerListActivity extends ToolbarActivity {

    /**
     * Row for one manager. It is its own long-click listener, which asks for confirmation and then
     * sends the removal request.
     */
    class ManagerViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        // Enclosing activity, used by the removal callback
        final ManagerListActivity owner = ManagerListActivity.this;
        public ImageView avatar;
        public VerifyImageView vipIcon;
        public TextView nameText;

        public ManagerViewHolder(View itemView) {
            super(itemView);
            this.avatar = (ImageView) itemView.findViewById(R.id.avatar);
            this.vipIcon = (VerifyImageView) itemView.findViewById(R.id.vip);
            this.nameText = (TextView) itemView.findViewById(R.id.name);
            this.itemView.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View view) {
            // An item without an adapter position gives -1, which getItem turns into null, so the
            // long press is left unconsumed.
            final Manager manager = adapter.getItem(getAdapterPosition());
            if (manager == null) {
                return false;
            }
            AwesomeDialog.confirm(view.getContext())
                    .setMessage("确定取消房管吗?")
                    .setPositiveButton("取消", (dialogInterface, which) -> {
                        // Only the positive button sends the request.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // operate 0 cancels the manager
                            ApiFactory.create(ApiServiceSY.class)
                                    .roomManage(manager.uid, anchorUid, 0)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ManagerRemoveCallback(this, manager));
                        }
                    })
                    .setNegativeText("忽略")
                    .build().show();
            // Consuming the long press keeps the row's click listener from also opening the user
            // page.
            return true;
        }
    }

    class ManagerAdapter extends RecyclerView.Adapter<ManagerViewHolder> {
        private final List<Manager> items = new ArrayList<>();

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Out-of-range positions, including NO_POSITION, give null instead of throwing.
         */
        public Manager getItem(int position) {
            if (position >= 0 && position < getItemCount()) {
                return items.get(position);
            }
            return null;
        }

        @Override
        public ManagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ManagerViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.module_awesome_list_item_silenced, parent, false));
        }

        @Override
        public void onBindViewHolder(ManagerViewHolder holder, int position) {
            Manager manager = getItem(position);
            if (manager == null) return;
            ImageLoader3.load(manager.portrait, R.drawable.img_default_avatar, holder.avatar);
            holder.nameText.setText(manager.nickname);
            holder.vipIcon.setVerify(manager.verified);
            // Set on each bind so that a click opens the page of the manager this recycled row now
            // shows.
            holder.itemView.setOnClickListener(v -> ARouter.getInstance().build("/userpage/user/page")
                    .withInt("UserPageActivity:uid", manager.uid)
                    .navigation());
        }

        public void removeItem(Manager manager) {
            // Found by indexOf, so the match follows Manager's equals. Only that row is announced
            // as removed, and an unknown manager changes nothing.
            int i = items.indexOf(manager);
            if (i >= 0) {
                items.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    /**
     * Injected by ARouter from the extra of the same name; it stays 0 when the extra is missing.
     */
    @Autowired(name = "anchorUid")
    public int anchorUid;

    private View emptyView;
    private TextView emptyTextView;
    ManagerAdapter adapter;
    /**
     * Number of the next page to fetch, starting at 1 and raised after each successful load.
     */
    private int page = 1;
    private boolean loading;
    /**
     * Set once a response reports a total below 20; after that, loadPage requests nothing more.
     */
    boolean hasNoMore;

    private void loadPage(int page) {
        // The scroll listener calls this on every scroll near the end, so the flags keep one
        // request at a time and none after the last page.
        if (loading || hasNoMore) return;
        loading = true;
        ApiFactory.create(ApiServiceSY.class)
                .getManagerList(anchorUid, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<ListData<Manager>>>(BaseViewModel.get(this)) {
                    @Override
                    public void onFail(Throwable e) {
                        // On failure the empty view shows and page stays the same, so the next
                        // scroll near the end retries that page.
                        emptyView.setVisibility(View.VISIBLE);
                        emptyTextView.setVisibility(View.VISIBLE);
                        loading = false;
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ListData<Manager>> response) {
                        // The field is named in full because the parameter page hides it.
                        ManagerListActivity.this.page++;
                        if (response.data.getTotal() < 20) {
                            hasNoMore = true;
                        }
                        // INVISIBLE rather than GONE keeps the empty views' space in the layout
                        // when managers exist.
                        int visibility = response.data.getTotal() <= 0 ? View.VISIBLE : View.INVISIBLE;
                        emptyView.setVisibility(visibility);
                        emptyTextView.setVisibility(visibility);
                        if (response.data.list != null) {
                            adapter.items.addAll(response.data.list);
                            adapter.notifyDataSetChanged();
                        }
                        loading = false;
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_awesome_activity_recycler;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so anchorUid already holds the extra while the
        // base activity's creation runs.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initToolbar(@Nullable Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        emptyView = findViewById(R.id.empty_view);
        emptyTextView = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Loads when fewer than ten rows lie past the last visible one: 30 rows with row
                // 20 visible leaves 9, so the next page is requested.
                if (layoutManager.getItemCount() - 1 - layoutManager.findLastVisibleItemPosition() < 10) {
                    loadPage(page);
                }
            }
        });
        adapter = new ManagerAdapter();
        recyclerView.setAdapter(adapter);
        // Fetches the first page; later pages come from the scroll listener.
        loadPage(page);
    }

    @Override
    protected void onPause() {
        DogCat.getInstance().trackById(3350, ManagerListLeaveEvent.instance);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DogCat.getInstance().trackById(3350, ManagerListViewEvent.instance);
    }

    /**
     * Marks an event model as a page view and returns the same object, so the call can be chained.
     */
    static LogEventModel buildViewParams(LogEventModel logEventModel) {
        logEventModel.category = "page";
        logEventModel.eventType = "view";
        return logEventModel;
    }

    /**
     * Same as buildViewParams, but marks a page leave.
     */
    static LogEventModel buildLeaveParams(LogEventModel logEventModel) {
        logEventModel.category = "page";
        logEventModel.eventType = "leave";
        return logEventModel;
    }
}
