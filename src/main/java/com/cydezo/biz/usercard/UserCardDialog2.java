/*
 * Shows a bottom-anchored user card with an avatar, a name and a follow button. A Builder sets the
 * context, user and options on the dialog before it is shown. onCreate inflates the layout, gets
 * the UserCardViewMode from the hosting FragmentActivity and wires the click handlers, after which
 * the user's profile is fetched and bound once. Tapping follow checks login, then asks the server
 * for the block state and follows only when neither side has blocked the other. On success the
 * user is marked as followed, UserInfoCache is updated, a StateEvent is posted and the card
 * closes.
 */
package com.cydezo.biz.usercard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.bean.StateEvent;
import com.cydezo.biz.live.R;
import com.cydezo.biz.spannable.span.NoTypeSpan;
import com.cydezo.biz.usercard.service.ApiServiceSY;
import com.cydezo.biz.widget.verify.VerifyImageView;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.Logger;
import com.sh.sc.session.model.bean.IsBlockData;

import com.alibaba.android.arouter.launcher.ARouter;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import app.user.cache.UserInfoCache;

import la.shanggou.live.models.User;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * 卡片提醒弹窗
 *
 */
public class UserCardDialog2 extends Dialog implements View.OnClickListener {

    private static final int STATUS_35 = 0x23;
    private static final int STATUS_36 = 0x24;
    private static final int STATUS_37 = 0x25;
    private static final int STATUS_38 = 0x26;
    private static final int STATUS_39 = 0x27;
    private final String tag = UserCardDialog2.class.getSimpleName();
    /**
     * Set only by the Builder; onCreate needs it for the inflater and casts it to
     * FragmentActivity, so the dialog must be built with an activity of that type.
     */
    private Context context;
    private Button followButton;
    private CircleImageView avatarView;
    private TextView nameView;
    private int style = 0;
    /**
     * Replaced by the server copy once loadUserInfo succeeds, so later clicks use the fetched
     * profile.
     */
    private User user;
    private boolean shouldShow = true;
    private boolean fullScreen;
    /**
     * Guards bindUserInfo so the views are filled at most once per dialog instance.
     */
    private boolean initialized;
    private int sourceType;
    private int position;
    private VerifyImageView verifyView;
    private NoTypeSpan nicknameSpan;
    private boolean showVerify;

    /**
     * Stays null if onCreate returns before reaching the ViewModelProviders lookup.
     */
    private UserCardViewMode viewModel;

