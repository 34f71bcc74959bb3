/*
 * Shows a red packet as a centred dialog. It first shows a cover with the packet's code, the
 * sender's nickname and the avatar. When the open image is tapped, the image spins and the result
 * view appears, with the amount grabbed or a failure message, the packet totals and the winners
 * list. The inputs arrive as arguments built by buildArguments, and onCreateView reads them in
 * initData before bindViews dereferences packet and roomResult. After a successful open,
 * handleOpenResult acts once per instance: it hands a comment intent to the listener, broadcasts
 * the code as a comment, or posts a CashPacketSendEvent.
 */
package com.cydezo.biz.redpacket.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.core.bean.CashPacketSendEvent;
import com.cydezo.biz.live.R;
import com.cydezo.biz.redpacket.adapter.RedPacketWinnerAdapter;
import com.cydezo.biz.redpacket.helper.RedPacketRankHelper;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.strategy.config.DanmuNotifier;
import com.cydezo.biz.strategy.config.FeatureConfigHelper;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.MoneyUtil;
import com.sh.sc.session.model.GradRedPacketRoomResultModel;

import java.util.Locale;

import la.shanggou.live.proto.gateway.CashPacketSend;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.arch.ControllerActivity;

public class RedPacketOpenDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {

    /**
     * 发送到弹幕
     */
    public static final int TYPE_SEND_COMMENT = 1;
    /**
     * 发送事件
     */
    public static final int TYPE_POST_EVENT = 2;
    /**
     * Filled from the arguments in initData. bindViews and the result handling read packet and
     * roomResult without null checks, so both must be present in the arguments.
     */
    public CashPacketSend packet;
    /**
     * Holds TYPE_SEND_COMMENT or TYPE_POST_EVENT; for any other value handleOpenResult sends
     * nothing.
     */
    public int type;
    public GradRedPacketRoomResultModel roomResult;
    /**
     * Set by the first handleOpenResult so the comment or event goes out at most once; initData
     * resets it to false whenever arguments are present.
     */
    private boolean resultHandled;
    private View rootView;
    private ImageView closeCoverImage;
    private TextView coverCommandText;
    private ImageView closeImage;
    private TextView grabNoneText;
    private TextView grabMoneyText;
    private RecyclerView winnersRecycler;
    private LinearLayout contentLayout;
    private RelativeLayout rootLayout;
    private RelativeLayout coverLayout;
    private ImageView openImage;
    private TextView countText;
    private TextView anchorShareText;
    private LinearLayout grabLayout;
    private TextView coverNicknameText;
    private TextView nicknameText;
    private TextView rankButton;
    private TextView shareButton;
    private ImageView avatarImage;
    private ImageView coverAvatarImage;
    /**
     * Kept so onClick can ignore taps while the spin runs and onDestroyView can cancel it.
     */
    private ObjectAnimator openAnimator;
    /**
     * Created anew on each setupWinnerList call, over roomResult.list.
     */
    public RedPacketWinnerAdapter winnerAdapter;
    /**
     * Used only for the comment action when the host activity is a ControllerActivity; if no
     * listener is set, the intent is built and then dropped.
     */
    private CommentIntentListener commentListener;

    /**
     * @param actionType     1 发送弹幕 2 发送事件
     */
    public static RedPacketOpenDialogFragment newInstance(CashPacketSend cashPacketSend, GradRedPacketRoomResultModel mode, int actionType) {
        // The arguments are attached before the fragment is shown, so initData can read them when
        // the view is created.
        Bundle args = buildArguments(cashPacketSend, mode, actionType);
        RedPacketOpenDialogFragment fragment = new RedPacketOpenDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These keys must match the ones initData reads. The type is stored as a serializable Integer
     * and read back with getInt.
     */
    public static Bundle buildArguments(CashPacketSend cashPacketSend, GradRedPacketRoomResultModel mode, int actionType) {
        Bundle args = new Bundle();
        args.putSerializable("cashPacketSend", cashPacketSend);
        args.putSerializable("mode", mode);
        args.putSerializable("type", actionType);
        return args;
    }

    public void setCommentListener(CommentIntentListener listener) {
        this.commentListener = listener;
    }

    /**
     * Finds every view, resets the dialog to its unopened state and fills in the texts, so calling
     * it again also discards an opened state.
     */
    private void bindViews() {
        closeCoverImage = (ImageView) rootView.findViewById(R.id.img_close_cover);
        coverCommandText = (TextView) rootView.findViewById(R.id.tv_red_packet_cover_command);

        closeImage = (ImageView) rootView.findViewById(R.id.img_close);
        grabNoneText = (TextView) rootView.findViewById(R.id.tv_grab_none);
        grabMoneyText = (TextView) rootView.findViewById(R.id.tv_red_packet_number);
        winnersRecycler = (RecyclerView) rootView.findViewById(R.id.recycler_winners);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.layout);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.layout_root);
        coverLayout = (RelativeLayout) rootView.findViewById(R.id.layout_red_packet_open_cover);
        openImage = (ImageView) rootView.findViewById(R.id.img_red_packet_open);
        countText = (TextView) rootView.findViewById(R.id.tv_count);
        anchorShareText = (TextView) rootView.findViewById(R.id.tv_anchor_share);
        grabLayout = (LinearLayout) rootView.findViewById(R.id.layout_grab);
        coverNicknameText = (TextView) rootView.findViewById(R.id.tv_nickname_cover);
        nicknameText = (TextView) rootView.findViewById(R.id.tv_nickname);
        rankButton = (TextView) rootView.findViewById(R.id.rankRedPacket);
        shareButton = (TextView) rootView.findViewById(R.id.tvShareOpenPacket);
        avatarImage = (ImageView) rootView.findViewById(R.id.image_red_packet_user_avatar);
        coverAvatarImage = (ImageView) rootView.findViewById(R.id.image_red_packet_user_avatar_cover);

