/*
 * Shows a list of StreamBean seats in a RecyclerView, rendering each occupant's info, mic and
 * camera tags, a voice-level wave animation and timed expression images. It passes taps and stream
 * play/stop requests to an OnStreamActionListener. A full bind rebuilds a seat and may attach a
 * fresh SurfaceView for playback. A payload bind, keyed by a view id, refreshes only the follow
 * button, the mic tags, the volume, the expression or the money text. Expression display chains
 * ExpressionTarget, ExpressionExpireAction and ExpressionHideAction through ExpireTimer instances
 * kept per position in expireTimers and expressionTimers, which cancelTimers cancels and empties.
 * The animatorSet and voiceAnimating fields are shared by all rows rather than held per holder.
 */
package com.cydezo.module.live_room.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.user.cache.UserInfoCache;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.model.StreamBean;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.lib.image.ImageLoader2;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.ClickUtil2;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cydezo.module.live_room.widget.BlurImageView;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.bean.ChatExpressionBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import la.shanggou.live.models.User;

public class ChatRoomStreamAdapter extends RecyclerView.Adapter<ChatRoomStreamAdapter.StreamViewHolder> {

    private static final String TAG = "ChatRoomStreamAdapter";

    /**
     * Backing list for every bind. getLists returns this same instance, so a caller that changes
     * it must also call a notify method itself.
     */
    private List<StreamBean> streamList = new LinkedList<>();
    private OnStreamActionListener listener;
    Context context;

    /**
     * Holds only the most recently started wave AnimatorSet; each startVoiceAnimation call
     * replaces the reference.
     */
    private AnimatorSet animatorSet;
    /**
     * Single flag for all rows. The volume payload starts the waves only while it is false; the
     * mic-tag payload and a full bind of a seat whose voice is not open reset it to false.
     */
    private boolean voiceAnimating;


    public ChatRoomStreamAdapter(Context context) {
        this.context = context;
    }

    /**
     * Empties the list without notifying the RecyclerView; the change shows only after a later
     * notify, for example from modifyData.
     */
    public void clear() {
        streamList.clear();
    }

