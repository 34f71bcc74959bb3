/*
 * Shows a paged list of silenced-user records for the anchor in anchorUid, loaded through
 * getGagList and appended as the user scrolls. ARouter injection in onCreate sets anchorUid.
 * initToolbar then builds the views, creates the adapter and calls refresh, which resets paging
 * and requests page 1. Both refresh and the scroll listener go through loadPage, which shares the
 * page, loading and hasNoMore fields and allows one request at a time. Long-pressing a row asks
 * for confirmation, then calls roomManage with -2, and SilencedRemoveCallback removes the row on
 * success. onResume and onPause log view and leave events under id 3351.
 */
package com.cydezo.module.awesome.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import la.shanggou.live.models.SilencedInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseViewModel;

@Route(path = "/awesome/silenced")
public class SilencedRecordActivity extends ToolbarActivity {

    /**
     * Extra key written by newIntent for the rid value.
     */
    private static final String EXTRA_RID = "SilencedRecordActivity:KEY_RID";

    /**
     * Binds the views of one record row and offers lifting the silence when the row is
     * long-pressed.
     */
    class SilencedRecordViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        // Enclosing activity, used by the removal callback
        final SilencedRecordActivity owner = SilencedRecordActivity.this;
        public View rootView;
        public ImageView avatar;
        public VerifyImageView vipIcon;
        public TextView nameText;
        public TextView contentText;
        public TextView timeText;
        public TextView adminText;

