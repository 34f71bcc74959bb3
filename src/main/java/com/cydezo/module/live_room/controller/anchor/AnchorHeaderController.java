/*
 * Drives the anchor header of a live room. It binds the anchor's avatar, name, fan count, number
 * badge, announcement and follow button, and resizes the live bar between a collapsed and an
 * expanded height. The constructor takes ids, the category name and the room view model from the
 * hosting activity. initViews wires the clicks, measures the header once before its first draw and
 * gets the category name either directly or from room info live data. The presenter sends data
 * back through setAnchorInfo and setFollowButtonState, and every resize passes the new expanded
 * flag and the header's measured height to each registered FollowStateListener.
 */
package com.cydezo.module.live_room.controller.anchor;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;

import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.NoTypeSpan;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module.live_room.IRoomInfo;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.RoomPlayerSource;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.AnchorInfoModel;

import com.alibaba.android.arouter.launcher.ARouter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(AnchorHeaderPresenter.class)
public class AnchorHeaderController extends BaseController<AnchorHeaderContract.AnchorHeaderActions> implements AnchorHeaderContract.AnchorHeaderView {
    /**
     * Fragment tag under which the unfollow confirmation dialog is shown.
     */
    private static final String DIALOG_TAG = "AnchorHeader";
    private CircleImageView avatarView;
    private TextView nameView;      //主播昵称
    private TextView channelView;   //分区名称
    private TextView noView;        //注册申号
    private TextView tipView;       //公告

    private ViewGroup rootLayout;
    private Button focusButton;
    private TextView fansView;
    private FrameLayout liveBar;
    private ConstraintLayout liveContent;
    /**
     * Uid of the anchor, used to open the user page and to seed the lazily created
     * AnchorHeaderViewModel; stays 0 when the activity matches neither room interface.
     */
    private int anchorId;
    /**
     * Set only from room info live data, so it stays null when the category name came from the
     * activity; it is passed to the category page on click.
     */
    private String slug;
    /**
     * True after setExpanded and false after setFollowVisible; reported to listeners and returned
     * by isExpanded.
     */
    private boolean expanded;
    /**
     * Last state given to setFollowButtonState; the follow click hands this value to
     * presenter.handleFollowClick.
     */
    private boolean followed;
    /**
     * collapsedHeight is the height_live_bar dimension, barContentHeight is the header's measured
     * height, and expandedHeight is their sum; all three stay 0 until the first pre-draw pass set
     * up in initViews.
     */
    private int collapsedHeight;
    private int expandedHeight;
    private int barContentHeight;
    private int categoryId;
    private String categoryName;
    private RoomViewModel roomViewModel;
    /**
     * Created on the first registration and null until then, which notifyListeners treats as
     * having no listeners; duplicates are kept, so a listener added twice is called twice.
     */
    private List<AnchorHeaderContract.FollowStateListener> listeners;
    private AnchorHeaderViewModel viewModel;
    /**
     * Built from the anchor passed to the first appendNoSpan call and reused on every later call
     * without being rebuilt.
     */
    private NoTypeSpan noSpan;

    /**
     * Anchor id, category id, category name and the room view model are filled only when the
     * activity is a RoomPlayerSource or an IRoomInfo (the game room). initViews needs
     * roomViewModel whenever categoryName is empty.
     */
    public AnchorHeaderController(ControllerActivity activity) {
        super(activity);
        if (activity instanceof RoomPlayerSource) {
            RoomPlayerSource source = (RoomPlayerSource) activity;
            anchorId = source.getAnchorUid();
            categoryId = source.getRoomId2();
            categoryName = source.getPlayUrl();
            roomViewModel = source.getRoomViewModel();
        } else if (activity instanceof IRoomInfo) {
            IRoomInfo room = (IRoomInfo) activity;
            anchorId = room.getAnchorUid();
            categoryId = room.getCategoryId();
            categoryName = room.getCategoryName();
            roomViewModel = room.getRoomViewModel();
        }
    }

    /**
     * Calls each listener in registration order with the current expanded flag and the header's
     * measured height.
     */
    private void notifyListeners() {
        if (listeners != null && listeners.size() > 0) {
            for (AnchorHeaderContract.FollowStateListener listener : listeners) {
                listener.onFollowStateChanged(expanded, barContentHeight);
            }
        }
    }

