/*
 * Shows gift portal notices one at a time from a first-in, first-out queue laid over the live
 * room. Entries arrive through showPortal, from the presenter's fetched list or from socket
 * pushes. While showing is true, the head of portalQueue is the entry on screen and later entries
 * wait behind it. A PortalCountDownTimer for each entry decides when the head is removed and
 * showPortal is called again for the next one. An entry whose anchor uid equals the current room
 * id uses the in-room layout; any other uses the out-room layout, whose jump button hands the
 * anchor id to the bound behavior.
 */
package com.cydezo.module.live_room.controller.portal;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.activity.base.ActivityBaseContract;
import com.cydezo.module.live_room.controller.big_action.BigActionContract;
import com.cydezo.module.live_room.model.PortalListResponse;
import com.cydezo.module_live_room.R;

import java.util.LinkedList;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * 传送门
 */
public class PortalController extends BaseController<PortalContract.PortalPresenterContract> implements PortalContract.PortalViewContract {

    //传送门界面相关
    private View portalView;
    private ViewStub portalStub;
    private RelativeLayout wholeLayout; //整个布局
    private RelativeLayout inRoomLayout; //进房间布局
    private RelativeLayout outRoomLayout; //出房间布局
    private TextView inRoomText; //进入房间的布局文字
    private TextView outRoomText; //出房间的布局文字
    private ImageView userHeadInRoom; //送礼用户的头像
    private ImageView anchorHeadInRoom; //主播的头像
    private ImageView userHeadOutRoom; //送礼用户的头像
    private ImageView anchorHeadOutRoom; //主播的头像
    private ImageButton toRoomButton; //传送按钮
    private AnimationDrawable animation;
    private PortalCountDownTimer timer; //传送门倒计时

    //传送门队列
    private LinkedList<PortalListResponse.PortalResponse> portalQueue;

    /**
     * Set by bindBehavior; when it is null, a jump click only hides the notice and does not switch
     * rooms.
     */
    private ActivityBaseContract.ActivityBaseViewContract behavior;
    /**
     * Activity-scoped, so it is the same instance the presenter reads the room id from.
     */
    private RoomViewModel roomViewModel;

    /**
     * Gate for showPortal; the timer callbacks clear it just before they advance the queue.
     */
    private boolean showing;

    public PortalController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    protected void initialize() {
        super.initialize();
        roomViewModel = ViewModelProviders.of(getActivity2()).get(RoomViewModel.class);
        // Must exist before the first showPortal call, which appends to it.
        portalQueue = new LinkedList<>();
    }

    @Override
    protected void autoRegister() {
        // Constructs the presenter for this view; the returned reference is not kept here.
        new PortalPresenter(this);
    }

    @Override
    public void initViews() {

    }

