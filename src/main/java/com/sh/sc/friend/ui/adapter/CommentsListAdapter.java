/*
 * Shows a list of comments in a RecyclerView, with an optional footer view appended as one extra
 * last row. Each bound row loads the avatar, name, owner badge, content and date. Tapping the
 * avatar opens another user's page. Tapping the middle area lets a logged-in user, on their own
 * comment, open a one-action dialog whose choice sends the delete request. The comment and
 * position picked in showMoreEdit are kept in fields so the dialog listener and the request
 * callback can read them later. A successful delete is announced on EventBus as an IntTriple, and
 * notifyItemChange removes a row by position.
 */
package com.sh.sc.friend.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.strategy.model.IntTriple;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.ClickUtil2;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.swipeLayout.PullRefreshAdapter;
import com.sh.sc.friend.R;
import com.sh.sc.friend.api.ApiServiceQM;
import com.sh.sc.friend.model.DynamicCommentsBean;
import com.skyline.widget.dialog.ActionDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.model.GeneralResponse;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.user.cache.UserInfoCache;

public class CommentsListAdapter extends PullRefreshAdapter {

    public static final String USER_TYPE = "user";
    public static final String SKILL_TYPE = "skill";
    /**
     * View types returned by getItemViewType; FOOT_TYPE is used only for the last position, and
     * only while a footer is set.
     */
    private static final int NORMAL_TYPE = 1;
    private static final int FOOT_TYPE = 2;

    /**
     * Optional extra last row; while it is non-null, getItemCount reports one more than the list
     * size.
     */
    private View footerView;

    private Context context;
    private String showtype; // skill user
    /**
     * Comment and bind-time position chosen by the last showMoreEdit call; read later by delete()
     * and by its success callback.
     */
    private DynamicCommentsBean.CommentsBean mItemCommentsInfo;
    private int mPosition;

    public CommentsListAdapter(List<DynamicCommentsBean.CommentsBean> list, Context mContext, String showtype) {
        super(list);
        this.showtype = showtype;
        this.context = mContext;
    }

    /**
     * 删除一条评论
     */
    private void delete() {

        // Nothing is sent until showMoreEdit has stored a comment.
        if (mItemCommentsInfo != null) {
            // The response is observed on the main thread because both callbacks show a toast.
            ApiFactory.create(ApiServiceQM.class).delComments(mItemCommentsInfo.getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback<GeneralResponse>() {
                        @Override
                        public void onFail(Throwable e) {
                            super.onFail(e);
                            ToastUtils.showNormal(e.getMessage());
                        }

                        @Override
                        public void onSuccess(@NonNull GeneralResponse generalResponse) {
                            ToastUtils.showNormal("删除成功！");
                            // Posts the dynamic id, the list position stored when the dialog
                            // opened, and the comment id, so a receiver can match the post, the
                            // row and the comment.
                            EventBus.getDefault().post(new IntTriple(mItemCommentsInfo.getDynamicId(), // 动态id
                                    mPosition, // 评论条目位置
                                    mItemCommentsInfo.getId())); // 评论id
                        }
                    });
        }
    }

    private void showMoreEdit(DynamicCommentsBean.CommentsBean dynamicUser, Context context, int position) {
        // Guests are sent to the login route and nothing is stored.
        if (!UserInfoCache.isLoggedIn()) {
            RoutePaths.navigate("/login/phone/on");
            return;
        }

        // Stored before the ownership check, so these fields change even when no dialog is shown.
        mItemCommentsInfo = dynamicUser;
        mPosition = position;
        // 只有自己发的评论才可以删除
        if (UserInfoCache.getUid() == (dynamicUser.getUid())) {

            ActionDialog actionDialog = new ActionDialog(context);
            // This is the only action, at index 0, which MeActionListener maps to delete().
            actionDialog.addAction("删除评论");
            actionDialog.setEventListener(new MeActionListener());
            actionDialog.show();
        }
    }

    /**
     * 删除
     */
    class MeActionListener implements ActionDialog.OnEventListener {
        @Override
        public void onActionItemClick(ActionDialog actionDialog, ActionDialog.ActionItem item, int position) {
            // Index 0 is the single 删除评论 action; any other index does nothing.
            switch (position) {
                case 0:// 删除
                    delete();
                    break;
            }
        }

        @Override
        public void onCancelItemClick(ActionDialog mActionDialog) {
        }
    }

    public View getFooterView() {
        return footerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        // getItemCount already counts the new footer, so getItemCount() - 1 is its index: with 5
        // comments the count becomes 6 and the insert is announced at 5.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return footerView == null ? getList().size() : getList().size() + 1;
    }

