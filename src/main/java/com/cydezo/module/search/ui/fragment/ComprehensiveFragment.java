/*
 * Shows a combined search result for one keyword as a single vertical list made of titled
 * sections. The keyword is read from the "content" argument in onCreate, and initView at once asks
 * SearchAllPresenter for page 0. The presenter answers through the SearchAllView callbacks.
 * showUserSections fills the visible list by rebuilding the users list that liveAdapter was built
 * on. Taps on a section's "more" control are posted as SearchSkipEvent, and there is no paging
 * because onLoadMore is empty.
 */
package com.cydezo.module.search.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.core.base.fragment.BaseCommFragment;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.swipeLayout.PullLoadMoreListener;
import com.cydezo.module.search.R;
import com.cydezo.module.search.adapter.ComPreLiveListRecyclerAdapter;
import com.cydezo.module.search.adapter.ComPreVideoListRecyclerAdapter;
import com.cydezo.module.search.adapter.HorSearchAnchorAdapter;
import com.cydezo.module.search.adapter.HorSearchSoftAdapter;
import com.cydezo.module.search.model.SearchHotAnchor;
import com.cydezo.module.search.model.SearchResultCate;
import com.cydezo.module.search.model.SearchResultLive;
import com.cydezo.module.search.model.SearchResultUser;
import com.cydezo.module.search.model.SearchResultVideo;
import com.cydezo.module.search.model.event.SearchSkipEvent;
import com.cydezo.module.search.presenter.SearchAllPresenter;
import com.cydezo.module.search.view.SearchAllView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 综合搜索
 */
public class ComprehensiveFragment extends BaseCommFragment<SearchAllPresenter> implements SearchAllView, PullLoadMoreListener, MultiStateView.OnClickReloadListener {

    private FrameLayout container;
    private RelativeLayout noDataView;
    MultiStateView stateView;
    @Nullable
    private String keyword;
    private LinearLayout videoMore;
    private LinearLayout anchorSection;
    @NonNull
    private List<SearchResultUser> users = new ArrayList<>();
    @NonNull
    private List<SearchHotAnchor> hotAnchors = new ArrayList<>();
    @NonNull
    private List<SearchResultCate> cates = new ArrayList<>();
    @NonNull
    private List<SearchResultLive> lives = new ArrayList<>();
    @NonNull
    private List<SearchResultVideo> videos = new ArrayList<>();
    private RecyclerView skillRecycler;
    private ComPreVideoListRecyclerAdapter videoAdapter;
    private LinearLayout userSection;
    private HorSearchAnchorAdapter anchorAdapter;
    private RecyclerView hotAnchorRecycler;
    private View hotAnchorMore;
    private LinearLayout userMore;
    private HorSearchSoftAdapter cateAdapter;
    private RecyclerView cateRecycler;
    private LinearLayout cateSection;
    private RelativeLayout liveSection;
    private RecyclerView liveRecycler;
    private ComPreLiveListRecyclerAdapter liveAdapter;
    private View videoSection;

    @NonNull
    public static ComprehensiveFragment newInstance(Bundle bundle) {
        ComprehensiveFragment fragment = new ComprehensiveFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void initView(@NonNull View view) {
        liveRecycler = (RecyclerView) view.findViewById(R.id.ver_search_live);

        noDataView = (RelativeLayout) view.findViewById(R.id.layout_search_no_data);


        container = (FrameLayout) view.findViewById(R.id.lay_container);
        // The state view must be attached before refresh() puts it into the loading state; dismiss
        // and recordEndTime later change the same view.
        stateView = MultiStateView.attachTo(container);
        this.refresh();
        stateView.setOnClickReloadListener(this);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getAttachedContext());
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        liveRecycler.setLayoutManager(layoutManager1);
        // The list adapter is given the users list, not a list of lives; its rows are the tagged
        // items that showUserSections builds.
        liveAdapter = new ComPreLiveListRecyclerAdapter(getAttachedContext(), users);
        liveRecycler.setAdapter(liveAdapter);

        // The first request goes out here with page 0. It relies on keyword, which onCreate reads
        // before the view is created.
        presenter.searchAll(0, keyword);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_fragment_comprehensive;
    }

    @Override
    protected void onViewClick(@NonNull View view) {
        // Each known section id maps to its own SearchSkipEvent tag, and taps on any other id post
        // nothing. The navigation itself is left to whatever subscribes to SearchSkipEvent.
        int i = view.getId();
        if (i == R.id.ll_search_more_anchor) {
            EventBus.getDefault()
                    .post(new SearchSkipEvent("search_anchor_more"));
        } else if (i == R.id.ll_search_live) {
            EventBus.getDefault()
                    .post(new SearchSkipEvent("search_live_more"));
        } else if (i == R.id.ll_search_video) {
            EventBus.getDefault()
                    .post(new SearchSkipEvent("search_video_more"));
        }
    }

    @Override
    public void onClickReload() {
        onRefresh();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Without a keyword no request is sent, so a reload tap leaves the state view as it is.
        if (keyword != null) {
            presenter.searchAll(0, keyword);
        }
    }

