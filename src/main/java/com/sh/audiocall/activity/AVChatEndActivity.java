/*
 * Shows the summary screen after an audio call ends: the other party's profile, the call length,
 * and either the stars earned (incoming call) or the diamonds spent (outgoing call).
 * startAVChatEnd puts the call direction and an optional call result into the intent. initView
 * reads them, then either shows that result at once or fetches it from the server by the call UUID
 * held in TuJiAudioChatManager, with a tap-to-retry state if the fetch fails. CallStateManager
 * reports the user as in a call from onCreate until onDestroy. The header can follow the other
 * party after a block check, and the recall button starts a new call to the stored receiver.
 */
package com.sh.audiocall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cydezo.biz.core.bean.StateEvent;
import com.cydezo.biz.core.model.AudioCallInfoMessage;
import com.cydezo.biz.strategy.BagApi;
import com.cydezo.biz.strategy.CallStateManager;
import com.cydezo.lib.util.ClickUtil2;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.ToastUtils;
import com.sh.audiocall.R;
import com.sh.audiocall.TuJiAVChatKitProxy;
import com.sh.audiocall.TuJiAudioChatManager;
import com.sh.audiocall.api.ApiServiceQM;
import com.sh.audiocall.model.AudioCallInfo;
import com.sh.sc.session.model.bean.IsBlockData;

import de.hdodenhof.circleimageview.CircleImageView;

import app.user.cache.UserInfoCache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import la.shanggou.live.models.User;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.BaseCleanActivity;

public class AVChatEndActivity extends BaseCleanActivity implements View.OnClickListener {
    private static final String TAG = "AVChatEndActivity";
    private CircleImageView headImg;
    private TextView nickNameTV;
    private ImageView headFollowImg;
    private TextView mEndTileTv;
    private TextView mEndTimeTv;
    private RelativeLayout mEndLeftRl;
    private TextView mEndLeftTileTv;
    private TextView mEndLeftValueTv;
    private RelativeLayout mEndDividerView;
    private RelativeLayout mEndRightRl;
    private TextView mEndRightTileTv;
    private TextView mEndRightValueTv;
    private Button mEndSureBtn;
    private Button mEndRecallBtn;
    private ImageView rootImg;

    /**
     * True when the ended call was incoming. It chooses between the stars-earned and
     * diamonds-spent labels and values, and it hides the recall button. It stays false when the
     * intent has no such extra.
     */
    private boolean mIsInComingCall = false;

    private static final String KEY_IN_CALLING = "KEY_IN_CALLING";
    private static final String KEY_CALL_RESULT = "KEY_CALL_RESULT";

    /**
     * Call result passed in by the caller. When it is null, initData gets the same figures from
     * the server instead.
     */
    private AudioCallInfoMessage mAudioCallInfoMessage;