    /**
     * 取消倒计时
     */
    private void cancelTimer() {
        // Nulling the field makes repeated calls harmless and lets showPortal replace the timer
        // without two running at once.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * Ticks once a second for one shown entry; onTick may end the entry early by elapsed seconds
     * and onFinish ends it when time runs out, both by removing the queue head and showing the
     * next.
     */
    private class PortalCountDownTimer extends CountDownTimer {

        long totalMillis; //总时长

        private PortalCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // Kept because CountDownTimer reports only the remaining time; onTick subtracts from
            // it to get the elapsed time.
            totalMillis = millisInFuture;
        }

        @Override
        public void onFinish() {
            // Must be cleared before the showPortal call below, which returns at once while
            // showing is true.
            showing = false;
            ConstraintLayout rootLayout = (ConstraintLayout) findView(R.id.live_content);
            rootLayout.removeView(portalStub);
            // Drops the entry that just expired; the new head, if any, is shown next.
            portalQueue.remove(0);

            if (portalQueue.size() > 0) {
                showPortal(portalQueue, false);
            } else {
                // Queue is empty: hide the overlay and show the big action view again, undoing the
                // hide the presenter did when entries arrived.
                if (wholeLayout.getVisibility() == View.VISIBLE) {
                    wholeLayout.setVisibility(View.GONE);
                }
                if (animation != null) {
                    animation.stop(); //释放动画
                    animation = null;
                }

                //找到大动作管理器进行显示隐藏的管理
                BigActionContract.View2 bigAction = getController(BigActionContract.View2.class);
                if (bigAction != null) {
                    bigAction.show();
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Elapsed whole seconds, e.g. totalMillis 10000 with 4800 ms left gives (10000 - 4800)
            // / 1000 = 5.
            long count = (totalMillis - millisUntilFinished) / 1000;
            // In-room entry: it advances once the elapsed seconds reach that entry's own duration.
            if (roomViewModel.getRoomId() == portalQueue.get(0).anchor.uid) {
                if (count == (long) portalQueue.get(0).duration) {
                    showing = false;
                    ConstraintLayout rootLayout = (ConstraintLayout) findView(R.id.live_content);
                    rootLayout.removeView(portalStub);
                    portalQueue.remove(0);
                    // showPortal cancels this timer and starts one for the new head.
                    showPortal(portalQueue, false);
                }
            } else {
                // Out-room entry: the limit follows the queue length at each tick, so an entry
                // started with 10 seconds and 2 queued items is cut at 5 seconds if two more
                // arrive and the size becomes 4.
                if (portalQueue.size() > 3) {
                    if (count == 5) {
                        showing = false;
                        ConstraintLayout rootLayout = (ConstraintLayout) findView(R.id.live_content);
                        rootLayout.removeView(portalStub);
                        portalQueue.remove(0);
                        showPortal(portalQueue, false);
                    }
                } else {
                    // With three or fewer queued, the entry advances after 10 seconds.
                    if (count == 10) {
                        showing = false;
                        portalQueue.remove(0);
                        showPortal(portalQueue, false);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops socket pushes from reaching the view first, then stops the running countdown.
        presenter.onDetach();
        cancelTimer();
        super.onDestroy();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
    }

    @Override
    public <V extends ActivityBaseContract.ActivityBaseViewContract> void bindBehavior(Class<V> viewClass) {
        // Looks up another controller of the activity by its view class; it receives showMode with
        // the anchor id when the jump button is pressed.
        behavior = getController(viewClass);
    }

    @Override
    public ControllerActivity getActivity() {
        return getActivity2();
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    /**
     * 显示传送门界面
     *
     * @param portalList 传送门队列
     * @param addList    是否往队列里面增加
     */
    @Override
    public void showPortal(LinkedList<PortalListResponse.PortalResponse> portalList, boolean addList) {
        // Inflates the stub and caches its child views on the first call only; a non-null
        // portalStub marks the layout as already inflated.
        if (portalStub == null) {
            portalStub = (ViewStub) findView(R.id.vs_portal);
            portalView = portalStub.inflate();
            wholeLayout = portalView.findViewById(R.id.rl_portal_whole);
            inRoomLayout = portalView.findViewById(R.id.rl_portal_inroom);
            inRoomText = portalView.findViewById(R.id.tv_portal_inroom_text);
            userHeadInRoom = portalView.findViewById(R.id.rl_portal_inroom_userhead);
            anchorHeadInRoom = portalView.findViewById(R.id.rl_portal_inroom_anchorhead);
            outRoomLayout = portalView.findViewById(R.id.rl_portal_outroom);
            outRoomText = portalView.findViewById(R.id.tv_portal_outroom_text);
            userHeadOutRoom = portalView.findViewById(R.id.rl_portal_outroom_userhead);
            anchorHeadOutRoom = portalView.findViewById(R.id.rl_portal_outroom_anchorhead);
            toRoomButton = portalView.findViewById(R.id.rl_portal_outroom_toroom);
        }
        //新的传送门加入队列
        if (addList) {
            // New entries go to the tail, so arrival order is display order.
            portalQueue.addAll(portalList);
        }
        // One entry at a time: while one is on screen, new ones only wait in the queue.
        if (showing) return;

        // The head is the entry to show; it stays in the queue until a timer callback removes it.
        PortalListResponse.PortalResponse portal = portalQueue.get(0);
        int anchorId = portal.anchor.uid;
        int roomId = roomViewModel.getRoomId();
        // Equal anchor uid and room id means the viewer is already in the gift's target room.
        if (anchorId == roomId) { //进房间
            showing = true;
            wholeLayout.setVisibility(View.VISIBLE);
            inRoomLayout.setVisibility(View.VISIBLE);
            outRoomLayout.setVisibility(View.GONE);
            RelativeLayout relativeLayout = portalView.findViewById(R.id.rl_portal_parent);
            RelativeLayout.LayoutParams parentParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
            // The parent's params object is reused between calls, so rules set for an earlier
            // entry are cleared before new ones are added.
            parentParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            parentParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            parentParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            parentParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            parentParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            float yOffset = portalQueue.get(0).yoffset;
            parentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // Exact yoffset values 0, 0.5 and 1 map to bottom, center and top.
            if (yOffset == 0) { //底部
                parentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else if (yOffset == 0.5) { //中间
                parentParams.addRule(RelativeLayout.CENTER_VERTICAL);
            } else if (yOffset == 1) { //顶部
                parentParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else {
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(inRoomLayout.getLayoutParams());
                // Any other fraction becomes a bottom margin of (screen height - 60dp) * yOffset,
                // e.g. a 2000 px screen with 60dp = 180 px and yOffset 0.25 gives 455 px.
                int yPos = (int) ((ScreenUtils.getScreenHeight() - DensityUtil.dp2px(60.0F)) * yOffset);
                layoutParams.setMargins(0, 0, 0, yPos);
                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(layoutParams);
                inRoomLayout.setLayoutParams(relativeParams);
                parentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            relativeLayout.setLayoutParams(parentParams);
            DogCat.getInstance().trackById(4701);
            ImageLoader3.load(portal.user.portrait, R.drawable.img_default_avatar, userHeadInRoom);
            ImageLoader3.load(portal.anchor.portrait, R.drawable.img_default_avatar, anchorHeadInRoom);
            setGiftText(inRoomText, portal);
            cancelTimer();
            // The cast drops any fraction; the countdown runs that many seconds and ticks every
            // second.
            int giftDuration = (int) portal.duration;
            timer = new PortalCountDownTimer(giftDuration * 1000, 1000);
            timer.start();
        } else { //出房间
            showing = true;
            wholeLayout.setVisibility(View.VISIBLE);
            inRoomLayout.setVisibility(View.GONE);
            outRoomLayout.setVisibility(View.VISIBLE);
            RelativeLayout relativeLayout = portalView.findViewById(R.id.rl_portal_parent);
            RelativeLayout.LayoutParams parentParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(outRoomLayout.getLayoutParams());
            // The out-room card sits 130dp below the top, and its parent is aligned to the
            // top-left.
            layoutParams.setMargins(0, DensityUtil.dp2px(130.0F), 0, 0);
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(layoutParams);
            outRoomLayout.setLayoutParams(relativeParams);
            parentParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            parentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            relativeLayout.setLayoutParams(parentParams);
            DogCat.getInstance().trackById(4701);
            // The listener reads the queue head at click time, so setting it again for each entry
            // leaves one current listener on the button.
            setupJumpClick();
            ImageLoader3.load(portal.user.portrait, R.drawable.img_default_avatar, userHeadOutRoom);
            ImageLoader3.load(portal.anchor.portrait, R.drawable.img_default_avatar, anchorHeadOutRoom);
            setGiftText(outRoomText, portal);
            cancelTimer();
            // Out-room entries show for 10 seconds, or 5 when more than three are queued, e.g. 4
            // queued gives a 5000 ms timer.
            long giftDuration = 10;
            int size = portalQueue.size();
            if (size > 3) { // 队列较多时只显示 5 秒
                giftDuration = 5;
            }
            timer = new PortalCountDownTimer(giftDuration * 1000, 1000);
            timer.start();
        }
    }

    /**
     * 赋值
     *
     * @param giftText 赋值的对象
     * @param portal   传送门数据
     */
    @SuppressLint("SetTextI18n")
    private void setGiftText(TextView giftText, PortalListResponse.PortalResponse portal) {
        // Builds the line as user, 送给, anchor, 一个, gift name; the two nicknames use the FFD909
        // color resource and the connecting words use white.
        Spannable.Builder portalName = new Spannable.Builder(getActivity());
        portalName.append(portal.user.nickname, R.color.FFD909);
        portalName.append("送给", R.color.white);
        portalName.append(portal.anchor.nickname, R.color.FFD909);
        portalName.append("一个", R.color.white);
        portalName.append(portal.giftName, R.color.white);
        giftText.setText(portalName.build());
        giftText.setSelected(true); //让TextView一直滚动
    }

    private void setupJumpClick() {
        toRoomButton.setOnClickListener(v -> {
            // Ignores a click made after the queue has been emptied.
            if (portalQueue == null || portalQueue.size() == 0) return;
            int anchorId = portalQueue.get(0).anchor.uid;
            // No jump when the head's anchor is the current room.
            if (anchorId == roomViewModel.getRoomId()) {
                return;
            }
            LogEventModel logEventModel = new LogEventModel();
            logEventModel.evtvalue = "android_jump";
            // The anchor id is logged as the event name, as a string.
            logEventModel.evtname = anchorId + "";
            logEventModel.eventType = "click";
            logEventModel.category = "roommiddle";
            DogCat.getInstance().trackByEvent(logEventModel);
            DogCat.getInstance().trackById(4700);
            if (behavior != null) {
                // The bound behavior switches the room using the anchor id.
                behavior.showMode(anchorId);
            }
            if (wholeLayout.getVisibility() == View.VISIBLE) {
                wholeLayout.setVisibility(View.GONE);
            }
            if (animation != null) {
                animation.stop(); //释放动画
                animation = null;
            }
            // Stops the countdown so no timer callback advances the queue after the jump.
            cancelTimer();
        });
    }

    @Override
    public void observeRoomChanges() {
        // Each room-info emission runs registerEvents again, so socket registration uses the room
        // id current at that moment.
        roomViewModel.getRoomInfoLiveData().observe(getActivity(),
                (NewRoomInfoModel newRoomInfoModel) -> {
                    presenter.registerEvents();
                });
    }
}