    /**
     * Combined results are loaded once as page 0 and never extended.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public void showVideos(List<SearchResultVideo> searchResultVideoList) {
        if (searchResultVideoList!=null&&searchResultVideoList.size() > 0) {
            videoSection.setVisibility(View.VISIBLE);
            videos.clear();
            if (searchResultVideoList.size() > 4) {
                videoMore.setVisibility(View.VISIBLE);
                videos.addAll(searchResultVideoList.subList(0, 4));
            } else {
                videos.addAll(searchResultVideoList);
            }
            videoAdapter.notifyDataSetChanged();
        } else {
            videoSection.setVisibility(View.GONE);
        }
    }

    @Override
    public void recordEndTime() {
        dismiss();
        // The empty state appears only when the list has no rows at all.
        if (liveRecycler.getAdapter().getItemCount() < 1) {
            stateView.showViewState(true, 2);
        }
    }

    @Override
    public void showCategories(@Nullable List<SearchResultCate> searchResultCateList) {
        if (searchResultCateList != null&&searchResultCateList.size() > 0) {
            cateSection.setVisibility(View.VISIBLE);
            cates.clear();
            cates.addAll(searchResultCateList);
            cateAdapter.notifyDataSetChanged();
        } else {
            cateSection.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUserList(@Nullable List<SearchResultUser> searchResultUserList) {
        if (searchResultUserList != null && searchResultUserList.size() > 0) {
            userSection.setVisibility(View.VISIBLE);
            userMore.setVisibility(View.VISIBLE);
            users.clear();
            users.addAll(searchResultUserList);
            anchorAdapter.notifyDataSetChanged();
        } else {
            userMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyword is read before the view exists because initView uses it for the first
        // request.
        keyword = getArguments().getString("content");
    }

    @Override
    public void dismiss() {
        stateView.setViewState(0);
    }


    @Override
    public void refresh() {
        stateView.showLoading(0);
    }

    @Override
    public void showHotAnchors(@Nullable List<SearchHotAnchor> searchHotAnchorList) {

        if (searchHotAnchorList != null && searchHotAnchorList.size() > 0) {
            hotAnchors.addAll(searchHotAnchorList);
            anchorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showUserSections(@Nullable List<SearchResultUser> searchChatRooms,
                                 @Nullable List<SearchResultUser> searchUsers,
                                 @NonNull List<SearchResultUser> skills) {
        // The loading state is cleared first. users is then rebuilt from scratch, so each response
        // replaces the whole list rather than adding to it.
        dismiss();
        users.clear();
        List<SearchResultUser> newUsers = new ArrayList<>(); //用户列表中包含多种不同类型的数据,需要分别进行标记

        // Each non-empty section adds one blank title item tagged with its title type, then at
        // most five of its entries tagged with the matching row type. Example: 7 chat rooms, no
        // users and 2 skills give 1 + 5 + 1 + 2 = 9 items, with chat rooms before skills.
        if (searchChatRooms != null && searchChatRooms.size() > 0) {
            SearchResultUser roomTitle = new SearchResultUser(); //创建用于展示title信息的实体类
            roomTitle.setItem_type("CHATROOM_TITLE_TYPE");
            newUsers.add(roomTitle);
            int size = searchChatRooms.size() > 5 ? 5 : searchChatRooms.size();
            for (int i = 0; i < size; i++) {
                // The type tag is written onto the caller's objects, so the lists passed in are
                // changed as well.
                searchChatRooms.get(i).setItem_type("CHATROOM_TYPE");
                newUsers.add(searchChatRooms.get(i));
            }
        }

        if (searchUsers != null && searchUsers.size() > 0) {
            SearchResultUser userTitle = new SearchResultUser();
            userTitle.setItem_type("USER_TITLE_TYPE");
            newUsers.add(userTitle);
            int size = searchUsers.size() > 5 ? 5 : searchUsers.size();
            for (int i = 0; i < size; i++) {
                searchUsers.get(i).setItem_type("USER_TYPE");
                newUsers.add(searchUsers.get(i));
            }
        }


        // Skills go last, after chat rooms and users, which fixes the order of sections on screen.
        if (skills != null && skills.size() > 0) {
            SearchResultUser skillTitle = new SearchResultUser();
            skillTitle.setItem_type("SKILL_TITLE_TYPE");
            newUsers.add(skillTitle);
            int size = skills.size() > 5 ? 5 : skills.size();
            for (int i = 0; i < size; i++) {
                skills.get(i).setItem_type("SKILL_TYPE");
                newUsers.add(skills.get(i));
            }
        }
        users.addAll(newUsers);

        // If no section was filled, the list is hidden and the no-data view shown. Any item swaps
        // them back, so a later non-empty response undoes an earlier empty one.
        if (users.size() < 1) {
            liveRecycler.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            liveRecycler.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }
        // The adapter redraws from the rebuilt users list after the visibility switch.
        liveAdapter.notifyDataSetChanged();

    }
}