    /**
     * callInfoMessage may be null, which makes the screen load its figures itself.
     * FLAG_ACTIVITY_CLEAR_TOP means that if this screen is already in the task, the activities
     * above it are closed rather than a second copy being stacked on top.
     */
    public static void startAVChatEnd(Context context, boolean inComingCalling, AudioCallInfoMessage callInfoMessage) {
        Intent starter = new Intent();
        starter.setClass(context, AVChatEndActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        starter.putExtra(KEY_IN_CALLING, inComingCalling);
        starter.putExtra(KEY_CALL_RESULT, callInfoMessage);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.avchat_end_activity;
    }

    @Override
    protected void initView() {
        rootImg = findViewById(R.id.root_bg);
        headImg = findViewById(R.id.avchat_audio_head);
        nickNameTV = findViewById(R.id.avchat_audio_nickname);
        headFollowImg = findViewById(R.id.avchat_audio_head_follow);
        mEndTileTv = findViewById(R.id.avchat_audio_end_tv);
        mEndTimeTv = findViewById(R.id.avchat_audio_time_end_tv);
        mEndLeftRl = findViewById(R.id.tip_left);
        mEndLeftTileTv = findViewById(R.id.tip_left_title);
        mEndLeftValueTv = findViewById(R.id.tip_left_count);
        mEndDividerView = findViewById(R.id.tip_divider);
        mEndRightRl = findViewById(R.id.tip_right);
        mEndRightTileTv = findViewById(R.id.tip_right_title);
        mEndRightValueTv = findViewById(R.id.tip_right_count);
        mEndSureBtn = findViewById(R.id.end_sure_btn);
        mEndRecallBtn = findViewById(R.id.end_recall_btn);
        mEndSureBtn.setOnClickListener(this);
        mEndRecallBtn.setOnClickListener(this);

        // parseIntent must run before initData, because initData reads mIsInComingCall and
        // mAudioCallInfoMessage, which parseIntent sets.
        parseIntent();
        initData();
    }

    /**
     * The profile header is always filled in. For the figures, the passed-in message wins; the
     * network fetch runs only when no message came with the intent.
     */
    private void initData() {
        showProfile();
        if (mAudioCallInfoMessage != null) {
            // The duration is always consumeSecond. The second value depends on direction: for an
            // incoming call with starmoveIncr 120 the panel shows 120 under the stars-earned
            // label, and diamondCost is ignored.
            showCallEnd(mAudioCallInfoMessage.consumeSecond, mIsInComingCall ? mAudioCallInfoMessage.starmoveIncr : mAudioCallInfoMessage.diamondCost);
        } else {
            getData();
        }
    }

    private void parseIntent() {
        mIsInComingCall = getIntent().getBooleanExtra(KEY_IN_CALLING, false);
        mAudioCallInfoMessage = getIntent().getParcelableExtra(KEY_CALL_RESULT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with onDestroy, which resets the flag, so the call state covers the whole life of
        // this screen.
        CallStateManager.getInstance().setInCall(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CallStateManager.getInstance().setInCall(false);
    }

    /**
     * Formats seconds as mm:ss below one hour and as hh:mm:ss from one hour up. For 75 seconds:
     * minute 1, second 15, giving "01:15". For 3725: minute 62, so hour 1, minute 2, second
     * 3725-3600-120=5, giving "01:02:05". Zero or a negative value gives "00:00". Any value with
     * hour above 99 (360000 seconds or more) is capped at "99:59:59"; hour 99 itself is still
     * formatted normally.
     */
    public static String secToTime(int time) {
        String timeStr;
        int hour;
        int minute;
        int second;
        if (time <= 0) {
            return "00:00";
        } else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                if (hour > 99) {
                    return "99:59:59";
                }
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * Pads only 0 through 9 to two digits, so 7 becomes "07". Values of 10 or more and negative
     * values are returned unchanged, so 42 stays "42" and -3 stays "-3".
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    public void showCallEndFail() {
        mEndTileTv.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE, so the empty time line still keeps its space in the layout.
        mEndTimeTv.setVisibility(View.INVISIBLE);
        mEndLeftRl.setVisibility(View.VISIBLE);
        mEndDividerView.setVisibility(View.VISIBLE);
        mEndRightRl.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.mipmap.avchat_call_refresh);
        // setCompoundDrawables draws a drawable with the bounds it already has, so the icon needs
        // explicit 20dp bounds or it would not appear at a usable size. Both value views share
        // this one Drawable instance.
        drawable.setBounds(0, 0, DensityUtil.dp2px(20.0F), DensityUtil.dp2px(20.0F));
        mEndLeftTileTv.setText("语音聊天时长");
        mEndLeftValueTv.setText("重新加载...");
        mEndLeftValueTv.setTextSize(16);
        mEndLeftValueTv.setCompoundDrawables(drawable, null, null, null);
        mEndLeftValueTv.setCompoundDrawablePadding(DensityUtil.dp2px(4.0F));
        // In the failure state, both value fields act as retry buttons. ClickUtil2 throttles
        // repeated taps so they do not start parallel requests.
        mEndLeftValueTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil2.isFastClick()) {
                    return;
                }
                getData();
            }
        });