    @Override
    @NonNull
    public CommentsListHolder onCreateItemViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The shared footer view is wrapped in a holder; the holder constructor skips its view
        // lookups for it.
        if (footerView != null && viewType == FOOT_TYPE) {
            return new CommentsListHolder(footerView);
        }
        // Inflated against the parent with attachToRoot false, so the RecyclerView attaches the
        // view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.module_friend1v1_item_coments, viewGroup, false);
        return new CommentsListHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any exception during binding is printed and swallowed, which can leave the row partly
        // bound.
        try {
            // Footer rows need no binding; the footer sits at the last position, so every
            // NORMAL_TYPE position is below the list size.
            if (getItemViewType(position) == NORMAL_TYPE) {
                if (holder instanceof CommentsListHolder) {
                    final DynamicCommentsBean.CommentsBean commentsBean = (DynamicCommentsBean.CommentsBean) getList().get(position);
                    CommentsListHolder commentsListHolder = (CommentsListHolder) holder;
                    if (commentsBean != null) {

                        ImageLoader3.loadImage(commentsBean.getPortrait(), R.drawable.img_default_avatar, commentsListHolder.avatar);
                        commentsListHolder.avatar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Rapid repeat taps are ignored, and tapping your own avatar does
                                // nothing.
                                if (ClickUtil2.isFastClick(1000)) return;
                                if (commentsBean.getUid() != UserInfoCache.getUid()) {
                                    ARouter.getInstance().build("/userpage/user/page")
                                            .withInt("UserPageActivity:uid", commentsBean.getUid())
                                            .navigation();
                                }
                            }
                        });

                        commentsListHolder.name.setText(commentsBean.getNickname());
                        // 是否是该贴主播本人
                        if (commentsBean.isOwner()) {
                            commentsListHolder.live_status.setVisibility(View.VISIBLE);
                        } else {
                            commentsListHolder.live_status.setVisibility(View.GONE);
                        }
                        // 短于 15 字的话将单行布局显示
                        if (!TextUtils.isEmpty(commentsBean.getContent()) && commentsBean.getContent().length() < 15) {
                            commentsListHolder.like_single_datetext.setVisibility(View.VISIBLE);
                            commentsListHolder.like_single_datetext.setText(commentsBean.getDateText());
                            commentsListHolder.like_datetext.setVisibility(View.GONE);
                        } else {
                            commentsListHolder.like_datetext.setVisibility(View.VISIBLE);
                            commentsListHolder.like_datetext.setText(commentsBean.getDateText());
                            commentsListHolder.like_single_datetext.setVisibility(View.GONE);
                        }
                        commentsListHolder.content.setText(commentsBean.getContent());
                        commentsListHolder.rl_like_mid.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (ClickUtil2.isFastClick()) return;
                                // position is the value captured at bind time; it matches the row
                                // only while later rows are re-bound after removals, as
                                // notifyItemChange does.
                                showMoreEdit(commentsBean, context, position);
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (footerView == null) {
            return NORMAL_TYPE;
        }
        if (position == getItemCount() - 1) {
            return FOOT_TYPE;
        }
        return NORMAL_TYPE;
    }

    class CommentsListHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        TextView name;
        TextView content;
        TextView live_status;
        TextView like_datetext;
        TextView like_single_datetext;
        RelativeLayout rl_like_mid;

        CommentsListHolder(@NonNull View itemView) {
            super(itemView);
            // Footer holders keep every view field null; onBindItemViewHolder never reads them
            // because the footer is not NORMAL_TYPE.
            if (itemView == footerView) {
                return;
            }
            avatar = itemView.findViewById(R.id.avatar);
            rl_like_mid = itemView.findViewById(R.id.rl_like_mid);
            name = itemView.findViewById(R.id.name);
            live_status = itemView.findViewById(R.id.live_status);
            content = itemView.findViewById(R.id.content);
            like_single_datetext = itemView.findViewById(R.id.like_single_datetext);
            like_datetext = itemView.findViewById(R.id.like_datetext);
        }
    }


    public void notifyItemChange(int position) {
        // Out-of-range positions are ignored.
        if (getList().size() >position) {
            // remove(Object) takes out the first element equal to the one at position.
            getList().remove(getList().get(position));
            notifyItemRemoved(position);
            // Re-binds the rows after the removal point so their click listeners capture the
            // shifted positions.
            notifyItemRangeChanged(position,getList().size());
        }
    }
}