        public SilencedRecordViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.avatar = (ImageView) itemView.findViewById(R.id.avatar);
            this.vipIcon = (VerifyImageView) itemView.findViewById(R.id.vip);
            this.nameText = (TextView) itemView.findViewById(R.id.name);
            this.contentText = (TextView) itemView.findViewById(R.id.content);
            this.timeText = (TextView) itemView.findViewById(R.id.time);
            this.adminText = (TextView) itemView.findViewById(R.id.admin);
            // The listener is set once per holder, and the row's item is looked up at press time
            // from getAdapterPosition, so recycled holders act on their current item.
            this.itemView.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View view) {
            // getAdapterPosition returns -1 while a removal or layout is pending; getItem returns
            // null for that, and returning false leaves the long press unconsumed.
            final SilencedInfo silencedInfo = adapter.getItem(getAdapterPosition());
            if (silencedInfo == null) {
                return false;
            }

            AwesomeDialog.confirm(view.getContext())
                    .setMessage("确定取消禁言吗?")
                    .setPositiveButton("取消", (dialogInterface, which) -> {
                        // Only the positive button sends the request. Results are observed on the
                        // main thread because the callback changes the adapter.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ApiFactory.create(ApiServiceSY.class)
                                    .roomManage(silencedInfo.user.uid, anchorUid, -2)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SilencedRemoveCallback(this, silencedInfo));
                        }
                    })
                    .setNegativeText("忽略")
                    .build().show();
            // Returning true consumes the long press, so the row's click listener does not also
            // fire.
            return true;
        }
    }

    /**
     * ARouter fills this in onCreate from the "anchorUid" extra. A missing extra leaves 0, and
     * only -1 closes the screen in initToolbar.
     */
    @Autowired(name = "anchorUid")
    public int anchorUid;

    private RecyclerView recyclerView;
    private View emptyView;
    private TextView emptyTextView;
    SilencedRecordAdapter adapter;
    /**
     * Next page number to request: 1 after refresh, and incremented only in onSuccess, so a failed
     * page is requested again on the next scroll.
     */
    private int page = 1;
    /**
     * Set before each getGagList call and cleared in both onFail and onSuccess, so repeated
     * onScrolled events start only one request.
     */
    private boolean loading = false;
    /**
     * Set once a response reports a total below 20. It blocks the scroll trigger and loadPage
     * until refresh clears it.
     */
    boolean hasNoMore;

    // Loads the next page once fewer than 10 items remain below the last visible one
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Counts the items below the last visible one. For example, 30 items with position 22
            // visible gives 30-1-22=7, which triggers a load. An empty list gives 0-1-(-1)=0,
            // which also triggers one.
            int diff = layoutManager.getItemCount() - 1 - layoutManager.findLastVisibleItemPosition();
            if (diff < 10 && !hasNoMore) {
                loadPage(page);
            }
        }
    };

    class SilencedRecordAdapter extends RecyclerView.Adapter<SilencedRecordViewHolder> {

        /**
         * The pattern uses hh, the 12-hour hour field, and the device's default locale.
         */
        private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd hh:mm", Locale.getDefault());
        private List<SilencedInfo> items = new ArrayList<>();

        private SilencedRecordAdapter() {
        }

        public void addItems(Collection<SilencedInfo> items) {
            // An empty collection returns without notifying; a null collection throws
            // NullPointerException at size().
            if (items.size() == 0) return;

            this.items.addAll(items);
            notifyDataSetChanged();
        }

        /**
         * Does not notify the view. The old rows stay on screen until the next non-empty addItems
         * calls notifyDataSetChanged.
         */
        public void clear() {
            this.items.clear();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Returns null for any position outside 0 to count-1, including the -1 from
         * getAdapterPosition, so callers must check for null.
         */
        public SilencedInfo getItem(int position) {
            if (position >= 0 && position < getItemCount()) {
                return items.get(position);
            }
            return null;
        }

        @Override
        public SilencedRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SilencedRecordViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.module_awesome_list_item_silenced, parent, false));
        }

        @Override
        public void onBindViewHolder(SilencedRecordViewHolder holder, int position) {
            SilencedInfo silencedInfo = getItem(position);
            if (silencedInfo == null) return;

            ImageLoader3.load(silencedInfo.user.getMediumPortraitUri(), R.drawable.img_default_avatar, holder.avatar);
            holder.nameText.setText(silencedInfo.user.nickname);
            holder.adminText.setText(silencedInfo.opUser.nickname);
            holder.vipIcon.setVerify(silencedInfo.user.verified);
            // Multiplying by 1000L turns seconds into milliseconds in long arithmetic, so a value
            // such as 1,700,000,000 does not overflow as an int product would.
            holder.timeText.setText(dateFormat.format(silencedInfo.dateline * 1000L));
            // The listener is replaced on every bind, so a reused holder opens the user page for
            // the item it currently shows.
            holder.rootView.setOnClickListener(v -> ARouter.getInstance().build("/userpage/user/page")
                    .withInt("UserPageActivity:uid", silencedInfo.user.uid)
                    .navigation());
        }

        /**
         * Matches by equals and calls notifyItemRemoved for each removed index, so the row
         * animates out without a full rebind.
         */
        public void removeItem(SilencedInfo silencedInfo) {
            for (int i = 0; i < items.size(); i++) {
                if (silencedInfo.equals(items.get(i))) {
                    items.remove(i);
                    notifyItemRemoved(i);
                }
            }
        }
    }

    /**
     * page and hasNoMore are reset before loadPage, because loadPage would otherwise return early
     * once an earlier load had marked the end.
     */
    private void refresh() {
        page = 1;
        hasNoMore = false;
        adapter.clear();
        loadPage(page);
    }

    private void loadPage(int page) {
        // Drops the call while a request is in flight or after the last page has been seen.
        if (loading || hasNoMore) return;

        loading = true;
        ApiFactory.create(ApiServiceSY.class)
                .getGagList(anchorUid, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<ListData<SilencedInfo>>>(BaseViewModel.get(this)) {
                    @Override
                    public void onFail(Throwable e) {
                        // A failure shows the empty views and leaves page unchanged, so the same
                        // page is requested again later.
                        emptyView.setVisibility(View.VISIBLE);
                        emptyTextView.setVisibility(View.VISIBLE);
                        loading = false;
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ListData<SilencedInfo>> response) {
                        // The page counter advances before the end checks, so the next loadPage
                        // asks for the following page.
                        SilencedRecordActivity.this.page++;

                        // A total below 20 ends paging. For example, 15 stops further loads, while
                        // 20 or more keeps loading on scroll.
                        if (response.data.getTotal() < 20) {
                            hasNoMore = true;
                        }

                        // A total of zero or less shows the empty views. INVISIBLE hides them but
                        // keeps their layout space.
                        if (response.data.getTotal() <= 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            emptyTextView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.INVISIBLE);
                            emptyTextView.setVisibility(View.INVISIBLE);
                        }
                        adapter.addItems(response.data.list);
                        // loading is cleared only after the items are added, so a scroll event
                        // during this callback cannot start another request.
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
        // Injection runs before super.onCreate so anchorUid already holds the extra when the base
        // class setup runs.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        // The leave event is logged before super.onPause, and the view event after super.onResume;
        // both use id 3351.
        DogCat.getInstance().trackById(3351, SilencedRecordLeaveEvent.instance);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DogCat.getInstance().trackById(3351, SilencedRecordViewEvent.instance);
    }

    /**
     * Fills the page view category and type on the given model and returns it;
     * SilencedRecordViewEvent calls this.
     */
    static LogEventModel buildViewParams(LogEventModel logEventModel) {
        logEventModel.category = "page";
        logEventModel.eventType = "view";
        return logEventModel;
    }

    /**
     * Fills the page leave category and type on the given model and returns it;
     * SilencedRecordLeaveEvent calls this.
     */
    static LogEventModel buildLeaveParams(LogEventModel logEventModel) {
        logEventModel.category = "page";
        logEventModel.eventType = "leave";
        return logEventModel;
    }

    public static Intent newIntent(Context context, int rid) {
        Intent intent = new Intent(context, SilencedRecordActivity.class);
        intent.putExtra(EXTRA_RID, rid);
        return intent;
    }

    @Override
    protected void initToolbar(@Nullable Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);

        // An anchorUid of -1 closes the screen before any view lookup or request.
        if (anchorUid == -1) {
            finish();
            return;
        }

        emptyView = findViewById(R.id.empty_view);
        emptyTextView = findViewById(R.id.tv_empty);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The scroll listener is attached before the adapter, and onScrolled reads the
        // LinearLayoutManager set just above.
        recyclerView.addOnScrollListener(scrollListener);

        adapter = new SilencedRecordAdapter();
        recyclerView.setAdapter(adapter);

        // refresh must run after the adapter is created, because it clears the adapter and
        // triggers the first load.
        refresh();
    }

}