        // The failure state shows two panels, duration and cost, each with its own retry.
        // showCallEnd later merges them into a single cost panel.
        mEndRightTileTv.setText(mIsInComingCall ? "语音赚取星动" : "语音消耗钻石");
        mEndRightValueTv.setText("重新加载...");
        mEndRightValueTv.setTextSize(16);
        mEndRightValueTv.setCompoundDrawables(drawable, null, null, null);
        mEndRightValueTv.setCompoundDrawablePadding(DensityUtil.dp2px(4.0F));
        mEndRightValueTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil2.isFastClick()) {
                    return;
                }
                getData();
            }
        });
    }

    /**
     * Success layout. The divider and right panel are hidden, the cost is shown at size 30 in the
     * left panel, and any refresh icon left by showCallEndFail is cleared. The recall button is
     * shown only for outgoing calls.
     */
    public void showCallEnd(int duration, int cost) {
        mEndTileTv.setVisibility(View.VISIBLE);
        mEndTimeTv.setVisibility(View.VISIBLE);
        // The duration appears in the time line above the panels, not in the left panel it used in
        // the failure state.
        mEndTimeTv.setText("语音通话时长 " + secToTime(duration));
        mEndLeftRl.setVisibility(View.VISIBLE);
        mEndDividerView.setVisibility(View.GONE);
        mEndRightRl.setVisibility(View.GONE);
        mEndLeftTileTv.setText(mIsInComingCall ? "语音赚取星动" : "语音消耗钻石");
        mEndLeftValueTv.setText(cost + "");
        mEndLeftValueTv.setTextSize(30);
        mEndLeftValueTv.setCompoundDrawables(null, null, null, null);
        mEndSureBtn.setVisibility(View.VISIBLE);
        mEndRecallBtn.setVisibility(mIsInComingCall ? View.GONE : View.VISIBLE);
    }

    private void getData() {
        // The request is keyed by the manager's mCallUuid, not by anything in the intent. Results
        // are observed on the main thread so the callbacks can update the views.
        ApiFactory.create(ApiServiceQM.class)
                .getCallInfo(TuJiAudioChatManager.getInstance().mCallUuid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<AudioCallInfo>>(){
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        // Any failure switches to the retry layout, where tapping a value calls
                        // getData again.
                        showCallEndFail();
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<AudioCallInfo> data) {
                        AudioCallInfo info = data.data;
                        // A successful response with no data changes nothing, so the screen keeps
                        // whatever it showed before.
                        if (info != null) {
                            showCallEnd(info.getConsumeSecond(), mIsInComingCall
                                    ? data.data.getStarmoveIncr()
                                    : data.data.getDiamondCost());
                        }
                    }
                });
    }

    /**
     * Two-step follow. It first asks the server for the block state and sends the follow request
     * only when isBlock is 0. Values 1, 2 and 3 show a toast for the three block cases: you
     * blocked them, they blocked you, or both blocked each other. Any other value does nothing.
     */
    private void followUser(User follower) {
        new ApiMigrater(this)
                .retain(ApiFactory.create(BagApi.class).isblock(follower.uid + "")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<GeneralResponse<IsBlockData>>() {
                            @Override
                            public void accept(GeneralResponse<IsBlockData> isBlockDataGeneralResponse) throws Exception {
                                // Exceptions here are caught and printed, for example a response
                                // whose getData() is null, so a bad reply does not crash the
                                // screen. An error in the isblock request itself goes to
                                // Throwable::printStackTrace.
                                try {
                                    switch (isBlockDataGeneralResponse.getData().isBlock) {
                                        case 0:
                                            ApiFactory.create(BagApi.class).follow(follower.uid)
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new ApiCallback<GeneralResponse<Object>>() {
                                                        @Override
                                                        public void onBefore() {
                                                            super.onBefore();
                                                        }

                                                        @Override
                                                        public void onFail(Throwable e) {
                                                            super.onFail(e);
                                                            ErrorHandler.showDefaultError(e);
                                                        }

                                                        @Override
                                                        public void onSuccess(@NonNull GeneralResponse<Object> data) {
                                                            ToastUtils.showNormal("关注成功");
                                                            // After a successful follow, the local cache is
                                                            // updated, a StateEvent carrying the uid is posted
                                                            // on the EventBus, and the follow icon is hidden so
                                                            // it cannot be tapped again.
                                                            UserInfoCache.addFollowedUser(follower);
                                                            EventBus.getDefault().post(new StateEvent(true, follower.uid));
                                                            headFollowImg.setVisibility(View.INVISIBLE);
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
                                        default:
                                            break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, Throwable::printStackTrace));
    }

    /**
     * Shows the sender when the manager says the call was incoming, and the receiver otherwise.
     * This uses the manager's mIsInComingCall, not this activity's intent flag. finalAccount
     * exists so the click listener can capture the chosen user.
     */
    private void showProfile() {
        User account = TuJiAudioChatManager.getInstance().mReceiverInfo;
        if (TuJiAudioChatManager.getInstance().mIsInComingCall) {
            account = TuJiAudioChatManager.getInstance().mSenderInfo;
        }
        final User finalAccount = account;
        nickNameTV.setText(finalAccount.getName());
        ImageLoader3.loadImage(finalAccount.getAvatar(), R.drawable.img_default_avatar, headImg);
        // The follow icon is made visible and clickable only for users not yet in the followed
        // cache. Otherwise it keeps the visibility set in the layout.
        if (!UserInfoCache.isFollowedUid(finalAccount.uid)) {
            headFollowImg.setVisibility(View.VISIBLE);
            headFollowImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    followUser(finalAccount);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that come too quickly are ignored, so a double tap cannot finish the screen twice
        // or start two calls.
        if (ClickUtil2.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.end_sure_btn) {
            finish();
        } else if (id == R.id.end_recall_btn) {
            // Recall always targets mReceiverInfo. That fits because the recall button is visible
            // only after outgoing calls, where the receiver is the other party.
            User audioReceiver = TuJiAudioChatManager.getInstance().mReceiverInfo;
            TuJiAVChatKitProxy.getInstance().audioCall(this, audioReceiver.uid, false, 0);
        }
    }

}
