/*
 * RecyclerView adapter for user search results that binds, per row, avatar, live badge, follow
 * state, name, room number, description or skill line, gender and level icons, and follower count,
 * with an optional footer view placed after the data. Tapping the avatar frame or text block logs
 * track event 619 and routes to a live room or user page; tapping the follow button first checks
 * block status, then calls follow and updates the row. footerView drives getItemCount,
 * getItemViewType, holder creation and the holder constructor together, so those four must stay in
 * step.
 */
package com.cydezo.module.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.core.bean.StateEvent;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.LevelSpan;
import com.cydezo.biz.strategy.BagApi;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.swipeLayout.PullRefreshAdapter;
import com.cydezo.module.search.R;
import com.cydezo.module.search.model.SearchResultUser;
import com.cydezo.module.search.ui.activity.SearchActivity2;
import com.sh.sc.session.model.bean.IsBlockData;

import app.user.cache.UserInfoCache;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

import la.shanggou.live.models.User;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.BaseViewModel;

public class UserListRecyclerAdapter extends PullRefreshAdapter<SearchResultUser> {

    /**
     * View type codes produced by getItemViewType and checked in both onCreateItemViewHolder and
     * onBindItemViewHolder.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    //底部FootView
    private View footerView;
    /**
     * listType is only compared with SKILL_TYPE; any other value, including USER_TYPE or null,
     * gives the plain description layout.
     */
    public static final String SKILL_TYPE = "skill";
    public static final String USER_TYPE = "user";
    private String listType;
    /**
     * Used for image and level spans, and in followUser it is cast to SearchActivity2, so
     * following only works when the adapter was built with that activity.
     */
    private Context context;

    public UserListRecyclerAdapter(List<SearchResultUser> list, Context context, String type) {
        super(list);
        this.listType = type;
        this.context = context;
    }


    public View getFooterView() {
        return footerView;
    }

    //返回最多显示item的数量
    @Override
    public int getItemCount() {
        // With a footer the count gains one slot after the data; for example 5 users plus a footer
        // give 6 positions, the footer at position 5.
        return null == footerView ? getList().size() : getList().size()+1;
    }

