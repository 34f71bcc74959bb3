/*
 * Shows a contributor ranking for one user, chosen by the userId extra, with a weekly tab and a
 * total tab. initToolbar builds the list, tabs and reload view, then refresh resets the paging
 * state and loadPage fetches page 1. The scroll listener calls loadPage again for later pages as
 * the end of the list nears. loadPage and the listener share page, isEnd, isLoading and
 * loadedCount, which refresh resets at the start of each new list. The first page's leading three
 * rows go to the adapter's header row and the rest to plain rows, and tapping a listed user goes
 * through openUserPage.
 */
package com.cydezo.module.awesome.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.alibaba.android.arouter.launcher.ARouter;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.cydezo.biz.core.base.activity.ToolbarActivity;
import com.cydezo.biz.core.base.viewholder.BaseBindingHolder;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.widget.verify.VerifyImageView;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.recyclerview.PaddingDecoration;
import com.cydezo.module.awesome.ApiServiceSY;
import com.cydezo.module.awesome.R;
import com.cydezo.module.awesome.databinding.ModuleAwesomeItemHeaderContributionBinding;
import com.cydezo.module.awesome.dialog.NobleIpopover;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.User;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.migration.ApiMigrater;

@Route(path = "/awesome/contribute") public class ContributionActivity extends ToolbarActivity {

    /**
     * Page numbers start at 1. loadPage treats a response for this page as a fresh list that fills
     * the header and replaces the rows, and any other page as an append.
     */
    private static final int FIRST_PAGE = 1;
    /**
     * Cap on rows per list. When loadedCount reaches it, paging stops and rows beyond it are cut
     * from the tail of the last page: for example, 9990 loaded plus a page of 20 gives 10010, so
     * 11 rows are removed and 9 remain.
     */
    private static final int MAX_COUNT = 9999;

    /**
     * ARouter fills these from the launch extras in onCreate. A userId of 0 or less makes
     * initToolbar close the page.
     */
    @Autowired(name = "ContributionActivity:key_userid") int userId;
    @Autowired(name = "ContributionActivity:key_user_nickname") String userNickname;
    @Autowired(name = "ContributionActivity:key_user_no") String userNo;
    @Autowired(name = "ContributionActivity:key_is_showing") boolean isShowing;

    /**
     * True when the ranked user is the logged-in user, compared against
     * UserInfoCache.getUidOrZero. It is passed to the header binding.
     */
    private boolean isSelf;
    private ContributionAdapter adapter;

    private ImageView emptyView;
    private RecyclerView recyclerView;
    private TabLayout tabLayout;

    private ApiMigrater apiMigrater;
    private Disposable disposable;
    /**
     * Rows received since the last refresh, counted before any trimming and including the ones
     * moved to the header.
     */
    int loadedCount;
    /**
     * Set when a page comes back short or the cap is hit. loadPage does nothing while it is true,
     * until refresh clears it.
     */
    boolean isEnd;

    /**
     * Index of the selected tab. The value 1 requests getContribute, and any other value requests
     * getContributeWeek, so tab 0 is the weekly list.
     */
    private int rankType = 0;
    /**
     * Next page to request. refresh sets it to 1 and each successful response adds one, while a
     * failed request leaves it unchanged so the next scroll retries the same page.
     */
    private int page = 1;
    /**
     * Blocks a second request while one is pending. It is set before subscribing and cleared in
     * both the success and the error callback.
     */
    private boolean isLoading = false;
    MultiStateView stateView;

    @Override protected int getLayoutId() {
        return R.layout.module_awesome_activity_contribution;
    }

    /**
     * Injection runs before super.onCreate so the extras are already in the fields when the base
     * class sets up the page.
     */
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override protected void onPause() {
        // Reports a page-leave event under the same tracking id that onResume uses for the page
        // view.
        DogCat.getInstance().trackById(3339, ContributionActivity::trackPageLeave);
        super.onPause();
    }

    @Override protected void onResume() {
        super.onResume();
        // Reports a page view on every resume, including a return from another screen.
        DogCat.getInstance().trackById(3339, ContributionActivity::trackPageView);
    }