    /**
     * Cancels every pending ExpireTimer in both maps and then empties them, so none of their
     * onFinish callbacks runs afterward.
     */
    public void cancelTimers() {
        Iterator<Integer> iterator = expireTimers.keySet().iterator();
        while (iterator.hasNext()){
            // Each cancel has its own try block, so an exception on one timer does not stop the
            // loop from cancelling the rest.
            try{
                Integer key = iterator.next();
                ExpireTimer value = expireTimers.get(key);
                if(value != null){
                    value.cancel();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        expireTimers.clear();
        Iterator<Integer> iterator1 = expressionTimers.keySet().iterator();
        while (iterator1.hasNext()){
            try{
                Integer key = iterator1.next();
                ExpireTimer value = expressionTimers.get(key);
                if(value != null){
                    value.cancel();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        expressionTimers.clear();
    }

    @Override
    public int getItemCount() {
        return streamList.size();
    }

    public List<StreamBean> getLists() {
        return streamList;
    }

    /**
     * Appends rather than replaces, so existing seats stay unless clear ran first; a null list is
     * ignored and triggers no notify.
     */
    public void modifyData(List<StreamBean> list) {
        if (list != null) {
            streamList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Partial bind. The payloads are the objects given to notifyItemChanged, and the view ids are
     * tested in a fixed order with only the first match handled. A list carrying both
     * R.id.btn_stream_follow and R.id.progress_bar_voice therefore updates only the follow button.
     * Any other non-empty payload falls through to refreshing moneyText. An empty list goes to
     * super, which runs the full two-argument bind.
     */
    @Override
    public void onBindViewHolder(@NonNull StreamViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            if (payloads.contains(R.id.btn_stream_follow)) {
                StreamBean streamBean = getLists().get(position);
                // The local user's own seat never offers a follow; INVISIBLE keeps the button's
                // layout space.
                if (UserInfoCache.getUidOrZero() == streamBean.getUid()) {
                    holder.followButton.setVisibility(View.INVISIBLE);
                } else {
                    if (streamBean.isFollow) {
                        holder.followButton.setVisibility(View.INVISIBLE);
                    } else {
                        holder.followButton.setVisibility(View.VISIBLE);
                    }
                }
            } else if (payloads.contains(R.id.rl_mic_tag_open)) {
                StreamBean streamBean = getLists().get(position);
                if (streamBean.cameraStatus == 1) { // 非文字直播，上麦之后出现摄像头状态/麦克风状态
                    holder.micTagParent.setVisibility(View.VISIBLE);
                    if ("open".equalsIgnoreCase(streamBean.voiceStatus)) {
                        holder.micTagOpen.setVisibility(View.VISIBLE);
                        holder.micTagClose.setVisibility(View.GONE);
                    } else {
                        holder.micTagOpen.setVisibility(View.GONE);
                        holder.micTagClose.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.micTagParent.setVisibility(View.GONE);
                }
                // 文字直播，上麦之后出现这个标签
                boolean isVoiceOpen = streamBean.cameraStatus == 0 && "open".equalsIgnoreCase(streamBean.voiceStatus);
                if (isVoiceOpen) {
                    holder.voiceMicTag.setVisibility(View.VISIBLE);
                    holder.centerAvatarLayer.setVisibility(View.VISIBLE);
                    holder.centerWave1.setVisibility(View.VISIBLE);
                    holder.centerWave2.setVisibility(View.VISIBLE);
                    // Reset here so that the next volume payload is allowed to restart the wave
                    // animation.
                    voiceAnimating = false;
                } else {
                    holder.voiceMicTag.setVisibility(View.GONE);
                    holder.centerAvatarLayer.setVisibility(View.GONE);
                    holder.centerWave1.setVisibility(View.GONE);
                    holder.centerWave2.setVisibility(View.GONE);
                    holder.centerWave1.clearAnimation();
                    holder.centerWave2.clearAnimation();
                    voiceAnimating = false;
                }
            } else if (payloads.contains(R.id.progress_bar_voice)) {
                StreamBean streamBean = getLists().get(position);
                int progressValue = streamBean.voiceMax;
                // 将音量值映射为进度值
                if (progressValue > 100) {
                    progressValue = 100;
                } else if (progressValue < 5) {
                    progressValue = 0;
                } else if (progressValue < 80) {
                    progressValue += 20;
                }
                // The waves start only when none are marked as running, the mapped volume is
                // non-zero, and the seat is a camera-off seat whose voiceStatus equals "open".
                boolean isVoiceOpen = !voiceAnimating && progressValue != 0 && streamBean.cameraStatus == 0 && "open".equals(streamBean.voiceStatus);
                if (isVoiceOpen) {
                    if (holder.centerWave1.getVisibility() != View.VISIBLE) {
                        holder.centerWave1.setVisibility(View.VISIBLE);
                        holder.centerWave2.setVisibility(View.VISIBLE);
                    }
                    startVoiceAnimation(holder.centerWave1, holder.centerWave2);
                }
                // setProgress with an animate flag exists from API 24; older devices jump straight
                // to the value.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.voiceProgress.setProgress(progressValue, true);
                    holder.centerVoiceProgress.setProgress(progressValue, true);
                } else {
                    holder.voiceProgress.setProgress(progressValue);
                    holder.centerVoiceProgress.setProgress(progressValue);
                }
            } else if (payloads.contains(R.id.iv_anchor_expression)) {
                StreamBean streamBean = getLists().get(position);
                // loadExpression sets hasExpression to false once a matching expression starts
                // loading, so a repeated payload does not reload it.
                if (streamBean.hasExpression) {
                    holder.expressionLayout.setVisibility(View.VISIBLE);
                    loadExpression(position, streamBean, holder.expressionImage);
                } else {
                    holder.expressionLayout.setVisibility(View.GONE);
                }
            } else {
                StreamBean streamBean = getLists().get(position);
                // Fallback for any other payload: only the money text is refreshed.
                holder.moneyText.setText(String.valueOf(streamBean.starmove));
            }
        }
    }

    @NonNull
    @Override
    public StreamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so that the RecyclerView attaches the item itself and
        // supplies its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.module_live_room_item_chatoom_stream, parent, false);
        StreamViewHolder viewHolder = new StreamViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull StreamViewHolder holder, final int position) {
        final StreamBean streamBean = getLists().get(position);
        // The seat number is 1-based, so position 0 shows "1".
        holder.numberText.setText(String.valueOf(position + 1));
        if (streamBean.micStatus != 0) {
            holder.userInfoLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(streamBean.getNickname())) {
                holder.nicknameText.setText(streamBean.getNickname());
            }
            if (streamBean.cameraStatus == 1) { // 非文字直播，上麦之后出现摄像头状态/麦克风状态
                holder.micTagParent.setVisibility(View.VISIBLE);
                if ("open".equalsIgnoreCase(streamBean.voiceStatus)) {
                    holder.micTagOpen.setVisibility(View.VISIBLE);
                    holder.micTagClose.setVisibility(View.GONE);
                } else {
                    holder.micTagOpen.setVisibility(View.GONE);
                    holder.micTagClose.setVisibility(View.VISIBLE);
                }
            } else {
                holder.micTagParent.setVisibility(View.GONE);
            }
            // 文字直播，上麦之后出现这个标签
            boolean isVoiceOpen = streamBean.cameraStatus == 0 && "open".equalsIgnoreCase(streamBean.voiceStatus);
            if (isVoiceOpen) {
                holder.voiceMicTag.setVisibility(View.VISIBLE);
                holder.centerAvatarLayer.setVisibility(View.VISIBLE);
                holder.centerWave1.setVisibility(View.VISIBLE);
                holder.centerWave2.setVisibility(View.VISIBLE);
                // Unlike the volume payload, this starts the waves for an open camera-off seat
                // without checking voiceAnimating.
                startVoiceAnimation(holder.centerWave1, holder.centerWave2);
            } else {
                holder.voiceMicTag.setVisibility(View.GONE);
                holder.centerAvatarLayer.setVisibility(View.GONE);
                holder.centerWave1.setVisibility(View.GONE);
                holder.centerWave2.setVisibility(View.GONE);
                holder.centerWave1.clearAnimation();
                holder.centerWave2.clearAnimation();
                voiceAnimating = false;
            }
            holder.avatarImage.setImageErrorHolder(R.drawable.icon_chat_room_no_play);
            holder.avatarImage.setImageURI(Uri.parse(streamBean.getPortrait()));
            ImageLoader3.loadImage(streamBean.getPortrait(), R.drawable.module_live_room_voice_dafualt_img, holder.centerAvatar);
            holder.numberText.setText(String.valueOf(position + 1));
            holder.streamNumberText.setText(String.valueOf(position + 1));

            // Toggles only between VISIBLE and INVISIBLE, and only when the state differs; a
            // cameraStatus other than 0 or 1 leaves the container as it is.
            if (streamBean.cameraStatus == 1 && holder.cameraContainer.getVisibility() != View.VISIBLE) {
                holder.cameraContainer.setVisibility(View.VISIBLE);
            } else if (streamBean.cameraStatus == 0 && holder.cameraContainer.getVisibility() == View.VISIBLE) {
                holder.cameraContainer.setVisibility(View.INVISIBLE);
            }
            holder.moneyText.setText(String.valueOf(streamBean.starmove));
            if (UserInfoCache.getUidOrZero() == streamBean.getUid()) {
                holder.followButton.setVisibility(View.INVISIBLE);
            } else {
                if (streamBean.isFollow) {
                    holder.followButton.setVisibility(View.INVISIBLE);
                } else {
                    holder.followButton.setVisibility(View.VISIBLE);
                }
            }
            final int cameraStatus = streamBean.cameraStatus;
            // The camera switch is shown only on the local user's own seat while its camera is on.
            if (UserInfoCache.getUid() == streamBean.getUid() && cameraStatus == 1) {
                holder.cameraSwitchButton.setVisibility(View.VISIBLE);
            } else {
                holder.cameraSwitchButton.setVisibility(View.INVISIBLE);
            }
            // Listeners are set again on every bind because holders are recycled across positions
            // and beans.
            holder.cameraSwitchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.switchCamera();
                    }
                }
            });
            holder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A user who is not logged in is routed to onLoginRequired, and nothing
                    // changes locally.
                    if (!UserInfoCache.isLoggedIn()) {
                        if (listener != null) {
                            listener.onLoginRequired();
                        }
                        return;
                    }
                    // The follow is applied locally first: the bean flag is set and the button
                    // hidden before onFollow is called. Without a listener the tap does nothing.
                    if (listener != null) {
                        streamBean.isFollow = true;
                        holder.followButton.setVisibility(View.GONE);
                        listener.onFollow(streamBean.getUid());
                    }
                }
            });

