/*
 * Reads the post id, user id and source from its arguments and loads the first page of comments
 * with getCommentsList. The comments fill a list, or an empty notice shows when there are none.
 * The input row and the emoji button open CommentsKeyboardDialogFragment as a child, in text or
 * emoji mode. The fragment is on EventBus from initializeView to onDestroyView.
 */
package com.sh.sc.friend.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.strategy.model.StringHolder;
import com.sh.sc.friend.R;
import com.sh.sc.friend.api.ApiServiceQM;
import com.sh.sc.friend.model.DynamicCommentsBean;
import com.sh.sc.friend.ui.adapter.CommentsListAdapter;
import com.sh.sc.friend.ui.common.BaseDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;

/**
 * The comments of a post in a bottom sheet. Writing one opens CommentsKeyboardDialogFragment; when
 * it reports a new comment (StringHolder with the same source), the list is loaded again.
 */
public class SkillCommentsDialogFragment extends BaseDialogFragment {
    /**
     * These keys are shared by newInstance and initializeView.
     */
    private static final String ARG_DYNAMIC_ID = "_dynamicId";
    private static final String ARG_USER_ID = "_userId";
    private static final String ARG_SOURCE = "params_souce";

    private int dynamicId;
    private int userId;
    private String source;
    /**
     * One list owned by the fragment and handed to the adapter. loadComments clears and refills it
     * in place, and notifyDataSetChanged then shows the new rows.
     */
    private final List<DynamicCommentsBean.CommentsBean> comments = new ArrayList<>();
    private CommentsListAdapter adapter;
    private TextView emptyView;

    public static SkillCommentsDialogFragment newInstance(int dynamicId, int userId, String source) {
        SkillCommentsDialogFragment fragment = new SkillCommentsDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_DYNAMIC_ID, dynamicId);
        args.putInt(ARG_USER_ID, userId);
        args.putString(ARG_SOURCE, source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_friend1v1_dialog_skill_comments;
    }

    @Override
    protected void initializeView(View view) {
        Bundle args = getArguments();
        // Without arguments, the ids stay 0 and source stays null, and a null source never matches
        // a StringHolder.
        if (args != null) {
            dynamicId = args.getInt(ARG_DYNAMIC_ID);
            userId = args.getInt(ARG_USER_ID);
            // Falls back to an empty string when the key is missing.
            source = args.getString(ARG_SOURCE, "");
        }
        view.findViewById(R.id.iv_comments_close).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.tv_comment_input).setOnClickListener(v -> openKeyboard(false));
        view.findViewById(R.id.iv_emoji).setOnClickListener(v -> openKeyboard(true));
        emptyView = view.findViewById(R.id.tv_empty);
        RecyclerView listView = view.findViewById(R.id.rv_comments_list);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CommentsListAdapter(comments, getContext(), CommentsListAdapter.USER_TYPE);
        listView.setAdapter(adapter);
        // Registration happens before the first load, so a comment added meanwhile still triggers
        // a reload.
        EventBus.getDefault().register(this);
        loadComments();
    }

    @Override
    public void onStart() {
        super.onStart();
        // When getDialog returns null, no window exists and the layout is left alone.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // A full-width sheet at the bottom, two thirds of the screen high. For example, a 2400
            // px tall screen gives 1600 px.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels * 2 / 3);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering comes before super, so no event reaches a list whose view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void openKeyboard(boolean emoji) {
        // Using the child fragment manager ties the keyboard to this sheet.
        CommentsKeyboardDialogFragment.newInstance(dynamicId, userId, source, emoji)
                .show(getChildFragmentManager(), "commentsKeyboard");
    }

    private void loadComments() {
        // Only page 1 is requested, and each reload replaces the rows instead of appending.
        ApiFactory.create(ApiServiceQM.class).getCommentsList(dynamicId, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<DynamicCommentsBean>>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<DynamicCommentsBean> response) {
                        // Clearing first makes a reload replace the rows. Null data or a null list
                        // leaves the list empty.
                        comments.clear();
                        if (response.data != null && response.data.getList() != null) {
                            comments.addAll(response.data.getList());
                        }
                        adapter.notifyDataSetChanged();
                        // The empty notice shows exactly when the list has no comments.
                        emptyView.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentAdded(StringHolder holder) {
        // equals returns false for a null holder.text, so only a matching source reloads.
        if (source != null && source.equals(holder.text)) {
            loadComments();
        }
    }
}