    //一个RecyclerView不止一种Item,将 ITEM 与 FOOTER 的displayType 变成由是否有 FootView 来决定
    @Override
    public int getItemViewType(int position) {
        if (null == footerView) {
            return TYPE_ITEM;
        }
        // Only the final position is the footer; every data row stays TYPE_ITEM.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            int itemType = getItemViewType(position);
            // The instanceof and type checks also skip the footer holder, whose view fields were
            // never looked up and are null.
            if (itemType == TYPE_ITEM && holder instanceof UserViewHolder) {
                // Position indexes the list directly because the footer always sits after all data
                // rows.
                SearchResultUser user = getList().get(position);
                UserViewHolder userViewHolder = (UserViewHolder) holder;

                ImageLoader3.load(user.getAvatar(), R.drawable.img_default_avatar, userViewHolder.anchorAvatar);
                // Live and live-enabled shows the badge; live but disabled removes it from layout
                // (GONE); not live hides it but keeps its space (INVISIBLE).
                if (user.isPlay_status()) {
                    if (StrategyConfig.getInstance().liveEnabled) {
                        userViewHolder.liveStatus.setVisibility(View.VISIBLE);
                    } else {
                        userViewHolder.liveStatus.setVisibility(View.GONE);

                    }
                } else {
                    userViewHolder.liveStatus.setVisibility(View.INVISIBLE);
                }

                // is_follow 0 shows the follow button, any other value shows the followed label;
                // both views are set every time because holders are recycled.
                if (user.getIs_follow() == 0) {
                    userViewHolder.unfollowButton.setVisibility(View.VISIBLE);
                    userViewHolder.followedView.setVisibility(View.GONE);
                } else {
                    userViewHolder.unfollowButton.setVisibility(View.GONE);
                    userViewHolder.followedView.setVisibility(View.VISIBLE);
                }

                // Empty fields are cleared explicitly so a recycled row never keeps the previous
                // user's text.
                if (!TextUtils.isEmpty(user.getNick())) {
                    userViewHolder.nameView.setText(user.getNick());
                } else {
                    userViewHolder.nameView.setText("");
                }

                if (!TextUtils.isEmpty(user.getNo())) {
                    userViewHolder.roomView.setText(user.getNo());
                } else {
                    userViewHolder.roomView.setText("");
                }

                // Text from getDes is shown only when the slug is non-empty; otherwise the line is
                // blanked.
                if (!TextUtils.isEmpty(user.getSlug())) {
                    userViewHolder.slugView.setText(user.getDes());
                } else {
                    userViewHolder.slugView.setText("");
                }

                // Skill lists hide the description line and show a skill line built from skill
                // name, price divided by 10, the currency text and the unit.
                if (SKILL_TYPE.equals(listType)) {
                    userViewHolder.slugView.setVisibility(View.GONE);
                    userViewHolder.skillContainer.setVisibility(View.VISIBLE);
                    userViewHolder.skillDesView.setText(user.getSkill_name() + " " + user.getSkill_price() / 10L + "元/" + user.getUnit());
                } else {
                    userViewHolder.slugView.setVisibility(View.VISIBLE);
                    userViewHolder.skillContainer.setVisibility(View.GONE);
                }

                Spannable.Builder builder = new Spannable.Builder(context);
                // A gender of 0 or more adds its drawable then a space; a negative gender adds
                // only the space.
                if (user.getGender() >= 0) {
                    builder.appendDrawable(User.getGenderDrawableBy(context, user.getGender()))
                            .appendText(" ");
                } else {
                    builder.appendText(" ");
                }

                // A level of 0 is shown as 1; for example level 0 becomes 1, level 7 stays 7.
                int level = user.getLevel() != 0 ? user.getLevel() : 1;
                // The span gets levelView itself, and the built text replaces the view's content.
                builder.appendSpan(new LevelSpan(context, level, userViewHolder.levelView));
                userViewHolder.levelView.setText(builder.build());

                userViewHolder.personCountView.setText(String.valueOf(user.getFollow()));

                //打开用户页
                userViewHolder.flImage.setOnClickListener(view -> openUserPage(position, user));
                // Both the avatar frame and the text block open the same page, using the position
                // captured when this row was bound.
                userViewHolder.textContainer.setOnClickListener(view -> openUserPage(position, user));

                //点击关注用户
                userViewHolder.unfollowButton.setOnClickListener(view -> followUser(position, user, userViewHolder));
            }

        } catch (Exception e) {
            // Any exception while binding is only printed, leaving the row partly filled rather
            // than crashing the list.
            e.printStackTrace();
        }
    }

    public void setFooterView(View v) {
        // Setting the field first makes getItemCount include the footer, so the insert notice
        // targets the new last slot, e.g. index 5 with 5 users.
        footerView = v;
        notifyItemInserted(getItemCount() - 1);
    }

    public void refreshItem(SearchResultUser user) {
        for (int i = 0; i < getList().size(); i++) {
            // Every matching element is notified, so duplicates each get rebound; matching relies
            // on SearchResultUser.equals.
            if (getList().get(i).equals(user)) {
                notifyItemChanged(i);
            }
        }
    }

    @NonNull
    @Override
    public UserViewHolder onCreateItemViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The footer type wraps the existing footerView instead of inflating, which is how the
        // holder constructor recognises it by identity.
        if (footerView != null && viewType == TYPE_FOOTER) {
            return new UserViewHolder(footerView);
        }
        View parent = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_item_anchor_adapter, viewGroup, false);
        return new UserViewHolder(parent);
    }

    //关注用户
    private void followUser(int position, @NonNull SearchResultUser user, UserViewHolder userViewHolder) {
        // Only an unfollowed user proceeds; when is_follow is non-zero the click does nothing.
        if (user.getIs_follow() == 0) {
            // Logged-out users are sent to the login route and no request is made.
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/phone/on").navigation();
                return;
            }
            // The block-check subscription is handed to apiMigrater.retain, which is given this
            // adapter.
            ApiMigrater apiMigrater = new ApiMigrater(this);
            //先检查是否被拉黑
            apiMigrater.retain(
                    ApiFactory.create(BagApi.class)
                            .isblock(user.getUid() + "")
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<GeneralResponse<IsBlockData>>() {
                                           @Override
                                           public void accept(GeneralResponse<IsBlockData> isBlockDataGeneralResponse) throws Exception {
                                               try {
                                                   IsBlockData isBlockData = isBlockDataGeneralResponse.getData();
                                                   // isBlock 0 goes on to follow; 1 toasts that the
                                                   // other user is in your blacklist, 2 that you are in
                                                   // theirs, 3 that both blocked each other; any other
                                                   // value does nothing.
                                                   switch (isBlockData.isBlock) {
                                                       case 0:
                                                           // BaseViewModel.get needs context cast to
                                                           // SearchActivity2; if it is another type the cast
                                                           // throws and the catch below only prints it.
                                                           ApiFactory.create(BagApi.class)
                                                                   .follow(user.getUid())
                                                                   .observeOn(AndroidSchedulers.mainThread())
                                                                   .subscribe(new ApiCallback<GeneralResponse<Object>>(BaseViewModel.get((SearchActivity2) context)) {
                                                                       @Override
                                                                       public void onFail(Throwable throwable) {
                                                                           ErrorHandler.showError(throwable);
                                                                       }

                                                                       @Override
                                                                       public void onSuccess(@NonNull GeneralResponse<Object> objectGeneralResponse) {
                                                                           // After a success toast, a StateEvent(true, uid)
                                                                           // goes out on the default EventBus for other
                                                                           // subscribers, then this holder's buttons are
                                                                           // swapped directly.
                                                                           ToastUtils.showNormal("关注成功");
                                                                           //通知订阅取消按钮状态
                                                                           EventBus.getDefault().post(new StateEvent(true, user.getUid()));
                                                                           userViewHolder.unfollowButton.setVisibility(View.GONE);
                                                                           userViewHolder.followedView.setVisibility(View.VISIBLE);
                                                                       }
                                                                   });
                                                           break;
                                                       case 1:
                                                           ToastUtils.showNormal("对方在您的黑名单中，无法关注");
                                                           break;
                                                       case 2:
                                                           ToastUtils.showNormal("您在对方的黑名单中，无法关注");
                                                           break;
                                                       case 3:
                                                           ToastUtils.showNormal("互相拉黑，无法关注");
                                                           break;
                                                   }
                                               } catch (Exception e) {
                                                   // A null data payload or failed cast lands here and
                                                   // is only printed, so the user sees nothing.
                                                   e.printStackTrace();
                                               }
                                           }
                                       },
                            throwable -> throwable.printStackTrace())
            );

        }
    }

    //查看用户详情
    private void openUserPage(int position, @NonNull SearchResultUser user) {
        // The tap is logged first as event 619; its UserTrackEvent fills listindex and evtname
        // through access$3900.
        DogCat.getInstance().trackById(619, new UserTrackEvent(position, user));
        // Only a live user with live enabled goes to the transit route, with the uid as roomId
        // string; every other case opens the user page with the uid and isShowing false.
        if (user.isPlay_status()) {
            if (StrategyConfig.getInstance().liveEnabled) {
                ARouter.getInstance().build("/awesome/transit")
                        .withString("roomId", user.getUid() + "").navigation();
            } else {
                ARouter.getInstance().build("/userpage/user/page")
                        .withInt("UserPageActivity:uid", user.getUid())
                        .withBoolean("UserPageActivity:isShowing", false)
                        .navigation();
            }
        } else {
            ARouter.getInstance().build("/userpage/user/page")
                    .withInt("UserPageActivity:uid", user.getUid())
                    .withBoolean("UserPageActivity:isShowing", false)
                    .navigation();
        }
    }

    static LogEventModel access$3900(int position, SearchResultUser user, LogEventModel model) {
        // Example: position 2 and uid 1024 give listindex "2" and evtname "1024"; the same model
        // object is returned.
        model.listindex = String.valueOf(position);
        model.evtname = String.valueOf(user.getUid());
        return model;
    }


    /**
     * Inner class so it can compare against footerView; for the footer it returns before any
     * lookup, leaving every view field null.
     */
    class UserViewHolder extends RecyclerView.ViewHolder {

        FrameLayout flImage;
        RelativeLayout anchorLayout;
        ImageView anchorAvatar;        //图像
        ImageButton stateButton;       //直播状态
        TextView nameView;
        TextView roomView; //房间号
        TextView personCountView; //粉丝人数
        TextView levelView;
        ImageView liveStatus;
        ImageView unfollowButton;
        TextView followedView;
        TextView slugView;
        LinearLayout textContainer;
        TextView skillDesView;
        LinearLayout skillContainer;

        UserViewHolder(@NonNull View itemView) {
            super(itemView);
            if (itemView == footerView) {
                return;
            }
            flImage = itemView.findViewById(R.id.fl_image);
            anchorLayout = itemView.findViewById(R.id.rl_anchor);
            anchorAvatar = itemView.findViewById(R.id.iv_anchor_avter);
            stateButton = itemView.findViewById(R.id.ib_state);
            nameView = itemView.findViewById(R.id.tv_anchor_name);
            roomView = itemView.findViewById(R.id.tv_anchor_room);
            personCountView = itemView.findViewById(R.id.tv_anchor_person);
            levelView = itemView.findViewById(R.id.search_level);
            liveStatus = itemView.findViewById(R.id.live_status);
            unfollowButton = itemView.findViewById(R.id.iv_btn_unfollow);
            followedView = itemView.findViewById(R.id.tv_anchor_follow);
            slugView = itemView.findViewById(R.id.tv_anchor_slug);
            textContainer = itemView.findViewById(R.id.ll_txt_context);
            skillDesView = itemView.findViewById(R.id.tv_skill_des);
            skillContainer = itemView.findViewById(R.id.ll_skill_des);
        }
    }
}
