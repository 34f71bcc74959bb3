/*
 * Shows anchor search results with a link invite on each row. search() clears the shared users
 * list, stores the keyword and fetches results, which are appended to users. SearchResultAdapter
 * reads that list directly, and updateEmptyState swaps between the list and a no-data view. Each
 * row's button reflects the user's linkStatus. Tapping it sends applyLink for that user, and on
 * success marks the same User object as invited and redraws its row. Pull-to-refresh reruns the
 * request with the stored keyword. Views must exist before search() is called, since every path
 * touches the adapter.
 */
package com.cydezo.module.stream.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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
import com.cydezo.module.stream.LiveStreamApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.databinding.ItemLinkAnchorBinding;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sh.sc.session.model.SearchLinkResult;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.User;

import tv.fennevel.api.impl.ApiException;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseViewModel;

public class LinkSearchListFragment extends BaseFragment implements OnRefreshListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SearchResultAdapter resultAdapter;
    /**
     * Current query; when it is empty, getData makes no request.
     */
    private String keyword = "";
    /**
     * Sole data source of the adapter. search clears it and a successful fetch appends to it, both
     * on the main thread, as RecyclerView requires.
     */
    private List<User> users = new ArrayList<>();
    private MaterialHeader materialHeader;
    private RelativeLayout noDataLayout;

    public static LinkSearchListFragment newInstance() {
        LinkSearchListFragment fragment = new LinkSearchListFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Reuses the user-list layout, which has to provide the layout_search_no_data,
        // smart_refresh and pull_recyclerview views looked up below.
        return inflater.inflate(R.layout.module_stream_fragment_link_user_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        noDataLayout = (RelativeLayout) view.findViewById(R.id.layout_search_no_data);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh);
        // Only pull-to-refresh is enabled; there is no paging.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(this);

        // The cast assumes the layout's refresh header is a MaterialHeader and throws
        // ClassCastException otherwise.
        materialHeader = (MaterialHeader) refreshLayout.getRefreshHeader();
        recyclerView = (RecyclerView) view.findViewById(R.id.pull_recyclerview);
        resultAdapter = new SearchResultAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(resultAdapter);
    }

    public void search(String use) {
        // Clearing first makes a new query's results replace the old ones. search("") therefore
        // only empties the list, since getData makes no request for an empty keyword.
        users.clear();
        keyword = use;
        getData();
    }

    private void updateEmptyState() {
        // Empty results show the no-data layout in place of the RecyclerView.
        if (users == null || users.isEmpty()) {
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取数据
     */
    void getData() {
        //判断是否为搜索
        if (TextUtils.isEmpty(keyword)) {
            // With no keyword, this redraws the already-cleared list and stops; the no-data layout
            // keeps its previous visibility.
            resultAdapter.notifyDataSetChanged();
            return;
        }
        ApiFactory.create(LiveStreamApi.class)
                .getSearchResult(keyword)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<SearchLinkResult>>(BaseViewModel.get(getActivity())) {
                    @Override
                    public void onFail(Throwable e) {
                        // Failures show no message; the empty state just follows whatever users
                        // holds, which search has already cleared.
                        updateEmptyState();
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<SearchLinkResult> liveResponseBody) {
                        SearchLinkResult data = liveResponseBody.data;
                        // A null body, null list or empty list appends nothing and skips the
                        // redraw. updateEmptyState then hides the stale RecyclerView behind the
                        // no-data view.
                        if (data != null && data.getList() != null && !data.getList().isEmpty()) {
                            users.addAll(data.getList());
                            resultAdapter.notifyDataSetChanged();
                        }
                        updateEmptyState();
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Repeats the request for the stored keyword without clearing users first.
        getData();
    }

    /**
     * Binds rows straight from the outer users list; its item count is users.size().
     */
    private class SearchResultAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new SearchResultViewHolder(ItemLinkAnchorBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof SearchResultViewHolder) {
                ((SearchResultViewHolder) holder).bind(users.get(position));
            }
        }

        public void updateItem(User user) {
            if (user != null && users != null && !users.isEmpty()) {

                // indexOf finds the row by User.equals. The object passed from applyLink4 comes
                // from this list via the row's binding, so it locates its own position.
                notifyItemChanged(users.indexOf(user));
            }
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    }

    private class SearchResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ItemLinkAnchorBinding binding;

        public SearchResultViewHolder(ItemLinkAnchorBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // One listener per holder, set once. onClick reads whichever user is bound now, so
            // recycled rows invite the right user.
            binding.inviteLink.setOnClickListener(this);
        }

        /**
         * 连麦状态<br>
         * 1:可连麦 2:等待主播回复
         */
        public void bind(User user) {
            binding.setUser(user);
            // Forces the pending data-binding update to run now rather than on the next frame.
            binding.executePendingBindings();

            binding.content.setText(Spannable.buildUserText(getContext(), 16.0F, user, binding.content));

            //设置头像
            Uri uri = Uri.parse(TextUtils.isEmpty(user.getPortrait()) ? "" : user.getPortrait());
            ImageLoader3.loadImage(uri, R.drawable.img_default_avatar, binding.avatar);

            int linkStatus = user.linkStatus;
            // linkStatus 1 shows an enabled invite button. Status 2 shows a selected, disabled
            // invited label. Any other value, for example 0, hides both the button and liveStatus.
            if (linkStatus == 1) {
                binding.liveStatus.setVisibility(View.VISIBLE);
                binding.inviteLink.setVisibility(View.VISIBLE);

                //可连麦
                binding.inviteLink.setText(R.string.invite_link);
                binding.inviteLink.setSelected(false);
                binding.inviteLink.setEnabled(true);
                binding.inviteLink.setTextColor(getResources().getColor(R.color.white));
            } else if (linkStatus == 2) {
                binding.liveStatus.setVisibility(View.VISIBLE);
                binding.inviteLink.setVisibility(View.VISIBLE);
                binding.inviteLink.setText(R.string.invited);
                binding.inviteLink.setSelected(true);
                binding.inviteLink.setEnabled(false);
                binding.inviteLink.setTextColor(getResources().getColor(R.color.colorAccent));
            } else {
                binding.liveStatus.setVisibility(View.GONE);
                binding.inviteLink.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            // Rows bound without a user ignore taps.
            User user = binding.getUser();
            if (user == null) {
                return;
            }
            applyLink4(user);
        }
    }

    /**
     * Same prompt as in the anchor list: shown for code 2035, and its positive button calls
     * ChatInitializer.init.
     */
    private void showForbiddenDialog() {
        if (getContext() == null) {
            return;
        }
        AwesomeDialog.confirm(getContext())
                .setMessage(getContext().getString(R.string.link_forbid_tip))
                .setPositiveButton(getContext().getString(R.string.get_on_appeal), (dialog, which) -> ChatInitializer.init(getActivity()))
                .create()
                .show(getChildFragmentManager(), "dialog");
    }

    private void applyLink4(User user) {
        ApiFactory.create(LiveStreamApi.class)
                .applyLink(user.uid, 2)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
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
                    public boolean onAssert(@NonNull GeneralResponse<ApplyLinkResult> generalResponse) {
                        // Code 2035 opens the forbidden dialog and skips super.onAssert; other
                        // codes take the base path.
                        if (generalResponse.code == 2035) {
                            showForbiddenDialog();
                            return true;
                        }
                        return super.onAssert(generalResponse);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ApplyLinkResult> result) {
                        // Server text takes priority; with none, the apply_success string is
                        // toasted.
                        if (TextUtils.isEmpty(result.data.result)) {
                            ToastUtils.showNormal(R.string.apply_success);
                        } else {
                            ToastUtils.showNormal(result.data.result);
                        }
                        if (resultAdapter != null) {
                            // Mutating the shared User makes its row rebind as status 2, so the
                            // button turns into a disabled invited label that cannot be tapped
                            // again.
                            user.linkStatus = 2;
                            resultAdapter.updateItem(user);
                        }
                    }
                });
    }
}
