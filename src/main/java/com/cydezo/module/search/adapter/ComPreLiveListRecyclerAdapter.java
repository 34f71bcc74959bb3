/*
 * Binds a flat list of search results into a RecyclerView. Section titles and entries are rows in
 * the same list, told apart by the string item_type. getItemViewType turns that string into one of
 * six int types. onCreateViewHolder maps those types onto three layouts, and onBindViewHolder
 * fills each row according to its holder class. Clicks go through ARouter routes to a user page, a
 * live room or login. Title "more" clicks post a SearchSkipEvent, which SearchActivity2 subscribes
 * to. A successful follow posts a StateEvent, which the anchor fragments subscribe to. The follow
 * request takes its view model from the context cast to SearchActivity2.
 */
package com.cydezo.module.search.adapter;

import com.alibaba.android.arouter.launcher.ARouter;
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
import com.cydezo.module.search.R;
import com.cydezo.module.search.model.SearchResultUser;
import com.cydezo.module.search.model.event.SearchSkipEvent;
import com.cydezo.module.search.ui.activity.SearchActivity2;
import com.sh.sc.session.model.bean.IsBlockData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

import la.shanggou.live.models.User;

import app.user.cache.UserInfoCache;
import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.BaseViewModel;

// 搜索结果adapter
public class ComPreLiveListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The three title types share one layout, and USER and SKILL share another. Each constant must
     * stay distinct for the switch in onCreateViewHolder.
     */
    private static final int TYPE_USER_TITLE = 0;
    private static final int TYPE_USER = 1;
    private static final int TYPE_SKILL_TITLE = 2;
    private static final int TYPE_SKILL = 3;
    private static final int TYPE_CHATROOM_TITLE = 4;
    private static final int TYPE_CHATROOM = 5;

    /**
     * Stored as passed, not copied. Changes made to it elsewhere need the matching notify calls
     * before the RecyclerView sees them.
     */
    private List<SearchResultUser> users;
    /**
     * Can be null when the adapter is built. onCreateViewHolder then takes it from the parent
     * view.
     */
    private Context context;
    /**
     * Created on the first onCreateViewHolder call, from whichever context is set by then.
     */
    private LayoutInflater inflater;
    private long itemIdBase = 0;
    private View headerView;
    private View footerView;


    public ComPreLiveListRecyclerAdapter(Context context, List<SearchResultUser> users) {
        this.users = users;
        this.context = context;

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so none of the methods that index into users are called.
        return users == null ? 0 : users.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each check calls constant.equals(value), so a null item_type cannot throw. It falls
        // through to the TYPE_USER default, as any unknown string does. For example, "SKILL_TYPE"
        // gives 3.
        if (ItemTypes.USER_TITLE.equals(users.get(position).getItem_type())) {
            return TYPE_USER_TITLE;
        }
        if (ItemTypes.USER.equals(users.get(position).getItem_type())) {
            return TYPE_USER;
        }
        if (ItemTypes.SKILL_TITLE.equals(users.get(position).getItem_type())) {
            return TYPE_SKILL_TITLE;
        }
        if (ItemTypes.SKILL.equals(users.get(position).getItem_type())) {
            return TYPE_SKILL;
        }
        if (ItemTypes.CHATROOM_TITLE.equals(users.get(position).getItem_type())) {
            return TYPE_CHATROOM_TITLE;
        }
        if (ItemTypes.CHATROOM.equals(users.get(position).getItem_type())) {
            return TYPE_CHATROOM;
        }

        return TYPE_USER;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Rows are told apart by holder class, not by view type. The captured position is passed
        // to the click handlers and to tracking.
        final SearchResultUser user = users.get(position);
        if (holder instanceof TitleViewHolder) {
            // User titles post SearchSkipEvent("search_anchor_more") when "more" is tapped.
            // Chatroom titles hide the "more" container. All other titles, the skill title in
            // practice, post "search_live_more".
            if (ItemTypes.USER_TITLE.equals(user.getItem_type())) {
                ((TitleViewHolder) holder).titleText.setText("相关用户");
                ((TitleViewHolder) holder).moreContainer.setOnClickListener(v -> org.greenrobot.eventbus.EventBus.getDefault().post(new SearchSkipEvent("search_anchor_more")));
            } else if (ItemTypes.CHATROOM_TITLE.equals(user.getItem_type())) {
                ((TitleViewHolder) holder).titleText.setText("房间");
                ((TitleViewHolder) holder).moreContainer.setVisibility(View.GONE);
            } else {
                ((TitleViewHolder) holder).titleText.setText("相关技能");
                ((TitleViewHolder) holder).moreContainer.setOnClickListener(v ->  org.greenrobot.eventbus.EventBus.getDefault().post(new SearchSkipEvent("search_live_more")));
            }
        }
        if (holder instanceof SkillViewHolder) {
            // Both user and skill rows use SkillViewHolder. isSkill only decides whether the
            // description line or the skill price line is shown.
            final boolean isSkill = ItemTypes.SKILL.equals(user.getItem_type());
            final SkillViewHolder skillViewHolder = (SkillViewHolder)holder;
            ImageLoader3.loadImage(user.getAvatar(), R.drawable.img_default_avatar, skillViewHolder.avatarView);
            // A playing user shows the live badge only when live is enabled in StrategyConfig, and
            // otherwise the badge is GONE. A user who isn't playing gets INVISIBLE, which keeps
            // the badge's space.
            if (user.isPlay_status()) {
                if (StrategyConfig.getInstance().liveEnabled) {
                    skillViewHolder.liveStatusView.setVisibility(View.VISIBLE);
                } else {
                    skillViewHolder.liveStatusView.setVisibility(View.GONE);
                }
            } else {
                skillViewHolder.liveStatusView.setVisibility(View.INVISIBLE);
            }
            // Only an is_follow of 0 shows the follow button. Any other value shows the followed
            // text instead.
            if (user.getIs_follow() == 0) {
                skillViewHolder.unfollowButton.setVisibility(View.VISIBLE);
                skillViewHolder.followText.setVisibility(View.GONE);
            } else {
                skillViewHolder.unfollowButton.setVisibility(View.GONE);
                skillViewHolder.followText.setVisibility(View.VISIBLE);
            }
            // Empty or null values set "" explicitly, so a recycled holder does not keep the text
            // of an earlier row.
            if (!TextUtils.isEmpty(user.getNick())) {
                skillViewHolder.nameText.setText(user.getNick());
            } else {
                skillViewHolder.nameText.setText("");
            }

            if (!TextUtils.isEmpty(user.getNo())) {
                skillViewHolder.roomText.setText(user.getNo());
            } else {
                skillViewHolder.roomText.setText("");
            }


            if (!TextUtils.isEmpty(user.getDes())) {
                skillViewHolder.slugText.setText(user.getDes());
            } else {
                skillViewHolder.slugText.setText("");
            }
            // The price is divided by 10 before display. For example, name "A", price 200 and unit
            // "h" give "A 20元/h".
            if (isSkill) {
                skillViewHolder.slugText.setVisibility(View.GONE);
                skillViewHolder.skillDesContainer.setVisibility(View.VISIBLE);
                skillViewHolder.skillDesText.setText(user.getSkill_name() + " " + user.getSkill_price() / 10L + "元/" + user.getUnit());
            } else {
                skillViewHolder.slugText.setVisibility(View.VISIBLE);
                skillViewHolder.skillDesContainer.setVisibility(View.GONE);
            }
            Spannable.Builder builder = new Spannable.Builder(context);
            // A gender of zero or more puts its drawable before a space. A negative gender leaves
            // just the space.
            if (user.getGender() >= 0) {
                builder.append(User.getGenderDrawableBy(context, user.getGender())).append(" ");
            } else {
                builder.append(" ");
            }

            int level;
            // A level of 0 is shown as 1. Any other value, negative ones included, is passed to
            // LevelSpan unchanged.
            if (user.getLevel() == 0) {
                level = 1;
            } else {
                level = user.getLevel();
            }

            builder.append(new LevelSpan(context
                    , level
                    , skillViewHolder.levelText));
            skillViewHolder.levelText.setText(builder.build());
            skillViewHolder.personText.setText(String.valueOf(user.getFollow()));

            // The avatar and the text block both open the user page. The follow button gets this
            // holder so followAnchor can swap the button for the followed text after a successful
            // follow.
            skillViewHolder.imageFrame.setOnClickListener(v -> openUserPage(position, user));
            skillViewHolder.textContainer.setOnClickListener(v -> openUserPage(position, user));
            skillViewHolder.unfollowButton.setOnClickListener(v -> {
                followAnchor(position, user, skillViewHolder);
            });
        }
        if (holder instanceof ChatRoomViewHolder) {
            ChatRoomViewHolder chatRoomViewHolder = (ChatRoomViewHolder)holder;
            // The cover is drawn with rounded corners of radius 20. The name uses the chat title
            // and falls back to the nick when the title is empty.
            ImageLoader3.loadRoundImage(context, user.getChat_cover(), R.drawable.live_img_default_round, chatRoomViewHolder.avatarView, 20);
            if (!TextUtils.isEmpty(user.getChat_title())) {
                chatRoomViewHolder.nameText.setText(user.getChat_title());
            } else {
                chatRoomViewHolder.nameText.setText(user.getNick());
            }

            // All three tappable parts of a chatroom row open the same room.
            chatRoomViewHolder.imageFrame.setOnClickListener(v -> openAnchorRoom(position, user));
            chatRoomViewHolder.textContainer.setOnClickListener(v -> openAnchorRoom(position, user));
            chatRoomViewHolder.unfollowButton.setOnClickListener(v -> openAnchorRoom(position, user));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Fills the context and inflater lazily, so a null context from the constructor is
        // replaced by the parent's.
        if(context == null){
            context = parent.getContext();
        }
        if(inflater == null){
            inflater = LayoutInflater.from( context );
        }
        switch(viewType) {
            case TYPE_USER_TITLE:
            case TYPE_SKILL_TITLE:
            case TYPE_CHATROOM_TITLE: {
                View itemView = inflater.inflate(R.layout.search_item_search_title, parent, false);
                return new TitleViewHolder(itemView);
            }
            case TYPE_SKILL:
            case TYPE_USER: {
                View itemView = inflater.inflate(R.layout.search_item_anchor_adapter, parent, false);
                return new SkillViewHolder(itemView);
            }
            case TYPE_CHATROOM: {
                View itemView = inflater.inflate(R.layout.search_item_chatroom_adapter, parent, false);
                return new ChatRoomViewHolder(itemView);
            }
            // Returns null only for a view type outside 0 to 5, which getItemViewType never
            // produces.
            default:
                return null;
        }

    }

    private void openUserPage(int pos, @NonNull SearchResultUser user) {
        // The tracking event records the list position and the uid before navigating.
        DogCat.getInstance().trackById(619, (LogEventModel model) -> {
            model.listindex = String.valueOf(pos);
            model.evtname = String.valueOf(user.getUid());
            return model;
        });
        // Only a playing user with live enabled goes to the transit route, with the uid as a
        // string roomId. Every other case opens the user page, with the uid as an int and
        // isShowing set to false.
        if (user.isPlay_status()) {
            if (StrategyConfig.getInstance().liveEnabled) {
                ARouter.getInstance().build("/awesome/transit")
                        .withString("roomId", user.getUid() + "")
                        .navigation();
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

    private void followAnchor(int pos, @NonNull final SearchResultUser user, final SkillViewHolder holder) {
        // Does nothing when the user is already followed. Without a login it routes to the login
        // screen and returns before any request is sent.
        if (user.getIs_follow() == 0) {
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/phone/on").navigation();
                return;
            }


                // Asks the server for the block status first. The subscription is handed to
                // ApiMigrater.retain with this adapter, and results are observed on the main
                // thread.
                new ApiMigrater(this).retain(ApiFactory.create(BagApi.class).isblock(user.getUid() + "")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<GeneralResponse<IsBlockData>>() {
                            @Override
                            public void accept(GeneralResponse<IsBlockData> response) throws Exception {
                                try {
                                    // A status of 0 sends the follow request, and 1, 2 and 3 each
                                    // show their own toast. Any other value does nothing.
                                    // Exceptions raised here, such as from null response data, are
                                    // caught and printed, so the user sees no message.
                                    switch (response.getData().isBlock) {
                                        case 0:
                                            //不在黑名单
                                            ApiFactory.create(BagApi.class).follow(user.getUid())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new ApiCallback<GeneralResponse<Object>>(BaseViewModel.get((SearchActivity2) context)) {
                                                        @Override
                                                        public void onFail(Throwable throwable) {
                                                            ErrorHandler.showError(throwable);
                                                        }

                                                        @Override
                                                        public void onSuccess(@NonNull GeneralResponse<Object> result) {
                                                            ToastUtils.showNormal("关注成功");
                                                            org.greenrobot.eventbus.EventBus.getDefault().post(new StateEvent(true, user.getUid()));
                                                            holder.unfollowButton.setVisibility(View.GONE);
                                                            holder.followText.setVisibility(View.VISIBLE);
                                                        }
                                                    });
                                            break;
                                        case 1:
                                            //我拉黑你无法关注
                                            ToastUtils.showNormal("对方在您的黑名单中，无法关注");
                                            break;
                                        case 2:
                                            // 你拉黑我无法关注
                                            ToastUtils.showNormal("您在对方的黑名单中，无法关注");
                                            break;
                                        case 3:
                                            // 互相拉黑
                                            ToastUtils.showNormal("互相拉黑，无法关注");

                                            break;
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed block-status request is only printed to the log, with
                                // no feedback to the user.
                                throwable.printStackTrace();
                            }
                        }));
        }
    }

    private void openAnchorRoom(int pos, final @NonNull SearchResultUser anchor) {
        // Goes to the transit route with the uid as a string roomId and formType 1.
        ARouter.getInstance().build("/awesome/transit")
                .withString("roomId", anchor.getUid() + "")
                .withInt("formType", 1)
                .navigation();
    }

    /**
     * Holds the anchor-adapter layout views used by both user and skill rows. The skill
     * description views appear only on skill rows.
     */
    private static class SkillViewHolder extends RecyclerView.ViewHolder {
        FrameLayout imageFrame;
        RelativeLayout anchorLayout;
        ImageView avatarView;
        ImageButton stateButton;
        TextView nameText;
        TextView roomText;
        TextView personText;
        TextView levelText;
        ImageView liveStatusView;
        ImageView unfollowButton;
        TextView followText;
        TextView slugText;
        LinearLayout textContainer;
        //  Skill
        TextView skillDesText;
        LinearLayout skillDesContainer;

        SkillViewHolder(@NonNull View itemView) {
            super(itemView);
            imageFrame = itemView.findViewById(R.id.fl_image);
            anchorLayout = itemView.findViewById(R.id.rl_anchor);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_anchor_avter);
            stateButton = itemView.findViewById(R.id.ib_state);
            nameText = itemView.findViewById(R.id.tv_anchor_name);
            roomText = itemView.findViewById(R.id.tv_anchor_room);
            personText = itemView.findViewById(R.id.tv_anchor_person);
            levelText = itemView.findViewById(R.id.search_level);
            liveStatusView = itemView.findViewById(R.id.live_status);
            unfollowButton = itemView.findViewById(R.id.iv_btn_unfollow);
            followText = itemView.findViewById(R.id.tv_anchor_follow);
            slugText = itemView.findViewById(R.id.tv_anchor_slug);
            textContainer = itemView.findViewById(R.id.ll_txt_context);
            skillDesText = itemView.findViewById(R.id.tv_skill_des);
            skillDesContainer = itemView.findViewById(R.id.ll_skill_des);

        }
    }

    /**
     * Holds the chatroom layout views, looked up with the same ids as the anchor layout.
     */
    private static class ChatRoomViewHolder extends RecyclerView.ViewHolder {
        TextView subtitleText;
        TextView countText;
        FrameLayout imageFrame;
        RelativeLayout anchorLayout;
        ImageView avatarView;
        ImageButton stateButton;
        TextView nameText;
        ImageView liveStatusView;
        ImageView unfollowButton;
        TextView slugText;
        LinearLayout textContainer;

        ChatRoomViewHolder(@NonNull View itemView) {
            super(itemView);
            imageFrame = itemView.findViewById(R.id.fl_image);
            anchorLayout = itemView.findViewById(R.id.rl_anchor);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_anchor_avter);
            stateButton = itemView.findViewById(R.id.ib_state);
            nameText = itemView.findViewById(R.id.tv_anchor_name);
            liveStatusView = itemView.findViewById(R.id.live_status);
            unfollowButton = itemView.findViewById(R.id.iv_btn_unfollow);
            slugText = itemView.findViewById(R.id.tv_anchor_slug);
            textContainer = itemView.findViewById(R.id.ll_txt_context);

        }
    }

    private static class AnchorViewHolder extends RecyclerView.ViewHolder {
        FrameLayout imageFrame;
        RelativeLayout anchorLayout;
        ImageView avatarView;
        ImageButton stateButton;
        TextView nameText;
        TextView roomText;
        TextView personText;
        TextView levelText;
        ImageView liveStatusView;
        ImageView unfollowButton;
        TextView followText;
        TextView slugText;
        LinearLayout textContainer;

        AnchorViewHolder(@NonNull View itemView) {
            super(itemView);
            imageFrame = itemView.findViewById(R.id.fl_image);
            anchorLayout = itemView.findViewById(R.id.rl_anchor);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_anchor_avter);
            stateButton = itemView.findViewById(R.id.ib_state);
            nameText = itemView.findViewById(R.id.tv_anchor_name);
            roomText = itemView.findViewById(R.id.tv_anchor_room);
            personText = itemView.findViewById(R.id.tv_anchor_person);
            levelText = itemView.findViewById(R.id.search_level);
            liveStatusView = itemView.findViewById(R.id.live_status);
            unfollowButton = itemView.findViewById(R.id.iv_btn_unfollow);
            followText = itemView.findViewById(R.id.tv_anchor_follow);
            slugText = itemView.findViewById(R.id.tv_anchor_slug);
            textContainer = itemView.findViewById(R.id.ll_txt_context);
        }
    }

    /**
     * Holds the shared title layout: the section label, and the "more" container whose click
     * behaviour depends on the title type.
     */
    private static class TitleViewHolder extends RecyclerView.ViewHolder {
        LinearLayout moreContainer;
        TextView titleText;

        TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            moreContainer = itemView.findViewById(R.id.ll_search_more_anchor);
            titleText = itemView.findViewById(R.id.tv_search_left_title);

        }
    }


    /**
     * The item_type strings expected on SearchResultUser rows. getItemViewType and
     * onBindViewHolder both compare against them, so a new type needs changes in both.
     */
    public static class ItemTypes {
        public static final String USER_TITLE = "USER_TITLE_TYPE";
        public static final String USER = "USER_TYPE";
        public static final String SKILL_TITLE = "SKILL_TITLE_TYPE";
        public static final String SKILL = "SKILL_TYPE";
        public static final String CHATROOM_TITLE = "CHATROOM_TITLE_TYPE";
        public static final String CHATROOM = "CHATROOM_TYPE";
    }
}