    /**
     * Both helpers fill in the passed model and return that same instance, differing only in the
     * event type, view or leave.
     */
    static LogEventModel trackPageView(LogEventModel model) {
        model.category = "page";
        model.eventType = "view";
        return model;
    }

    static LogEventModel trackPageLeave(LogEventModel model) {
        model.category = "page";
        model.eventType = "leave";
        return model;
    }

    /**
     * Wires the list, adapter, scroll listener and reload view, then checks userId. Only for a
     * valid id does it add the tabs and start the first load.
     */
    @Override protected void initToolbar(@Nullable Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        emptyView = findViewById(R.id.empty_view);
        tabLayout = $(R.id.tab_layout);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new PaddingDecoration(this, 0, 10));
        recyclerView.addOnScrollListener(scrollListener);
        adapter = new ContributionAdapter();
        recyclerView.setAdapter(adapter);
        stateView = MultiStateView.wrap((FrameLayout) findViewById(R.id.lay_container));
        // A tap on the reload view starts over from page 1 through refresh.
        stateView.setOnClickReloadListener(() -> refresh());

        if (userId <= 0) {
            finish();
            return;
        }
        isSelf = userId == UserInfoCache.getUidOrZero();
        // The weekly tab is added first so its position 0 matches rankType 0, and the total tab
        // gets position 1.
        TabLayout.Tab tabWeek = tabLayout.newTab();
        tabWeek.setText("  周榜  ");
        tabLayout.addTab(tabWeek);
        TabLayout.Tab tabTotal = tabLayout.newTab();
        tabTotal.setText("  总榜  ");
        tabLayout.addTab(tabTotal);

