/*
 * Shows a paged list of users that can be invited to link, loaded lazily and appended page by
 * page. Loading starts only once the view exists, the fragment is visible and no page has loaded
 * yet; onViewCreated and setUserVisibleHint both check this through loadIfVisible. getData asks
 * LiveStreamApi.getLinkList for the current page and list type, appends the results to the shared
 * users list that the adapter reads, and then settles the refresh widget. Tapping a row's invite
 * button sends applyLink for that user and, on success, redraws that row as already invited.
 */
package com.cydezo.module.stream.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.fragment.BaseFragment;
import com.cydezo.biz.core.model.ApplyLinkResult;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.strategy.chat2.ChatInitializer;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.LiveStreamApi;
import com.cydezo.module.stream.databinding.ItemLinkAnchorBinding;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.User;

import tv.fennevel.api.impl.ApiException;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseViewModel;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * <b>功能描述：</b>连麦用户列表
 */
public class LinkUserListFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    private RelativeLayout noDataLayout;
    private TextView searchTipView;
    private SmartRefreshLayout refreshLayout;
    private MaterialHeader header;

    private RecyclerView recyclerView;
    private UserAdapter adapter;

    /**
     * viewCreated and dataLoaded gate the lazy first load; dataLoaded is set only on a successful
     * response, so a failed first load is tried again on the next visibility change.
     */
    private boolean viewCreated;
    private boolean dataLoaded;

    /**
     * Next page to request, starting at 1; it is advanced only after a successful response, so a
     * failed request asks for the same page again.
     */
    private int page = 1;
    private List<User> users = new ArrayList<>();

    /**
     * Called after every response, success or failure, so the refresh or load-more spinner always
     * stops. It reads page before getData advances it: a first load with page 1 calls
     * finishRefresh and page becomes 2, and a later load-more with page 2 calls finishLoadMore.
     */
    private void updateViewState() {
        if (users == null || users.isEmpty()) {
            noDataLayout.setVisibility(View.VISIBLE);
            searchTipView.setText("暂时没有数据");
            recyclerView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (page == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    private void showForbidDialog() {
        // The dialog needs a Context and the child fragment manager, so nothing is shown once the
        // fragment is detached.
        if (getContext() == null) {
            return;
        }
        AwesomeDialog.confirm(getContext())
                .setMessage(getContext().getString(R.string.link_forbid_tip))
                .setPositiveButton(getContext().getString(R.string.get_on_appeal), (di, i) -> ChatInitializer.init(LinkUserListFragment.this.getActivity()))
                .create().show(getChildFragmentManager(), "dialog");
    }

    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_THIRD = 2;

    /**
     * Bundle key under which newInstance stores the tab type; onViewCreated reads it back and
     * falls back to TYPE_FIRST.
     */
    private static final String viewTypeKey = "mViewType";

    private int viewType = TYPE_FIRST;

    /**
     * viewType should be one of TYPE_FIRST, TYPE_SECOND or TYPE_THIRD. getData sends any other
     * value as list type 1.
     */
    public static LinkUserListFragment newInstance(int viewType) {
        LinkUserListFragment newFragment = new LinkUserListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(viewTypeKey, viewType);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.module_stream_fragment_link_user_list, viewGroup, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing both flags lets a new instance of the view start the lazy load again.
        viewCreated = false;
        dataLoaded = false;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // total comes from the last successful response, so load-more stops once the list holds
        // that many users. Load-more is then turned off until the widget is enabled again.
        if (users.size() >= total) {
            this.refreshLayout.finishLoadMoreWithNoMoreData();
            this.refreshLayout.setEnableLoadMore(false);
            updateViewState();
        } else {
            getData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-to-refresh restarts at page 1 and empties the list, so the response replaces the
        // old rows instead of adding to them.
        page = 1;
        users.clear();
        getData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            viewType = getArguments().getInt(viewTypeKey, TYPE_FIRST);
        }
        noDataLayout = view.findViewById(R.id.layout_search_no_data);
        searchTipView = view.findViewById(R.id.textView_search_tip);

        refreshLayout = view.findViewById(R.id.smart_refresh);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        // The header is cast to MaterialHeader, so the layout must use that header type or this
        // line throws a ClassCastException.
        header = (MaterialHeader) refreshLayout.getRefreshHeader();

        recyclerView = view.findViewById(R.id.pull_recyclerview);
        adapter = new UserAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        viewCreated = true;
        loadIfVisible();
    }

    private void loadIfVisible() {
        // All three conditions must hold. onViewCreated covers a fragment that is already visible,
        // and setUserVisibleHint covers one that becomes visible after its view exists.
        if (viewCreated && !dataLoaded && getUserVisibleHint()) {
            page = 1;
            getData();
        }
    }

    void getData() {
        int type;
        // Maps tab index to the API list type: 0 to 1, 1 to 2, 2 to 3; any other index falls back
        // to 1.
        switch (viewType) {
            case TYPE_FIRST:
                type = 1;
                break;
            case TYPE_SECOND:
                type = 2;
                break;
            case TYPE_THIRD:
                type = 3;
                break;
            default:
                type = 1;
                break;
        }
        ApiFactory.create(LiveStreamApi.class)
            .getLinkList(page, type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ApiCallback<GeneralResponse<ListData<User>>>(BaseViewModel.get(this)) {

                @Override
                public void onFail(Throwable throwable) {
                    Logger.log(TAG, (Object) ("throwable:" + throwable));
                    updateViewState();
                }

                @Override
                public void onSuccess(@NonNull GeneralResponse<ListData<User>> userListData) {
                    dataLoaded = true;
                    // Rows are added only when the response data is not empty and the adapter
                    // exists. page still advances, so an empty page is not requested again.
                    if (!userListData.data.isEmpty() && adapter != null) {
                        LinkUserListFragment.this.users.addAll(userListData.data.list);
                        adapter.notifyDataSetChanged();
                        total = userListData.data.getTotal();
                    }
                    updateViewState();
                    page++;
                }

            });
    }

    private int total;

    /**
     * Reads the fragment's users list directly, so each change to that list must be followed by a
     * notify call on the main thread.
     */
    private class UserAdapter extends RecyclerView.Adapter {

        public UserAdapter() {
        }

        public void updateItem(User user) {
            if (user == null || users == null || users.isEmpty()) {
                return;
            }
            // Finds the row with List.indexOf, which compares by equals. It works when the same
            // User object held in users is passed in, as requestLink does.
            notifyItemChanged(users.indexOf(user));
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof UserViewHolder) {
                // A bind failure is printed and the row stays as recycled, so one bad item cannot
                // crash the whole list.
                try {
                    ((UserViewHolder) holder).bind(users.get(position));
                } catch (java.lang.Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new UserViewHolder(ItemLinkAnchorBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

    }

    private class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ItemLinkAnchorBinding binding;

        public UserViewHolder(ItemLinkAnchorBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.inviteLink.setOnClickListener(this);
        }

        public void bind(User user) {
            binding.setUser(user);
            binding.executePendingBindings();
            if (getActivity() != null) {
                binding.content.setText(Spannable.buildUserSpan(getActivity(), 16.0F, user, binding.content));
            }
            // TextUtils.isEmpty keeps a null portrait from reaching Uri.parse, and
            // img_default_avatar is passed as the default image.
            ImageLoader3.load(Uri.parse(TextUtils.isEmpty(user.getPortrait()) ? "" :
                    user.getPortrait()), R.drawable.img_default_avatar, binding.avatar);

            // linkStatus 1 shows an enabled, unselected invite button in white. Status 2 shows a
            // selected, disabled "invited" button in the accent colour. Any other value hides both
            // the live badge and the button.
            switch (user.linkStatus) {
                case 1:
                    binding.liveStatus.setVisibility(View.VISIBLE);
                    binding.inviteLink.setVisibility(View.VISIBLE);
                    binding.inviteLink.setText(R.string.invite_link);
                    binding.inviteLink.setSelected(false);
                    binding.inviteLink.setEnabled(true);
                    binding.inviteLink.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 2:
                    binding.liveStatus.setVisibility(View.VISIBLE);
                    binding.inviteLink.setVisibility(View.VISIBLE);
                    binding.inviteLink.setText(R.string.invited);
                    binding.inviteLink.setSelected(true);
                    binding.inviteLink.setEnabled(false);
                    binding.inviteLink.setTextColor(getResources().getColor(R.color.colorAccent));
                    break;
                default:
                    binding.liveStatus.setVisibility(View.GONE);
                    binding.inviteLink.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public void onClick(View view) {
            // The user comes from the binding set in bind, so a click on a holder that has not
            // been bound yet does nothing.
            final User user = binding.getUser();
            if (user == null) {
                return;
            }
            requestLink(user);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfVisible();
    }

    private void requestLink(User user) {
        // The second applyLink argument is fixed at 2 for every invite sent from this list.
        ApiFactory.create(LiveStreamApi.class)
                .applyLink(user.uid, 2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<ApplyLinkResult>>(BaseViewModel.get(this)) {
                    @Override
                    public void onFail(Throwable e) {
                        if (e instanceof ApiException && !TextUtils.isEmpty(e.getMessage())) {
                            ToastUtils.showNormal(e.getMessage());
                        } else {
                            ErrorHandler.showError(e);
                        }
                    }

                    @Override
                    public boolean onAssert(@NonNull GeneralResponse<ApplyLinkResult> response) {
                        // A response code of 2035 opens the forbid dialog, and returning true
                        // marks the response as handled. Every other code goes through the default
                        // ApiCallback check.
                        if (response.code == 2035) {
                            showForbidDialog();
                            return true;
                        } else {
                            return super.onAssert(response);
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ApplyLinkResult> response) {
                        if (!TextUtils.isEmpty(response.data.result)) {
                            ToastUtils.showNormal(response.data.result);
                        }
                        if (adapter != null) {
                            // Setting linkStatus to 2 on the shared User object and notifying its
                            // row switches the button to the disabled "invited" state without
                            // reloading the list.
                            user.linkStatus = 2;
                            adapter.updateItem(user);
                        }
                    }

                });
    }

}
