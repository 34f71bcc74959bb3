/*
 * Shows a paged list of the user's comments or likes, picked by likeType: 1 means comments and any
 * other value means likes. initToolbar injects likeType, wires the state view, the adapter and a
 * scroll listener, then loads page 1. loadPage fetches one page from ApiServiceQM on the main
 * thread and either replaces or appends the adapter's items. The scroll callback and the reload
 * button drive it through the shared page, isLoading and reachedEnd fields. CommentsAdapter
 * renders each bean. CommentViewHolder handles taps: the avatar opens the sender's user page and
 * logs an analytics event, while the cover and middle area fetch the post and open it through an
 * ARouter route.
 */
package com.cydezo.module.userpage.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.activity.ToolbarActivity;
import com.cydezo.biz.widget.verify.VerifyImageView;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.ClickUtil2;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.LRecyclerView;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.module.userpage.ApiServiceQM;
import com.cydezo.module.userpage.ApiServiceSY;
import com.cydezo.module.userpage.R;
import com.sh.sc.friend.model.DynamicCommentsBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.user.cache.UserInfoCache;
import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.migration.ApiMigrater;

    /**
     * Registered at the ARouter path /userpage/user/likeandcomments. It implements the reload
     * listener so that a reload click on the state view restarts the list from page 1.
     */
    @Route(path = "/userpage/user/likeandcomments")
    public class LikeAndCommentsActivity extends ToolbarActivity implements MultiStateView.OnClickReloadListener {

        private LRecyclerView recyclerView;
        CommentsAdapter adapter;
        /**
         * Made visible only when a successful load leaves the adapter with zero items, and hidden
         * again on any later success that has rows.
         */
        LinearLayout emptyView;
        /**
         * Set from the intent extra when initToolbar calls ARouter inject. The value 1 selects
         * comments for the API call, the title, the row text and the analytics event; any other
         * value selects likes.
         */
        @Autowired(name = "UserPageActivity:liketype")
        int likeType = 0;
        /**
         * Next page to request, starting at 1. It advances only after a successful response, so
         * after a failure the next scroll asks for the same page again.
         */
        private int page = 1;
        /**
         * True while a request is in flight. loadPage returns early while it is set, so a burst of
         * scroll callbacks sends at most one request.
         */
        private boolean isLoading = false;
        /**
         * Set when a response reports fewer than 10 per page. Only reloadFirstPage clears it.
         */
        boolean reachedEnd;

        MultiStateView stateView;
        private FrameLayout rootLayout;

        /**
         * Resets paging and asks for page 1, whose result replaces the adapter's items rather than
         * appending. If a request is already running, loadPage ignores this call.
         */
        private void reloadFirstPage() {
            reachedEnd = false;
            page = 1;
            loadPage(page);
        }

            /**
             * Hides the loading overlay that showLoading put over the root layout.
             */
            public void showContent() {
            stateView.hide(0);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.module_userpage_like_comments;
        }

        /**
         * The two branches differ only in the endpoint and in how the response data is read; the
         * list and paging updates are the same. Nothing is sent when a request is pending or the
         * end has been reached.
         */
        public void loadPage(final int pageIndex){
            if (isLoading || reachedEnd) {
                return;
            }
            showLoading();
            isLoading = true;
            // The value 1 means the comments endpoint. Every other likeType value, including the
            // default 0, falls to the likes endpoint.
            if (likeType==1){
                    new ApiMigrater(this)
                    .retain(ApiFactory.create
                            (ApiServiceQM.class).getMyComments(pageIndex)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                // If this call throws, RxJava routes the exception to the error
                                // consumer below. The list and the paging state are then only
                                // touched when it returns normally.
                                ApiMigrater.throwIfError(response);
                                    showContent();
                                    // Page 1 swaps in the response list as the adapter's backing
                                    // list. Any later page is appended one item at a time.
                                    if (pageIndex == 1) {
                                        adapter.setItems(response.data.getList());
                                    } else {
                                        adapter.addAll(response.data.getList());
                                    }
                                    // Example: after page 1 succeeds, page becomes 2, and the next
                                    // near-bottom scroll requests page 2.
                                    page++;
                                    isLoading = false;
                                    // A perPage under 10 ends paging. For example, perPage 7 sets
                                    // reachedEnd, and every later loadPage returns at once until
                                    // reloadFirstPage clears it.
                                    if (response.data.getPerPage() < 10) {
                                        reachedEnd = true;
                                    }
                                    // This check runs against the adapter's whole list. An empty
                                    // later page therefore keeps the empty view hidden while
                                    // earlier rows remain.
                                    if (adapter.getItemCount() <= 0) {
                                        emptyView.setVisibility(View.VISIBLE);
                                    } else {
                                        emptyView.setVisibility(View.GONE);
                                    }
                                    adapter.notifyDataSetChanged();
                                },  e -> {
                                    // On failure, page is left unchanged and isLoading is cleared,
                                    // so the same page can be requested again.
                                    showContent();
                                    isLoading = false;
                                    // Hands this activity to LikeAndCommentsEmptyCheck and runs it
                                    // through runOnUiThread.
                                    runOnUiThread(new LikeAndCommentsEmptyCheck(this));
                                }));
            }else {
                    // Likes branch, with the same flow as the comments branch. It reads the
                    // payload through getData() instead of the data field.
                    new ApiMigrater(this)
                    .retain(ApiFactory.create
                            (ApiServiceQM.class).getMyLikes(pageIndex)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                ApiMigrater.throwIfError(response);
                                    showContent();
                                    if (pageIndex == 1) {
                                        adapter.setItems(response.getData().getList());
                                    } else {
                                        adapter.addAll(response.getData().getList());
                                    }
                                    page++;
                                    isLoading = false;
                                    if (response.getData().getPerPage() < 10) {
                                        reachedEnd = true;
                                    }
                                    if (adapter.getItemCount() <= 0) {
                                        emptyView.setVisibility(View.VISIBLE);
                                    } else {
                                        emptyView.setVisibility(View.GONE);
                                    }
                                    adapter.notifyDataSetChanged();
                                },
                                    e -> {
                                        showContent();
                                        isLoading = false;
                                        // Same failure handling as the comments branch, using
                                        // LikeAndCommentsEmptyCheckTwo.
                                        runOnUiThread(new LikeAndCommentsEmptyCheckTwo(this));
                                    }));
            }
        }


        @Override
        public void onClickReload() {
            // Reload from the state view always restarts at page 1 with reachedEnd cleared.
            reloadFirstPage();
        }

        @Override
        protected void onPause() {
            super.onPause();
        }

        @Override
        protected void onResume() {
            super.onResume();
        }

        @Override
        protected void initToolbar(@Nullable Bundle savedInstanceState) {
            super.initToolbar(savedInstanceState);
            // Must run before the title choice and reloadFirstPage below, because both read
            // likeType. Otherwise they would see the default 0 and show likes.
            ARouter.getInstance().inject(this);
            recyclerView = (LRecyclerView) $(R.id.recycler_view);
            emptyView = (LinearLayout) $(R.id.empty_view);
            rootLayout = (FrameLayout) $(R.id.fl_layout_root);
            // Overlays the loading and reload states on the root layout. showLoading and
            // showContent both depend on this field, so it must be set before either is called.
            stateView = MultiStateView.attach(rootLayout);
            showLoading();
            stateView.setOnClickReloadListener(this);
            adapter = new CommentsAdapter();
            recyclerView.setAdapter(adapter);
            // Load the next page once the list is scrolled close to its end
            recyclerView.setPositionFromBottomChangeListener((LRecyclerView.Callback<Integer>) (fromBottom) -> {
                // Null positions are ignored. Example: with fromBottom 3 and page 2, this requests
                // page 2, and the guards in loadPage drop repeats while that request runs.
                if (fromBottom != null){
                    if (fromBottom < 5){
                        loadPage(page);
                    }
                }
            });
            // Picks the comments title for likeType 1 and the likes title otherwise, matching the
            // endpoint loadPage will call.
            if (likeType==1){
                    setTitle("评论列表");
            }else {
                    setTitle("点赞列表");
            }
            // Starts the first request only after the adapter and the scroll listener exist,
            // because the response handler writes into the adapter.
            reloadFirstPage();
        }


        /**
         * Backs the list with one mutable list. setItems replaces that list and addItem appends to
         * it. Rows read likeType from the outer activity.
         */
        class CommentsAdapter extends RecyclerView.Adapter<CommentViewHolder> {
            /**
             * Starts empty so that getItemCount and addAll work before the first response arrives.
             */
            private List<DynamicCommentsBean.CommentsBean> items = new ArrayList<>();

            private CommentsAdapter() {
            }

            @Override
            public void onBindViewHolder(CommentViewHolder holder, int position) {
                // A null entry leaves the recycled row showing whatever it was last bound to.
                DynamicCommentsBean.CommentsBean comments = items.get(position);
                if (comments == null) {
                    return;
                }
                ImageLoader3.load(comments.getPortrait(), R.drawable.img_default_avatar, holder.avatar);
                holder.nameView.setText(comments.getNickname());
                // Comments show their text as is. A like with empty content gets a fixed default
                // line instead.
                if (likeType==1){
                    holder.contentView.setText(comments.getContent());
                }else{
                    if (TextUtils.isEmpty(comments.getContent())){
                        holder.contentView.setText("点赞了您的动态");
                    }else{
                        holder.contentView.setText(comments.getContent());
                    }
                }
                holder.dateText.setText(comments.getDateText());
                // Unread entries show the marker. Every bind sets it explicitly, so a recycled row
                // never keeps the previous row's state.
                if (comments.isRead()){
                    holder.lastTag.setVisibility(View.GONE);
                }else{
                    holder.lastTag.setVisibility(View.VISIBLE);
                }
                // INVISIBLE rather than GONE keeps the image's space, so rows with and without a
                // cover keep the same layout.
                if (!TextUtils.isEmpty(comments.getDynamicCover())){
                    holder.dynamicPic.setVisibility(View.VISIBLE);
                    ImageLoader3.load(comments.getDynamicCover(), R.drawable.live_img_default, holder.dynamicPic);
                }else {
                    holder.dynamicPic.setVisibility(View.INVISIBLE);
                }
            }

            /**
             * Appends item by item, so each item fires its own insert notification.
             */
            public void addAll(List<DynamicCommentsBean.CommentsBean> items) {
                for (DynamicCommentsBean.CommentsBean c : items) {
                    addItem(c);
                }
            }

            /**
             * Keeps a reference to the given list rather than copying it, so later addAll calls
             * append to the list passed here.
             */
            public void setItems(List<DynamicCommentsBean.CommentsBean> items) {
                this.items = items;
                notifyDataSetChanged();
            }

            @Override
            public int getItemCount() {
                // Treats a null list as empty. A page-1 response with a null list therefore counts
                // as zero items.
                return items == null ? 0 : items.size();
            }

            public DynamicCommentsBean.CommentsBean getItem(int position) {
                return items.get(position);
            }

            @Override
            public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                try {
                    return new CommentViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.module_userpage_item_list_likecomments, parent, false));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            /**
             * Compares with equals and notifies every matching position, not only the first.
             */
            public void updateItem(DynamicCommentsBean.CommentsBean comments) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).equals(comments)) {
                        notifyItemChanged(i);
                    }
                }
            }

            /**
             * Notifies only the new last position, so earlier rows are not rebound.
             */
            public void addItem(DynamicCommentsBean.CommentsBean commentsBean) {
                items.add(commentsBean);
                notifyItemInserted(items.size() - 1);
            }
        }

        /**
         * Inner class of the activity, so it can reach the adapter, likeType and startActivity
         * directly.
         */
        private class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public CircleImageView avatar;
            public TextView nameView;
            public TextView contentView;
            private VerifyImageView vipIcon;
            public TextView dateText;
            private ImageView dynamicPic;
            private ImageView lastTag;
            private RelativeLayout midLayout;

            public CommentViewHolder(View itemView) {
                super(itemView);
                this.avatar = itemView.findViewById(R.id.avatar);
                this.nameView = itemView.findViewById(R.id.name);
                this.contentView = itemView.findViewById(R.id.content);
                this.vipIcon = itemView.findViewById(R.id.vip);
                this.dynamicPic = itemView.findViewById(R.id.like_dynamic_pic);
                this.lastTag = itemView.findViewById(R.id.like_last_tag);
                this.dateText = itemView.findViewById(R.id.like_datetext);
                this.midLayout = itemView.findViewById(R.id.rl_like_mid);
                // All three views share one listener. onClick tells the avatar apart from the
                // other two by view id.
                dynamicPic.setOnClickListener(this);
                avatar.setOnClickListener(this);
                midLayout.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // Position is -1 when the holder is detached or being removed, and it can exceed
                // the list after a page-1 swap. Both cases return early.
                int pos = getAdapterPosition();
                if (pos < 0 || pos >= adapter.getItemCount()) {
                    return;
                }
                DynamicCommentsBean.CommentsBean comments = adapter.getItem(pos);
                // The avatar opens the tapped user's page. The other two views open the post
                // itself.
                if (view.getId() == R.id.avatar) {
                    startActivity(UserPageActivity.newIntent(LikeAndCommentsActivity.this, comments.getUid()));
                    // The two analytics events differ only in block and verify, keyed to the same
                    // likeType choice as the title.
                    if (likeType==1){
                            LogEventModel logEventModel = new LogEventModel();
                            logEventModel.type = "s";
                            logEventModel.evid = 18000;
                            logEventModel.evname = "user_analysis";
                            logEventModel.new_flag = 1;
                            logEventModel.extra = null;
                            logEventModel.block = "received_comment_page";
                            logEventModel.zone = "user_list";
                            logEventModel.carrier = "image";
                            logEventModel.action = "click";
                            logEventModel.verify = "18000_085";
                            DogCat.getInstance().trackByEvent(logEventModel);
                    }else {
                            LogEventModel logEventModel = new LogEventModel();
                            logEventModel.type = "s";
                            logEventModel.evid = 18000;
                            logEventModel.evname = "user_analysis";
                            logEventModel.new_flag = 1;
                            logEventModel.extra = null;
                            logEventModel.block = "received_support_page";
                            logEventModel.zone = "user_list";
                            logEventModel.carrier = "image";
                            logEventModel.action = "click";
                            logEventModel.verify = "18000_084";
                            DogCat.getInstance().trackByEvent(logEventModel);
                    }
                } else {
                    // Drops rapid repeat taps so that a double tap does not start two fetches or
                    // two navigations.
                    if (ClickUtil2.isFastClick()) {
                        return;
                    }
                    // Entries without a cover image have no post to open, so tapping them does
                    // nothing.
                    if (TextUtils.isEmpty(comments.getDynamicCover())) {
                        return;
                    }
                    // Fetches the post by the cached current uid and the entry's dynamic id, then
                    // handles the result on the main thread.
                    new ApiMigrater(this)
                    .retain(ApiFactory.create(ApiServiceSY.class)
                            .getDynamicInfo(UserInfoCache.getUid(), comments.getDynamicId())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                ApiMigrater.throwIfError(response);
                                if (response.data != null){
                                    // Opens the post only when the response carries a positive
                                    // uid. A zero or negative uid gets the same toast as a missing
                                    // body.
                                    if (response.data.getUid()>0){

                                        // Passes the whole fetched post as a JSON string together
                                        // with fixed type and position ints, and opens it with a
                                        // scale-up animation.
                                        ARouter.getInstance()
                                                .build("/userpage/user/checkuserbg")
                                                .withInt("bg_type", 1)
                                                .withInt("bg_position", 0)
                                                .withString("dynamic_bean", JsonUtils.toJson(response.data))
                                                .withTransition(R.anim.module_friend1v1_popup_scale_small_to_big, 0)
                                                .navigation();
                                    }else{
                                        ToastUtils.showNormal("获取当前动态异常了，请稍后重试！");
                                    }
                                }else{
                                    ToastUtils.showNormal("获取当前动态异常了，请稍后重试！");
                                }
                            }, e -> ToastUtils.showNormal("获取当前动态异常，请稍后重试！")));
                }
            }
        }

        /**
         * Puts the loading overlay back over the list. loadPage calls it before every request,
         * including next-page loads.
         */
        public void showLoading(){
        stateView.show(0);
    }

    }