        // The listener is attached after both tabs are added, so the automatic selection of the
        // first added tab does not reach it. The explicit refresh below loads the weekly list
        // once.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) {
                // A pending request is disposed and isLoading cleared so that the new tab's page 1
                // is not blocked by the old call.
                if (disposable != null) {
                    disposable.dispose();
                    apiMigrater.addDisposable(disposable);
                    disposable = null;
                    isLoading = false;
                }
                // The tab position becomes the rank type: tapping the total tab sets 1, and
                // refresh then calls getContribute.
                rankType = tab.getPosition();
                refresh();
            }

            @Override public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        rankType = 0;
        refresh();
    }

    /**
     * Requests one page of the selected ranking. It returns early while a request is pending or
     * the list has ended, which also absorbs the repeated calls from the scroll listener.
     */
    @SuppressWarnings("unchecked") private void loadPage(int targetPage) {
        if (isLoading || isEnd) {
            return;
        }
        isLoading = true;
        Observable<GeneralResponse<ListData<User>>> observable;
        if (rankType == 1) {
            observable = ApiFactory.create(ApiServiceSY.class).getContribute(userId, targetPage);
        } else {
            observable = ApiFactory.create(ApiServiceSY.class).getContributeWeek(userId, targetPage);
        }
        // Each call makes a new ApiMigrater bound to this activity and hands it the subscription
        // through retain.
        apiMigrater = new ApiMigrater(this);
        apiMigrater.retain(
                observable.observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                            isLoading = false;
                            ApiMigrater.isSuccess(response);
                            stateView.setShowLoading(false);
                            List<User> list = response.data.list;
                            // A null list is treated as empty, which gives size 0 and ends paging.
                            list = list != null ? list : Collections.EMPTY_LIST;
                            int size = list.size();
                            // For example, a page of 12 rows marks the end, while a full page of
                            // 20 leaves paging open.
                            if (size < 20) { // 每页 20 条数据, 小于 20 则表示已经是最后一页
                                isEnd = true;
                            }
                            loadedCount += size;
                            // Reaching exactly the cap ends paging without trimming. Going over it
                            // trims the surplus from the end of this page.
                            if (loadedCount == MAX_COUNT) {
                                isEnd = true;
                            } else if (loadedCount > MAX_COUNT) {
                                isEnd = true;
                                int more = loadedCount - MAX_COUNT;
                                for (int i = 0; i < more; i++) {
                                    list.remove(list.size() - 1);
                                }
                            }
                            // On the first page, up to three leading rows become header users. For
                            // example, 20 rows give 3 header users and 17 rows, while 2 rows give
                            // 2 header users and no rows.
                            if (targetPage == FIRST_PAGE) {
                                int topCount = Math.min(3, size);
                                List<User> tops = new ArrayList<>(3);
                                for (int i = 0; i < topCount; i++) {
                                    tops.add(list.get(i));
                                }
                                // 前三不再出现在下方列表
                                list.removeAll(tops);
                                // The total, the header users and the rows are each set with a
                                // full adapter refresh, whereas later pages only append.
                                adapter.setTotalCount(response.data.getTotal());
                                adapter.setTopUsers(tops);
                                adapter.setUsers(list);
                            } else {
                                adapter.addAll(list);
                            }
                            // The next scroll-triggered load then asks for the following page.
                            page = page + 1;
                            // The empty view and its text appear only when neither the header nor
                            // any row has data, for example a first page with no rows.
                            if (adapter.getItemCount() == 0 && adapter.getTopCount() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                                findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                                findViewById(R.id.tv_empty).setVisibility(View.GONE);
                            }
                        }, throwable -> {
                            // On failure, only the first page shows the reload view. Later pages
                            // fail without a message, and the next scroll retries them.
                            isLoading = false;
                            if (targetPage == FIRST_PAGE) {
                                stateView.setShowReload(true);
                            }
                        }));
    }

    /**
     * Starts a list over by clearing the counters and end flag and requesting page 1. The adapter
     * is not cleared here; the first-page response replaces its contents.
     */
    public void refresh() {
        loadedCount = 0;
        isEnd = false;
        page = FIRST_PAGE;
        loadPage(page);
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        // On every scroll event, counts the items after the last visible one, with the header row
        // included in the count. For example, with a header and 20 rows lastIndex is 20, so a last
        // visible position of 11 leaves 9 and triggers a load.
        @Override public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager =
                    (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastIndex = layoutManager.getItemCount() - 1;
            int displayed = layoutManager.findLastVisibleItemPosition();
            int reset = lastIndex - displayed/*未显示的数量*/;
            if (reset < 10 && !isEnd) {
                // 还有 10 个未显示的数据时, 预加载下一页
                loadPage(page);
            }
        }
    };

    /**
     * Row 0 is a header for the top users when there are any, and every later row shows
     * users[position - 1].
     */
    private class ContributionAdapter extends RecyclerView.Adapter {
        private static final int TYPE_ITEM = 1;
        private static final int TYPE_HEADER = 2;

        /**
         * setUsers stores the passed list itself, so addAll and clear then change that same list.
         */
        private List<User> users;
        /**
         * Stays null until the first page arrives. getTopCount and getItemCount treat null as no
         * header.
         */
        private List<User> topUsers;
        private int totalCount;

        public ContributionAdapter() {
            users = new ArrayList<>();
        }

        /**
         * Appends a later page to the current rows and reports the insertion starting at the old
         * row count.
         */
        public void addAll(List<User> userList) {
            notifyItemRangeInserted(users.size(), userList.size());
            users.addAll(userList);
        }

        public void setUsers(List<User> userList) {
            users = userList;
            notifyDataSetChanged();
        }

        public void setTopUsers(List<User> topUsers) {
            this.topUsers = topUsers;
            notifyDataSetChanged();
        }

        /**
         * Empties both lists in place, so it also empties the lists that were handed in by
         * setUsers and setTopUsers.
         */
        public void clear() {
            if (topUsers != null) {
                topUsers.clear();
            }
            if (users != null) {
                users.clear();
            }
            notifyDataSetChanged();
        }

        public int getTopCount() {
            return topUsers == null ? 0 : topUsers.size();
        }

        /**
         * Counts the rows plus one header when there are top users: 3 top users and 17 rows give
         * 18 items.
         */
        @Override public int getItemCount() {
            return users.size() + (topUsers == null || topUsers.isEmpty() ? 0 : 1);
        }

        @Override public int getItemViewType(int position) {
            return position == 0 && topUsers != null && !topUsers.isEmpty() ? TYPE_HEADER : TYPE_ITEM;
        }

        /**
         * Returns null for a negative index, such as -1 from the header position, so callers can
         * skip that row.
         */
        public User getUser(int position) {
            if (position < 0 || position >= getItemCount()) {
                return null;
            } else {
                return users.get(position);
            }
        }

        public void setTotalCount(int total) {
            totalCount = total;
            notifyDataSetChanged();
        }

        /**
         * The header binds total, isSelf and isShowing, then switches each of the three slots
         * between its showing view and its normal view according to isShowing.
         */
        @SuppressLint("SetTextI18n") @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                int position) {
            int type = getItemViewType(position);
            if (type == TYPE_HEADER) {
                ModuleAwesomeItemHeaderContributionBinding h =
                        ((BaseBindingHolder<ModuleAwesomeItemHeaderContributionBinding>) holder).getBinding();
                h.setTotal(totalCount);
                h.setIsSelf(isSelf);
                h.setIsShowing(isShowing);
                if (isShowing) {
                    h.showingFirst.setVisibility(View.VISIBLE);
                    h.normalFirst.setVisibility(View.GONE);
                    h.showingSecond.setVisibility(View.VISIBLE);
                    h.normalSecond.setVisibility(View.GONE);
                    h.showingThird.setVisibility(View.VISIBLE);
                    h.normalThird.setVisibility(View.GONE);
                } else {
                    h.showingFirst.setVisibility(View.GONE);
                    h.normalFirst.setVisibility(View.VISIBLE);
                    h.showingSecond.setVisibility(View.GONE);
                    h.normalSecond.setVisibility(View.VISIBLE);
                    h.showingThird.setVisibility(View.GONE);
                    h.normalThird.setVisibility(View.VISIBLE);
                }
                // Slots without a user get a placeholder User with uid -2 and a fixed name, and
                // their showing view is hidden. Avatar and level are set only for real users.
                if (topUsers.size() >= 3) {
                    h.setFirstUser(topUsers.get(0));
                    h.setSecondUser(topUsers.get(1));
                    h.setThirdUser(topUsers.get(2));
                    ImageLoader3.load(topUsers.get(0).getMediumPortraitUri(),
                            R.drawable.img_default_avatar, h.avatarFirst);
                    ImageLoader3.load(topUsers.get(1).getMediumPortraitUri(),
                            R.drawable.img_default_avatar, h.avatarSecond);
                    ImageLoader3.load(topUsers.get(2).getMediumPortraitUri(),
                            R.drawable.img_default_avatar, h.avatarThird);
                    h.levelFirst.setText(Spannable.forUserLevel(topUsers.get(0), h.levelFirst));
                    h.levelSecond.setText(Spannable.forUserLevel(topUsers.get(1), h.levelSecond));
                    h.levelThird.setText(Spannable.forUserLevel(topUsers.get(2), h.levelThird));
                } else if (topUsers.size() >= 2) {
                    h.setFirstUser(topUsers.get(0));
                    h.setSecondUser(topUsers.get(1));
                    h.setThirdUser(new User(-2, "虚位以待"));
                    h.showingThird.setVisibility(View.GONE);
                    ImageLoader3.load(topUsers.get(0).getMediumPortraitUri(),
                            R.drawable.img_default_avatar, h.avatarFirst);
                    ImageLoader3.load(topUsers.get(1).getMediumPortraitUri(),
                            R.drawable.img_default_avatar, h.avatarSecond);
                    h.levelFirst.setText(Spannable.forUserLevel(topUsers.get(0), h.levelFirst));
                    h.levelSecond.setText(Spannable.forUserLevel(topUsers.get(1), h.levelSecond));
                } else if (topUsers.size() >= 1) {
                    h.setFirstUser(topUsers.get(0));
                    h.setSecondUser(new User(-2, "虚位以待"));
                    h.setThirdUser(new User(-2, "虚位以待"));
                    h.showingSecond.setVisibility(View.GONE);
                    h.showingThird.setVisibility(View.GONE);
                    ImageLoader3.load(topUsers.get(0).getMediumPortraitUri(),
                            R.drawable.img_default_avatar, h.avatarFirst);
                    h.levelFirst.setText(Spannable.forUserLevel(topUsers.get(0), h.levelFirst));
                }
                // Each slot opens its user only if that many top users exist, so taps on
                // placeholder slots do nothing.
                h.layFirst.setOnClickListener(v -> {
                    if (topUsers.size() >= 1) {
                        openUserPage(topUsers.get(0));
                    }
                });
                h.laySecond.setOnClickListener(v -> {
                    if (topUsers.size() >= 2) {
                        openUserPage(topUsers.get(1));
                    }
                });
                h.layThird.setOnClickListener(v -> {
                    if (topUsers.size() >= 3) {
                        openUserPage(topUsers.get(2));
                    }
                });
            } else {
                // The header takes position 0, so item rows read users[position - 1].
                int index = position - 1;
                User user = getUser(index);
                if (user == null) {
                    return;
                }
                ContributionViewHolder h = (ContributionViewHolder) holder;
                // The rank number continues after the three header places: position 1 shows 4 and
                // position 2 shows 5.
                h.noView.setText(position + 3 + "");
                h.nameView.setText(user.nickname);
                h.levelView.setText(
                        Spannable.forLevel(ContributionActivity.this, 13F, "", user.gender, user.level,
                                h.levelView));

                ImageLoader3.load(user.getMediumPortraitUri(), R.drawable.img_default_avatar,
                        h.avatarView);
                // The formatted score is passed twice, once inside the full text and once as the
                // part to highlight.
                h.contentView.setText(Spannable.forHighlight(getApplicationContext(),
                        "贡献 " + user.getFormatScore() + " 星光", user.getFormatScore()));
                h.vipView.setVerify(user.verified);
            }
        }

        /**
         * Header rows use the data-binding layout wrapped in BaseBindingHolder, which
         * onBindViewHolder casts back to read the binding. All other rows use the plain item
         * layout.
         */
        @NonNull @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                return new BaseBindingHolder<>(
                        ModuleAwesomeItemHeaderContributionBinding.inflate(LayoutInflater.from(
                                parent.getContext()), parent, false));
            } else {
                return new ContributionViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.module_awesome_list_item_contribution_normal, parent,
                                false));
            }
        }
    }

    /**
     * Looks up the row's views once per inflated view, so onBindViewHolder only sets their
     * contents.
     */
    private class ContributionViewHolder extends RecyclerView.ViewHolder {
        public TextView noView;
        public TextView nameView;
        public TextView levelView;
        public TextView contentView;
        public VerifyImageView vipView;
        public ImageView avatarView;

        @SuppressLint("ClickableViewAccessibility") public ContributionViewHolder(
                View itemView) {
            super(itemView);
            noView = itemView.findViewById(R.id.no);
            nameView = itemView.findViewById(R.id.username);
            levelView = itemView.findViewById(R.id.username_level);
            contentView = itemView.findViewById(R.id.content);
            vipView = itemView.findViewById(R.id.vip);
            avatarView = itemView.findViewById(R.id.avatar);
            // setTextDirection exists from API 17 (JELLY_BEAN_MR1), so older devices skip it. On
            // newer ones, names are laid out left to right.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                nameView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
            // The adapter position minus one gives the users index, matching onBindViewHolder. A
            // header row or a missing position gives a negative index, so getUser returns null and
            // the tap is ignored.
            itemView.findViewById(R.id.root).setOnClickListener(view -> {
                int index = getAdapterPosition() - 1;
                User user = adapter.getUser(index);
                if (user == null) {
                    return;
                }
                openUserPage(user);
            });
        }
    }

    /**
     * A user with uid 1 opens a NobleIpopover built from this page's userId, userNickname and
     * userNo rather than from the tapped user. Any other user opens the user page route with the
     * uid, the user as JSON and the isShowing flag.
     */
    private void openUserPage(User user) {
        if (user.uid == 1) {
            new NobleIpopover(this, new User(userId, userNickname, userNo)).show();
        } else {
            ARouter.getInstance()
                    .build("/userpage/user/page")
                    .withInt("UserPageActivity:uid", user.uid)
                    .withString("UserPageActivity:info", JsonUtil2.toJson(user))
                    .withBoolean("UserPageActivity:isShowing",isShowing)
                    .navigation();
        }
    }
}