            // 处理播放的逻辑
            if (UserInfoCache.getUid() == streamBean.getUid() || streamBean.isFirstFrame) {
                // For the local user's seat, or once isFirstFrame is set, the container's children
                // are replaced by a new full-size SurfaceView, so the play calls below find it at
                // index 0.
                SurfaceView preview = new SurfaceView(context);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                preview.setLayoutParams(params);
                holder.cameraContainer.removeAllViews();
                holder.cameraContainer.addView(preview);

            }
            // The avatar is hidden only when camera video is expected over it: the local user's
            // seat with camera on, or any seat with camera on whose first frame has arrived.
            if ((UserInfoCache.getUid() == streamBean.getUid() && streamBean.cameraStatus == 1)
                    || (streamBean.cameraStatus == 1 && streamBean.isFirstFrame)) {
                holder.avatarLayout.setVisibility(View.INVISIBLE);
            } else {
                if (holder.avatarLayout.getVisibility() != View.VISIBLE) {
                    holder.avatarLayout.setVisibility(View.VISIBLE);
                }
            }
            String childCountMic = "childCountMic=" + holder.cameraContainer.getChildCount() + ",position=" + position;
            // Playback is requested only when isUpdateStream is set. The local user's seat goes to
            // playLocalStream with cameraStatus; other seats go to playRemoteStream. If the
            // container has no child, getChildAt(0) returns null and the listener receives that
            // null.
            if (listener != null && UserInfoCache.getUid() == streamBean.getUid() && (streamBean.isUpdateStream)) {
                SurfaceView surfaceView = (SurfaceView) holder.cameraContainer.getChildAt(0);
                listener.playLocalStream(surfaceView, streamBean.getStreamSid(), cameraStatus);
            } else if (listener != null && UserInfoCache.getUid() != streamBean.getUid() && (streamBean.isUpdateStream)) {
                SurfaceView surfaceView = (SurfaceView) holder.cameraContainer.getChildAt(0);
                listener.playRemoteStream(surfaceView, streamBean.getStreamSid());
            }
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Taps for which ClickUtil2.isFastClick returns true are dropped. Otherwise a
                    // User is built from the bean's uid, portrait and nickname and passed with
                    // false.
                    if (listener != null && !ClickUtil2.isFastClick()) {
                        User user = new User(streamBean.getUid());
                        user.setPortrait(streamBean.getPortrait());
                        user.nickname = streamBean.getNickname();
                        listener.onAvatarClick(user, false);
                    }
                }
            });
        } else {
            holder.userInfoLayout.setVisibility(View.INVISIBLE);
            holder.cameraContainer.setVisibility(View.INVISIBLE);
            String childCountStr = "childCount=" + holder.cameraContainer.getChildCount() + ",position=" + position;
            // Stops a stream only if the bean still has a sid: stopLocalStream for the local
            // user's seat, onStopPlay with the sid for any other seat.
            if (!TextUtils.isEmpty(streamBean.getStreamSid()) ) {
                if (listener != null) {
                    if (UserInfoCache.getUid() == streamBean.getUid()) {
                        listener.stopLocalStream();
                    } else {
                        listener.onStopPlay(streamBean.getStreamSid());
                    }
                }
            }
            streamBean.clear();
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // An empty-seat tap by a user who is not logged in goes straight to the
                    // "/login/phone/on" route instead of the listener. Otherwise the position
                    // captured at bind time is sent to onSeatClick.
                    if (!UserInfoCache.isLoggedIn()) {
                        ARouter.getInstance().build("/login/phone/on").navigation();
                        return;
                    }
                    if (listener != null && !ClickUtil2.isFastClick()) {
                        listener.onSeatClick(position);
                    }
                }
            });
        }
    }

    /**
     * Scans the configured chat expressions for ids equal to the bean's expId. On each match it
     * clears the view's background, shows the view, sets hasExpression to false and starts an
     * image load that skips the memory cache. The load goes into an ExpressionTarget carrying the
     * position and bean for the timer chain. Every match starts its own load, so duplicate ids
     * would start several.
     */
    private void loadExpression(final int position, final StreamBean streamBean, final ImageView imageView) {
        if(StrategyConfig.getInstance().chatExpressions!=null) {
            for (ChatExpressionBean bean : StrategyConfig.getInstance().chatExpressions) {
                if (bean.id.equals(streamBean.expId)) {
                    imageView.setBackgroundResource(0);
                    imageView.setVisibility(View.VISIBLE);
                    streamBean.hasExpression = false;
                    ImageLoader2.getRequestManager(context).load(bean.dynamic).skipMemoryCache(true).into(new ExpressionTarget(this, imageView, bean, position, streamBean));
                }
            }
        }
    }



    /**
     * First-stage timers per adapter position, created by ExpressionTarget with
     * expressionBean.time seconds. Before a new one is put, the earlier timer for that position is
     * cancelled.
     */
    HashMap<Integer, ExpireTimer> expireTimers = new HashMap<>();
    /**
     * Second-stage timers per position, created by ExpressionExpireAction with result_time
     * seconds, whose finish hides the expression view.
     */
    HashMap<Integer, ExpireTimer> expressionTimers = new HashMap<>();


    /**
     * Runs four animators together, scaling both wave views 0.8 to 1 to 0.8 in X and Y and
     * repeating without end (-1). setDuration on the set gives each animator a 3000 ms cycle.
     */
    private void startVoiceAnimation(ImageView centerWave1, ImageView centerWave2) {
        ObjectAnimator objA_wavelayout1_x = ObjectAnimator.ofFloat(centerWave1, "scaleX", 0.8f, 1f, 0.8f);
        objA_wavelayout1_x.setRepeatCount(-1);
        ObjectAnimator objA_wavelayout1_y = ObjectAnimator.ofFloat(centerWave1, "scaleY", 0.8f, 1f, 0.8f);
        objA_wavelayout1_y.setRepeatCount(-1);
        ObjectAnimator objA_wavelayout2_x = ObjectAnimator.ofFloat(centerWave2, "scaleX", 0.8f, 1f, 0.8f);
        objA_wavelayout2_x.setRepeatCount(-1);
        ObjectAnimator objA_wavelayout2_y = ObjectAnimator.ofFloat(centerWave2, "scaleY", 0.8f, 1f, 0.8f);
        objA_wavelayout2_y.setRepeatCount(-1);
        animatorSet = new AnimatorSet();
        animatorSet.play(objA_wavelayout1_x).with(objA_wavelayout1_y).
                with(objA_wavelayout2_x).with(objA_wavelayout2_y);
        animatorSet.setDuration(3000);
        animatorSet.start();
        voiceAnimating = true;
    }

    /**
     * Looks up every child view once per inflated item; binds only read these fields.
     */
    class StreamViewHolder extends RecyclerView.ViewHolder {

        private TextView numberText;
        private RelativeLayout userInfoLayout;
        private FrameLayout avatarLayout;
        private BlurImageView avatarImage;
        private TextView streamNumberText;
        private TextView nicknameText;
        private FrameLayout cameraContainer;
        private TextView moneyText;
        private Button followButton;
        private ImageView cameraSwitchButton;
        private FrameLayout contentLayout;
        private FrameLayout micTagParent;
        private RelativeLayout micTagOpen;
        private ImageView micTagClose;
        private ProgressBar voiceProgress;
        private CircleImageView centerAvatar;
        private CircleImageView centerAvatarLayer;
        private ImageView centerWave1;
        private ImageView centerWave2;
        private ProgressBar centerVoiceProgress;
        private RelativeLayout voiceMicTag;
        private FrameLayout expressionLayout;
        private ImageView expressionImage;

        public StreamViewHolder(@NonNull View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.txt_mic_stream_no);
            userInfoLayout = itemView.findViewById(R.id.rl_user_info);
            avatarLayout = itemView.findViewById(R.id.fl_stream_avatar);
            avatarImage = itemView.findViewById(R.id.img_stream_avatar);
            streamNumberText = itemView.findViewById(R.id.txt_stream_no);
            cameraSwitchButton = itemView.findViewById(R.id.camera_switch);
            nicknameText = itemView.findViewById(R.id.txt_nicke_name);
            followButton = itemView.findViewById(R.id.btn_stream_follow);
            cameraContainer = itemView.findViewById(R.id.rl_camera_view);
            moneyText = itemView.findViewById(R.id.txt_stream_money);
            contentLayout = itemView.findViewById(R.id.fl_item_content);
            micTagParent = itemView.findViewById(R.id.rl_mic_tag_open_parent);
            micTagOpen = itemView.findViewById(R.id.rl_mic_tag_open);
            micTagClose = itemView.findViewById(R.id.img_mic_tag_close);
            voiceProgress = itemView.findViewById(R.id.progress_bar_voice);
            centerAvatar = itemView.findViewById(R.id.circle_img_avatar_center);
            centerAvatarLayer = itemView.findViewById(R.id.circle_img_avatar_center_layer);
            centerWave1 = itemView.findViewById(R.id.img_voice_center_wave1);
            centerWave2 = itemView.findViewById(R.id.img_voice_center_wave2);
            centerVoiceProgress = itemView.findViewById(R.id.progress_bar_center_voice);
            voiceMicTag = itemView.findViewById(R.id.rl_voice_mic_tag_open);
            expressionLayout = itemView.findViewById(R.id.fl_anchor_center_expression);
            expressionImage = itemView.findViewById(R.id.iv_anchor_expression);
        }
    }

    /**
     * The listener may stay null; every call site in this adapter checks for null before using it.
     */
    public void setListener(OnStreamActionListener listener) {
        this.listener = listener;
    }


    /**
     * Callbacks through which the adapter hands seat taps, follows, login prompts and local or
     * remote stream control to its host.
     */
    public static interface OnStreamActionListener {

        void onAvatarClick(User user, boolean paich);

        void onFollow(int uid);

        void onSeatClick(int position);

        void onLoginRequired();

        void switchCamera();

        void stopLocalStream();

        void startPreview(SurfaceView previewView, String streamId);

        void playLocalStream(SurfaceView surfaceView, String sid, int cameraStatus);

        void playRemoteStream(SurfaceView view, String sid);

        void onStopPlay(String streamSid);
    }

    /**
     * An OnStreamActionListener that ignores every action; subclasses override the ones they handle.
     */
    public static class SimpleStreamActionListener implements OnStreamActionListener {

        @Override
        public void onAvatarClick(User user, boolean paich) {
        }

        @Override
        public void onFollow(int uid) {
        }

        @Override
        public void onSeatClick(int position) {
        }

        @Override
        public void onLoginRequired() {
        }

        @Override
        public void switchCamera() {
        }

        @Override
        public void stopLocalStream() {
        }

        @Override
        public void startPreview(SurfaceView previewView, String streamId) {
        }

        @Override
        public void playLocalStream(SurfaceView surfaceView, String sid, int cameraStatus) {
        }

        @Override
        public void playRemoteStream(SurfaceView view, String sid) {
        }

        @Override
        public void onStopPlay(String streamSid) {
        }
    }

    /**
     * CountDownTimer that ignores ticks and calls its callback once on finish. It is an inner
     * class, so it is created as adapter.new ExpireTimer; with a duration of 0 it finishes as soon
     * as start is called.
     */
    class ExpireTimer extends CountDownTimer{
        OnExpireListener callback;
        public ExpireTimer(long millisInFuture, long countDownInterval, OnExpireListener callback){
            super(millisInFuture, countDownInterval);
            this.callback = callback;
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if(callback != null){
                callback.onExpire();
            }
        }
    }
    public static interface OnExpireListener{
        void onExpire();
    }
}