    /**
     * Opens the user page through ARouter, passing the anchor uid under the key
     * UserPageActivity:uid; both the avatar and the name clicks come here.
     */
    private void openUserPage() {
        ARouter.getInstance().build("/userpage/user/page")
                .withInt("UserPageActivity:uid", anchorId).navigation();
    }

    /**
     * Stores and shows the category name, then fades the channel label to full opacity after a 50
     * ms delay.
     */
    private void setCategoryName(String text) {
        categoryName = text;
        channelView.setText(categoryName);
        channelView.animate().alpha(1f).setStartDelay(50).start();
    }

    @Override
    public void initViews() {
        rootLayout = (ViewGroup) findView(R.id.layout_anchor_root);
        avatarView = (CircleImageView) findView(R.id.img_avatar);
        nameView = (TextView) findView(R.id.tv_anchor_name);
        channelView = (TextView) findView(R.id.img_channel);
        noView = (TextView) findView(R.id.txt_no);
        fansView = (TextView) findView(R.id.txt_fans);
        focusButton = (Button) findView(R.id.check_focus);
        tipView = (TextView) findView(R.id.txt_tip);
        liveContent = (ConstraintLayout) findView(R.id.portrait_live_content);
        liveBar = (FrameLayout) findView(R.id.layout_live_bar);

        // The presenter receives the current follow state, not the toggled one.
        focusButton.setOnClickListener(v -> presenter.handleFollowClick(followed));
        avatarView.setOnClickListener(v -> {
            openUserPage();
        });
        nameView.setOnClickListener(v -> {
            openUserPage();
        });
        // categoryName, slug and categoryId are read when the click happens, so values set later
        // by the live data observer are the ones used.
        channelView.setOnClickListener(v ->
                ARouter.getInstance().build("/homepage/recreation/concrete")
                        .withString("title", categoryName)
                        .withString("slug", slug)
                        .withString("cateId", categoryId + "")
                        .withString("type", "1").navigation()
        );

        // Measuring waits for the first pre-draw, when the header has been laid out, and the
        // listener removes itself so it runs only once. For a 120 px header and a 40 px bar
        // dimension, expandedHeight becomes 160 and the bar is set to it without animation.
        rootLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                rootLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                collapsedHeight = getResources3().getDimensionPixelSize(R.dimen.height_live_bar);
                barContentHeight = rootLayout.getMeasuredHeight();
                expandedHeight = barContentHeight + collapsedHeight;
                setExpanded(false);
                return true;
            }
        });
        // When the activity gave no category name, roomViewModel must be non-null here; the
        // observer then updates slug and the label each time room info arrives and skips null
        // values.
        if (TextUtils.isEmpty(categoryName)) {
            roomViewModel.getRoomInfoLiveData().observe(getActivity2(), roomInfo -> {
                if (roomInfo != null) {
                    slug = roomInfo.slug;
                    setCategoryName(roomInfo.categoryName);
                }
            });
        } else {
            setCategoryName(categoryName);
        }
        // Paired with unregisterEventBus in onDestroy.
        presenter.registerEventBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unregisterEventBus();
    }

    /**
     * Anchor info is reloaded only when visible is false.
     */
    @Override
    public void onOrientationChanged(boolean visible) {
        if (!visible) {
            presenter.loadAnchorInfo();
        }
    }

    /**
     * 取消关注确认弹窗
     */
    @Override
    public void refreshFollowState() {
        // Shows a confirmation dialog; only the positive button calls
        // presenter.toggleFollow(false), and the negative button has no listener.
        String content = getContext().getString(R.string.unfollow_dialog_msg);
        AwesomeDialog.confirm(getContext())
                .setMessage(content)
                .setPositiveButton(getContext().getString(R.string.unfollow_dialog_ok), (dialog, which) -> {
                    presenter.toggleFollow(false);
                })
                .setNegativeButton(getContext().getString(R.string.unfollow_dialog_cancel), null)
                .create().show(getActivity2().getSupportFragmentManager(), DIALOG_TAG);
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public AnchorHeaderViewModel getViewModel() {
        // Created on the first call and scoped to the activity, so every caller on the same
        // activity gets one instance; the anchor id is set only when it is created.
        if (viewModel == null) {
            viewModel = ViewModelProviders.of(getActivity2()).get(AnchorHeaderViewModel.class);
            viewModel.setAnchorId(anchorId);
        }
        return viewModel;
    }

    @Override
    public void setExpanded(boolean animated) {
        // The flag only chooses whether the change is animated, and the bar always grows to
        // expandedHeight; ChangeBounds on liveContent animates the bounds change of its children.
        if (animated) {
            TransitionManager.beginDelayedTransition(liveContent, new ChangeBounds());
        }
        ViewGroup.LayoutParams params = liveBar.getLayoutParams();
        params.height = expandedHeight;
        liveBar.setLayoutParams(params);
        expanded = true;
        notifyListeners();
    }

    @Override
    public void setFollowVisible(boolean animated) {
        if (animated) {
            TransitionManager.beginDelayedTransition(liveContent, new ChangeBounds());
        }
        ViewGroup.LayoutParams params = liveBar.getLayoutParams();
        // Mirror of setExpanded: shrinks the bar to collapsedHeight and clears expanded.
        params.height = collapsedHeight;
        liveBar.setLayoutParams(params);
        expanded = false;
        notifyListeners();
    }

    @Override
    public void setFollowButtonState(boolean isFollowed) {
        // followed is read back by the follow button's click listener.
        followed = isFollowed;
        focusButton.setSelected(isFollowed);
        focusButton.setText(isFollowed ? "已关注" : "关注");
    }

    @Override
    public void setAnchorInfo(AnchorInfoModel anchor) {
        // An empty portrait, nickname or number leaves the previous value on screen; the
        // announcement falls back to a welcome line built from the nickname when the room or its
        // announcement is missing.
        if (!TextUtils.isEmpty(anchor.portrait)) {
            ImageLoader3.loadImage(UrlUtils.toSmallUrl(anchor.portrait), R.drawable.img_default_avatar, avatarView);
        }
        if (!TextUtils.isEmpty(anchor.nickname)) {
            nameView.setText(anchor.nickname);
        }
        if (!TextUtils.isEmpty(String.valueOf(anchor.fans))) {
            fansView.setText("粉丝数:" + String.valueOf(anchor.fans));
        }
        if (!TextUtils.isEmpty(anchor.no)) {
            bindNoText(anchor);//设置申号
        }
        if (anchor.room != null && !TextUtils.isEmpty(anchor.room.announcement)) {
            tipView.setText(anchor.room.announcement);
        } else {
            tipView.setText(String.format("欢迎来到%s的直播间", anchor.nickname));
        }
        // Any non-zero isfollow counts as followed.
        setFollowButtonState(anchor.isfollow != 0);
    }

    @Override
    public void setFollowListener(AnchorHeaderContract.FollowStateListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    /**
     * Both the danmu and send-barrage controllers are plain follow listeners and join the same
     * list.
     */
    @Override
    public void setDanmuController(AnchorHeaderContract.FollowStateListener danmuController) {
        setFollowListener(danmuController);
    }

    @Override
    public void setSendBarrageController(AnchorHeaderContract.FollowStateListener sendBarrageController) {
        setFollowListener(sendBarrageController);
    }

    private void bindNoText(AnchorInfoModel anchor) {
        Spannable.Builder builder = new Spannable.Builder(getContext());
        // A positive noType shows the number as a span after a leading space; otherwise the number
        // is plain text in the white_80 colour.
        if (anchor.noType > 0) {
            builder.append(" ");
            appendNoSpan(builder, noView, anchor);
        } else {
            noView.setTextColor(getResources3().getColor(R.color.white_80));
            builder.append(anchor.getNoString());
        }
        noView.setText(builder.build());
    }

    private void appendNoSpan(Spannable.Builder builder, TextView textView, AnchorInfoModel anchor) {
        if (noSpan == null) {
            // Span size is 47.33 by 13 dp, converted to pixels.
            noSpan = new NoTypeSpan(getContext(), anchor.getNoString(), anchor.noType, textView, DensityUtils2.dp2px(47.33f), DensityUtils2.dp2px(13.00f));
        }
        builder.appendSpan(noSpan);
    }
}