    UserCardDialog2(@NonNull Context context, int resStyle) {
        super(context, resStyle);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Follow tap: guests are sent to the phone login route and no request is made.
        if (vId == R.id.tv_follow) {
            DogCat.getInstance().trackById(911);
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/phone/on").navigation();
                return;
            }
            // The block check runs first, and the follow request is issued only from its success
            // handler; the reply is observed on the main thread so toasts and dismiss run on the
            // UI thread.
            new ApiMigrater(this)
                    .retain(ApiFactory.create(ApiServiceSY.class)
                            .isblock(user.uid + "")
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<GeneralResponse<IsBlockData>>() {
                                @Override
                                public void accept(GeneralResponse<IsBlockData> isBlockDataRes) throws Exception {
                                    // Exceptions thrown while reading the reply, such as from a
                                    // null data payload, are printed and swallowed, leaving the
                                    // card open with no message.
                                    try {
                                        int isBlock = isBlockDataRes.getData().isBlock;
                                        // isBlock 0 means no block and triggers the follow; 1
                                        // means the other user is in your blacklist, 2 means you
                                        // are in theirs and 3 means both, each shown as a toast
                                        // with no follow request.
                                        switch (isBlock) {
                                            case 0:
                                                viewModel.followUser(user.uid)
                                                        .subscribe(new ApiCallback<GeneralResponse<Object>>() {
                                                            @Override
                                                            public void onFail(Throwable e) {
                                                                super.onFail(e);
                                                            }

                                                            @Override
                                                            public void onSuccess(@NonNull GeneralResponse<Object> r) {
                                                                // Local state changes only after the server accepts
                                                                // the follow, mirroring UnfollowCallback but with
                                                                // true in the StateEvent.
                                                                UserCardDialog2.this.user.isfollow = 1;
                                                                UserInfoCache.addFollowedUser(UserCardDialog2.this.user);
                                                                EventBus.getDefault().post(new StateEvent(true, UserCardDialog2.this.user.uid));
                                                                dismiss();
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
                                        e.printStackTrace();
                                    }
                                    String logMessage = "accept: " + isBlockDataRes.getData().isBlock;
                                }
                            }, new Consumer<Throwable>() {
                                // Network failures of the block check are only printed, and the
                                // card stays as it is.
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                }
                            }));
        } else if (vId == R.id.iv_user) {
            // Avatar tap routes to the user page keyed by uid, adding the user serialized by
            // JsonUtil2 as extra info, then closes the card.
            DogCat.getInstance().trackById(4694);
            if (this.user == null) {
                ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", user.uid).navigation();
            } else {
                ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", user.uid).withString("UserPageActivity:info", JsonUtil2.toJson(user)).navigation();
            }
            dismiss();
        } else if (vId == R.id.cl_user_info) {
            // Taps on the info block are consumed here so they do not fall through to the root
            // view, which would close the card.
            Logger.debug(tag, "do nothing");
        } else if (vId == R.id.root) {
            // Tapping any part of the full-window root that no clickable child covers closes the
            // card.
            dismiss();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Without an inflater the dialog stays empty: no views, no view model and no profile load.
        if (inflater == null) {
            return;
        }

        View view = inflater.inflate(getLayoutId(), null, false);
        // Width wraps content while height fills the window; the window itself is stretched to
        // full size in onStart.
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FragmentActivity activity = (FragmentActivity) this.context;
        if (activity != null) {
            // Scoped to the activity, so every card shown in the same FragmentActivity gets the
            // same UserCardViewMode instance.
            viewModel = ViewModelProviders.of(activity).get(UserCardViewMode.class);
        }

        // initViews ends by starting loadUserInfo, so viewModel has to be assigned before this
        // call.
        initViews(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Full-screen mode hides the status bar and uses BizUserCardAnim; otherwise the window
            // uses BottomToTopAnim.
            if (fullScreen) {
                window.setWindowAnimations(R.style.BizUserCardAnim);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            } else {
                window.setWindowAnimations(R.style.BottomToTopAnim);
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            // No dimming behind the card; the window covers the whole screen with its content
            // pinned to the bottom centre.
            lp.dimAmount = 0;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindUserInfo() {
        // Only the first call fills the avatar and name, and the flag is set either way, so the
        // delayed call posted by loadUserInfo leaves the views unchanged.
        if (!initialized) {
            ImageLoader3.load(user.getMediumPortraitUri(), R.drawable.img_default_avatar, avatarView);
            nameView.setText(user.getName());
        }

        initialized = true;
    }

    private void loadUserInfo() {
        // Skipped when the user or view model is missing. Failures, including the error
        // UserCardViewMode raises for a non-zero code, are only logged, and the views keep their
        // layout defaults.
        if (user != null && viewModel != null) {
            viewModel.fetchUserInfo(user.uid, sourceType)
                    .subscribe(new ApiCallback<User>() {
                        @Override
                        public void onSuccess(@NonNull User resp) {
                            // The fetched profile replaces the builder's user before binding, so
                            // the avatar and name come from the server copy.
                            user = resp;
                            bindUserInfo();
                            ThreadUtils.postDelayed(() -> bindUserInfo(), 200L);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            super.onFail(e);
                            Logger.error(tag, e);
                        }
                    });
        }
    }

    private int getLayoutId() {
        return R.layout.biz_usercard_remind_dialog_hor;
    }

    // region init view
    private void initViews(View view) {
        nameView = (TextView) view.findViewById(R.id.tv_name);
        LinearLayout bottomLayout = (LinearLayout) view.findViewById(R.id.ll_bottom);

        followButton = (Button) view.findViewById(R.id.tv_follow);
        avatarView = (CircleImageView) view.findViewById(R.id.iv_user);

        // The dialog handles all four clicks itself and dispatches on the view id in onClick.
        avatarView.setOnClickListener(this);
        followButton.setOnClickListener(this);

        view.findViewById(R.id.cl_user_info).setOnClickListener(this);

        view.findViewById(R.id.root).setOnClickListener(this);

        loadUserInfo();
    }
    //endregion

    public static class Builder {
        /**
         * A single dialog is filled in place, so build returns that same instance every time it is
         * called.
         */
        private UserCardDialog2 dialog;

        public Builder(Context context, @NonNull User user) {
            // The theme given to Dialog is BizUserCardAnim, the same style onStart sets as the
            // window animation in full-screen mode.
            dialog = new UserCardDialog2(context, R.style.BizUserCardAnim);
            dialog.context = context;
            dialog.user = user;
        }

        public Builder setSourceType(int sourceType) {
            dialog.sourceType = sourceType;
            return this;
        }

        public Builder setStyle(int style) {
            dialog.style = style;
            return this;
        }

        public Builder setShouldShow(boolean shouldShow) {
            dialog.shouldShow = shouldShow;
            return this;
        }

        public Builder setShowVerify(boolean showVerify) {
            dialog.showVerify = showVerify;
            return this;
        }

        public Builder setFullScreen(boolean isFullScreen) {
            dialog.fullScreen = isFullScreen;
            return this;
        }

        public UserCardDialog2 build() {
            return dialog;
        }
    }

}