        // Starts on the cover. The close button, share button, result content and large avatar
        // stay hidden until the open animation ends.
        coverLayout.setVisibility(View.VISIBLE);
        closeImage.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);

        contentLayout.setVisibility(View.GONE);
        avatarImage.setVisibility(View.GONE);

        coverCommandText.setText(packet.code);

        // When cashPacketInfo is null, the count and anchor-share texts keep whatever the layout
        // holds.
        if (roomResult.cashPacketInfo != null) {
            // For example, num 5 gives "共有5红包" followed by the total from MoneyUtil.formatMoney
            // and 元. Money values are cast to long before formatting.
            countText.setText(String.format(Locale.getDefault(), "共有%d红包%s元", roomResult.cashPacketInfo.num,
                    MoneyUtil.formatMoney((long) roomResult.cashPacketInfo.money)));
            anchorShareText.setText(String.format(Locale.getDefault(), "主播获得%s元",
                    MoneyUtil.formatMoney((long) roomResult.cashPacketInfo.anchorTakes)));
        }

        // The amount shows only when the result reports success and also carries a result object.
        // Otherwise roomResult.message replaces the amount layout.
        if (roomResult.isSuccess() && roomResult.result != null) {
            grabNoneText.setVisibility(View.GONE);
            grabLayout.setVisibility(View.VISIBLE);
            grabMoneyText.setText(MoneyUtil.formatMoney((long) roomResult.result.grabMoney));
        } else {
            // 普通红包，红包状态码不为0的情况
            grabNoneText.setText(roomResult.message);
            grabNoneText.setVisibility(View.VISIBLE);
            grabLayout.setVisibility(View.GONE);
        }

        // A name longer than six characters keeps its first six and ends in "...", so "abcdefgh"
        // becomes "abcdef...".
        final String nicknameStr = packet.nickname.length() <= 6 ? packet.nickname
                : packet.nickname.replace(packet.nickname.subSequence(6, packet.nickname.length()), "...");

        // Built twice because buildLevelNickname takes the target TextView. The local name shadows
        // the field, hence this.nicknameText.
        CharSequence nicknameText = Spannable.buildLevelNickname(rootLayout.getContext(), 13,
                nicknameStr, packet.level, this.nicknameText);
        CharSequence nicknameCoverText = Spannable.buildLevelNickname(rootLayout.getContext(), 13,
                nicknameStr, packet.level, this.coverNicknameText);
        coverNicknameText.setText(nicknameCoverText);
        this.nicknameText.setText(nicknameText);

        // With an empty portrait, the cover avatar keeps the layout's image.
        if (!TextUtils.isEmpty(packet.portrait)) {
            ImageLoader3.load(packet.portrait, coverAvatarImage);
        }

        setupWinnerList();

    }

    private void setupWinnerList() {
        winnerAdapter = new RedPacketWinnerAdapter(R.layout.
                biz_redpacket_item_winner, roomResult.list);
        winnersRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        winnersRecycler.setAdapter(winnerAdapter);
    }


    /**
     * Does nothing when the fragment has no arguments, so the fields keep their previous values.
     */
    private void initData() {
        final Bundle args = getArguments();
        if (null != args) {
            resultHandled = false;
            packet = (CashPacketSend) args.getSerializable("cashPacketSend");
            type = args.getInt("type");
            roomResult = (GradRedPacketRoomResultModel) args.getSerializable("mode");
            if (packet != null) {
                // Adds the packet id to FeatureConfigHelper's shared idList each time the view is
                // created.
                FeatureConfigHelper.getInstance().idList.add(packet.id);
            }
        }
    }

    /**
     * All five clickable views route to onClick.
     */
    private void initEvent() {
        closeCoverImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        openImage.setOnClickListener(this);
        rankButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_close_cover || v.getId() == R.id.img_close) {
            dismiss();
        } else if (v.getId() == R.id.img_red_packet_open) {
            // A tap during the spin is ignored, so the reveal and the result action are not
            // started twice.
            if (openAnimator != null && openAnimator.isRunning()) {
                return;
            }
            startOpenAnimation();
        } else if (v.getId() == R.id.rankRedPacket) {
            RedPacketRankHelper.showRankDialog(getFragmentManager());
        } else if (v.getId() == R.id.tvShareOpenPacket) {
            //分享红包
            if (null != getFragmentManager()) {
                // Shares only when a fragment manager is attached, and passes the sender's
                // nickname into the share text.
                RedPacketRankHelper.showShareDialog(getContext(), packet.nickname, getFragmentManager());
            }
        }
    }

    /**
     * On success, the amount layout pulses to 1.5 times its size and back over one second. In
     * every case the winners list slides up into place over one second.
     */
    private void animateWinnersList() {
        if (roomResult.isSuccess()) {
            final PropertyValuesHolder vy = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.5f, 1f);
            final PropertyValuesHolder vx = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.5f, 1f);
            final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(grabLayout, vy, vx)
                    .setDuration(1000);
            animator.start();
        }
        // deltaY is read from the list view's current translation. The list starts at deltaY + 500
        // and ends at deltaY.
        float deltaY = winnersRecycler.getTranslationX();
        ObjectAnimator translationY = ObjectAnimator.ofFloat(winnersRecycler, "translationY", deltaY + 500, deltaY);
        translationY.setDuration(1000);
        translationY.start();
    }

    private void startOpenAnimation() {
        // One 100 ms turn about the Y axis, repeated three more times, so the spin lasts about 400
        // ms before onAnimationEnd runs.
        openAnimator = ObjectAnimator.ofFloat(openImage, "rotationY", 0, 360f);
        openAnimator.setDuration(100);
        openAnimator.setRepeatCount(3);
        openAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Swaps the cover for the result view. The large avatar is loaded only at this
                // point.
                coverLayout.setVisibility(View.GONE);
                closeImage.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.VISIBLE);
                avatarImage.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(packet.portrait)) {
                    ImageLoader3.load(packet.portrait, avatarImage);
                }
                animateWinnersList();
                // The comment or event goes out only for a successful grab with a result; a failed
                // grab just shows its message.
                if (roomResult != null && roomResult.isSuccess() && roomResult.result != null) {
                    handleOpenResult();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        openAnimator.start();
    }

    private void handleOpenResult() {
        if (resultHandled) {
            return;
        }
        switch (type) {
            case TYPE_SEND_COMMENT:
                // 发送弹幕
                if (getActivity() instanceof ControllerActivity) {
                    // The intent carries packet.code as live_comment. It is only handed to
                    // commentListener, which is left to send it.
                    final Intent intent = new Intent("BROAD_LIVE_SEND_COMMENT");
                    intent.putExtra("live_comment", packet.code);
                    intent.putExtra("INTENT_DANMU_TYPE", 0);
                    intent.putExtra("INTENT_PLAYER_DANMU_TYPE", 2);
                    if (commentListener != null) {
                        commentListener.onCommentIntent(intent);
                    }
                } else {
                    // Outside a ControllerActivity, DanmuNotifier broadcasts the code as a live
                    // comment.
                    DanmuNotifier.broadcastLiveComment(packet.code);
                }

                break;
            case TYPE_POST_EVENT:
                // 通过 EventBus 发送
                EventBus.getDefault().post(new CashPacketSendEvent(packet));
        }
        // Marked as handled even when the type matches neither case, so later calls never act.
        resultHandled = true;
    }

    @Override
    public void onDestroyView() {
        // 销毁动画
        if (openAnimator != null) {
            // Cancelled and cleared so a recreated view does not find a stale animator when
            // onClick checks isRunning.
            openAnimator.cancel();
            openAnimator = null;
        }

        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData must fill packet and roomResult before bindViews reads them. The views must be
        // bound before initEvent sets their listeners.
        rootView = inflater.inflate(R.layout.biz_redpacket_dialog_open, container, false);

        initData();

        bindViews();

        initEvent();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window is set up only here, after super.onStart. It gets a transparent
        // background, the scale window animation, no resizing for the keyboard, and a wrap-content
        // size centred on screen.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setWindowAnimations(R.style.scale);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Rebinding after a state restore puts the dialog back on the cover and rebuilds the
        // winners adapter, so an opened packet shows closed again.
        bindViews();
    }

    /**
     * Lets the host send the prepared comment intent itself, since the fragment only builds it.
     */
    public interface CommentIntentListener {
        void onCommentIntent(Intent intent);
    }
}
