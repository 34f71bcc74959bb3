/*
 * Binds recommended content items into rows that each hold author info, like, collect, follow,
 * comment and share controls, a sized cover image and an inline video player. Every bind first
 * redoes the full row setup, and only a bind carrying the "play" payload starts or resumes
 * playback, attaching the player listener, the tap-to-pause handler and the seek bar handler.
 * Playback progress is shared by the whole adapter: one duration, one currentProgress on a 0–1000
 * scale and one paused flag, advanced by a Handler tick every progressIntervalMs. Action taps
 * change the bound bean in place, refresh the row, then report to OnItemActionListener.
 */
package com.cydezo.module.homepage.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.ClickUtil2;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.ToastUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cydezo.module.homepage.R;
import com.sh.sc.session.model.RecommendContentBean;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.user.cache.UserInfoCache;
import tv.danmaku.ijk.media.widget.TextureVideoView;

/**
 * Rows are this adapter's inner ViewHolder type; both bind methods cast to it without checking.
 */
public class VideoFlingPreviewAdapter extends RecyclerView.Adapter {
    public static final String className = "com.cydezo.module.homepage.adapter.VideoFlingPreviewAdapter";
    /**
     * Appended to by modifyData and read by position on each bind; getList hands out this same
     * list, so outside edits change what the adapter shows.
     */
    private List<RecommendContentBean> items = new LinkedList<>();
    private Context context;
    private OnItemActionListener itemListener;
    /**
     * Grows by one entry on every "play" bind, so the same holder can appear several times;
     * entries whose holder was reclaimed are skipped by pauseAllVideos.
     */
    private List<SoftReference<ViewHolder>> holderRefs = new ArrayList<>();
    private int duration;
    /**
     * Tick period in milliseconds for the progress timer; it also sets how many ticks a full video
     * takes.
     */
    private int progressIntervalMs = 300;
    /**
     * Shared 0–1000 position that matches the max set on both seekBar and progressBar, so it can
     * be written to either directly.
     */
    private float currentProgress;
    private MyHander handler;
    /**
     * Read on each timer tick on the handler's thread and written from player callbacks and taps;
     * setting it true ends any running tick chain at its next tick.
     */
    private volatile boolean paused;


    public VideoFlingPreviewAdapter(Context context) {
        this.context = context;
        this.handler = new MyHander(context);
    }

    /**
     * Does not notify the RecyclerView; a following modifyData call triggers notifyDataSetChanged.
     */
    public void clear() {
        this.items.clear();
    }

    /**
     * Stops playback on every holder that has received a "play" bind and is still reachable; it
     * leaves paused and currentProgress unchanged.
     */
    public void pauseAllVideos() {
        for (SoftReference<ViewHolder> reference : holderRefs) {
            ViewHolder holder = reference.get();
            if (holder != null) {
                holder.videoView.stopPlayback();
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<RecommendContentBean> getList() {
        return items;
    }

    /**
     * 修改数据源
     */
    public void modifyData(List<RecommendContentBean> items) {
        // Appends rather than replaces, and a null list is ignored without a refresh.
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int itemPosition, @NonNull List payloads) {
        // The base implementation calls the two-argument onBindViewHolder, so texts, icons, click
        // handlers and sizes are rebuilt before any playback handling below.
        super.onBindViewHolder(holder, itemPosition, payloads);
        ViewHolder viewHolder = ((ViewHolder) holder);
        final RecommendContentBean bean = getList().get(itemPosition);
        // Only the "play" payload touches the player; onComplete and onStopTrackingTouch send it
        // again through notifyItemChanged to re-enter this branch.
        if (payloads != null && payloads.contains("play")) {
            // When videoView.isInPlaybackState() is true the path is not set again. The cover is hidden and the
            // timer restarts from the current shared progress.
            if (viewHolder.videoView.isInPlaybackState()) {
                if (viewHolder.coverImage.getVisibility() == View.VISIBLE) {
                    viewHolder.coverImage.setVisibility(View.GONE);
                }
                viewHolder.videoView.start();
                viewHolder.playButton.setVisibility(View.INVISIBLE);
                // duration stays 0 until onPrepared has run at least once, so before that the
                // progress bar and timer are skipped.
                if (duration > 0) {
                    //显示播放进度
                    viewHolder.playButton.setVisibility(View.INVISIBLE);
                    viewHolder.seekBar.setVisibility(View.INVISIBLE);
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    //正在播放中，开启定时任务
                    paused = false;
                    // paused has just been cleared because the tick returns at once while it is
                    // true.
                    startProgressTimer(duration, viewHolder);
                }
            } else {
                // Only the first URL is used, and only when it ends in .mp4 or .flv; for any other
                // URL no path or tap handler is set, though the seek bar handler below is still
                // attached.
                if (bean.ossUrl != null && bean.ossUrl.size() > 0) {
                    if (bean.ossUrl.get(0).endsWith(".mp4") || (bean.ossUrl.get(0).endsWith(".flv"))) {
                        String videoUrl = bean.ossUrl.get(0);
                        TextureVideoView videoView = viewHolder.videoView;
                        videoView.setVideoPath(videoUrl);
                        // The callbacks write the adapter-wide duration, currentProgress and
                        // paused fields, so the latest prepared video decides the timer's step for
                        // all rows.
                        videoView.setMediaPlayerListener(new tv.danmaku.ijk.media.widget.MediaPlayerListener() {
                            @Override
                            public void onPrepared() {
                                // Cleared here so the timer started in onRenderStarting is not
                                // stopped on its first tick.
                                paused = false;
                                duration = videoView.getDuration();
                                String tile = "video_dration=" + duration;
                            }

                            @Override
                            public void onBufferingEnd() {

                            }

                            @Override
                            public void onRenderStarting() {
                                currentProgress = 0;
                                // Progress restarts from 0 each time rendering starts, using the
                                // duration saved by onPrepared; if that is still 0 no timer is
                                // started.
                                startProgressTimer(duration, viewHolder);
                                viewHolder.coverImage.setImageResource(R.color.black);
                                viewHolder.coverImage.setVisibility(View.GONE);
                            }

                            @Override
                            public void onBufferingStart() {

                            }

                            @Override
                            public void onVideoSizeChanged(int i, int i1) {

                            }

                            @Override
                            public void onError(int i, int i1) {

                            }

                            @Override
                            public void onConnected() {

                            }

                            @Override
                            public void onSeekComplete() {

                            }

                            @Override
                            public void onComplete() {
                                // Marking paused ends the running tick chain, and the "play"
                                // payload sends this item back through the playback branch.
                                currentProgress = 0;
                                paused = true;
                                notifyItemChanged(itemPosition, "play");
                            }
                        });

                        // ClickUtil2.isFastClick decides whether a tap is dropped; otherwise each
                        // accepted tap flips between paused and playing.
                        viewHolder.videoFrame.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (ClickUtil2.isFastClick()) {
                                    return;
                                }
                                if (videoView.isPlaying()) {
                                    viewHolder.playButton.setVisibility(View.VISIBLE);
                                    videoView.pause();//暂停播放
                                    // The seek bar takes the current 0–1000 position so a drag
                                    // starts from where playback stopped.
                                    viewHolder.seekBar.setProgress((int) currentProgress);
                                    viewHolder.seekBar.setVisibility(View.VISIBLE);
                                    viewHolder.progressBar.setVisibility(View.INVISIBLE);
                                    paused = true;
                                } else {
                                    viewHolder.playButton.setVisibility(View.INVISIBLE);
                                    videoView.start();
                                    viewHolder.seekBar.setVisibility(View.INVISIBLE);
                                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                                    paused = false;
                                    // The duration is read from the player here instead of the
                                    // shared field, so resuming works even if that field holds
                                    // another video's value.
                                    int dration = videoView.getDuration();
                                    startProgressTimer(dration, viewHolder);
                                }

                            }
                        });
                    }
                }

                //拖动监听器
                viewHolder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                        if (duration > 0) {
                            // Maps the bar position to a play time; with max 1000 and duration
                            // 60000, progress 250 gives 250 * 60.0 = 15000.
                            long time = (long) ((progress) * (duration * 1.0f / seekBar.getMax()));
                            String tile = "duration=" + time;
                            // Both values ride on the seek bar as tags keyed by view ids, so
                            // onStopTrackingTouch can read them after the drag; nothing is stored
                            // when duration is 0.
                            seekBar.setTag(R.id.seek_bar, time);
                            seekBar.setTag(R.id.progressBar, new Integer(progress));
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // The tags are null if no change happened while duration was positive, in
                        // which case neither the seek nor the progress update happens.
                        Integer tag_progress = (Integer) seekBar.getTag(R.id.progressBar);
                        Long tag = (Long) seekBar.getTag(R.id.seek_bar);
                        if (tag != null) {
                            viewHolder.videoView.seekTo(tag);
                        }
                        if (tag_progress != null) {
                            currentProgress = tag_progress;
                        }
                        // Playback resumes through the "play" branch, whose timer continues from
                        // the dragged currentProgress.
                        notifyItemChanged(itemPosition, "play");
                    }
                });
            }
            // The reference is added whether or not a video path was set.
            SoftReference reference = new SoftReference<>(viewHolder);
            holderRefs.add(reference);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        // Inflating against the parent with attachToRoot false keeps the row's XML layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.module_homepage_item_video_fling_preview, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.coverImage.setImageResource(R.color.black);
            TextureVideoView videoView = viewHolder.videoView;
            ProgressBar progressBar = viewHolder.progressBar;
            // Playback stops only if it is running; the cover is reset to black first so a reused
            // row does not briefly show the old frame.
            if (videoView != null && videoView.isPlaying()) {
                paused = true;
                videoView.stopPlayback();
            }
            if (progressBar != null) {
                // Only the bar is reset; the shared currentProgress keeps its value until
                // something else clears it.
                progressBar.setProgress(0);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final RecommendContentBean bean = getList().get(position);
        ViewHolder viewHolder = ((ViewHolder) holder);
        if (!TextUtils.isEmpty(bean.name)) {
            viewHolder.userNameText.setText(bean.name);
        }
        // Both bars use 1000 steps so the shared currentProgress can be applied as is.
        viewHolder.seekBar.setMax(1000);
        viewHolder.progressBar.setMax(1000);
        // is_follow equal to 1 means followed, and is_like equal to 0 means not liked; any other
        // is_like value shows the liked icon.
        viewHolder.followImage.setImageResource(bean.is_follow == 1 ? R.drawable.module_homepage_icon_user_followed : R.drawable.module_homepage_icon_user_follow);//关注图标
        viewHolder.likeImage.setImageResource(bean.is_like == 0 ? R.mipmap.icon_unlike : R.mipmap.icon_like);//点赞
        if (bean.is_collection == 1) {
            viewHolder.collectText.setText("已收藏");
            viewHolder.collectImage.setImageResource(R.drawable.module_homepage_icon_collected);
        } else {
            viewHolder.collectText.setText("收藏");
            viewHolder.collectImage.setImageResource(R.drawable.module_homepage_icon_collect);
        }
        if (bean.like > 0) {
            viewHolder.likeCountText.setText(String.valueOf(bean.like));
        } else {
            viewHolder.likeCountText.setText("点赞");
        }
        if (bean.comment > 0) {
            viewHolder.commentCountText.setText(String.valueOf(bean.comment));
        } else {
            viewHolder.commentCountText.setText("评论");
        }

        //点赞
        viewHolder.likeLayout.setOnClickListener(view -> {

            if (ClickUtil2.isFastClick()) {
                return;
            }
            // A guest is routed to the login page and the like is not applied.
            if (!UserInfoCache.isLoggedIn()) {
                RoutePaths.navigate("/login/phone/on");
                return;
            }
            if (!NetworkUtils.isConnected2()) {
                ToastUtils.showNormal("没有网络");
                return;
            }
            // The bean is changed in place and the row updated before the listener hears of it;
            // liking again undoes the change, e.g. 5 likes becomes 6, then back to 5.
            if (bean.is_like == 0) {
                //修改点赞状态
                bean.is_like = 1;
                bean.like++;
            } else {
                bean.is_like = 0;
                bean.like--;
            }
            if (bean.like > 0) {
                viewHolder.likeCountText.setText(String.valueOf(bean.like));
            } else {
                viewHolder.likeCountText.setText("点赞");
            }
            viewHolder.likeImage.setImageResource(bean.is_like == 0 ? R.mipmap.icon_unlike : R.mipmap.icon_like);
            // itemListener is read when the tap happens, so a listener set after binding still
            // receives it.
            if (itemListener != null) {
                itemListener.onLike(bean);
            }
        });

        viewHolder.collectLayout.setOnClickListener(view -> {
            if (ClickUtil2.isFastClick()) {
                return;
            }
            if (!UserInfoCache.isLoggedIn()) {
                RoutePaths.navigate("/login/phone/on");
                return;
            }
            if (!NetworkUtils.isConnected2()) {
                ToastUtils.showNormal("没有网络");
                return;
            }
            if (bean.is_collection == 0) {
                bean.is_collection = 1;
            } else {
                bean.is_collection = 0;
            }
            if (bean.is_collection == 1) {
                viewHolder.collectText.setText("已收藏");
                viewHolder.collectImage.setImageResource(R.drawable.module_homepage_icon_collected);
            } else {
                viewHolder.collectText.setText("收藏");
                viewHolder.collectImage.setImageResource(R.drawable.module_homepage_icon_collect);
            }
            if (itemListener != null) {
                itemListener.onCollect(bean);
            }
        });

        // Opening comments needs only a network connection, with no login or fast-click check.
        viewHolder.commentLayout.setOnClickListener(view -> {
            if (!NetworkUtils.isConnected2()) {
                ToastUtils.showNormal("没有网络");
                return;
            }
            if (itemListener != null) {
                itemListener.onComment(bean);
            }
        });

        // This and the emoji button below call the same listener method, told apart by the isEmoji
        // flag (false here, true there); neither checks the network.
        viewHolder.commentSpeedText.setOnClickListener(view -> {

            if (ClickUtil2.isFastClick()) {
                return;
            }
            if (!UserInfoCache.isLoggedIn()) {
                RoutePaths.navigate("/login/phone/on");
                return;
            }
            if (itemListener != null) {
                itemListener.onCommentSpeedClick(bean, false);
            }
        });

        viewHolder.emojiImage.setOnClickListener(view -> {
            if (ClickUtil2.isFastClick()) {
                return;
            }
            if (!UserInfoCache.isLoggedIn()) {
                RoutePaths.navigate("/login/phone/on");
                return;
            }
            if (itemListener != null) {
                itemListener.onCommentSpeedClick(bean, true);
            }

        });

        viewHolder.followLayout.setOnClickListener(view -> {
            if (!UserInfoCache.isLoggedIn()) {
                RoutePaths.navigate("/login/phone/on");
                return;
            }
            if (!NetworkUtils.isConnected2()) {
                ToastUtils.showNormal("没有网络");
                return;
            }

            // Any value other than 1 becomes 1, so an unexpected state counts as not followed and
            // turns into followed.
            bean.is_follow = bean.is_follow == 1 ? 0 : 1;
            viewHolder.followImage.setImageResource(bean.is_follow == 1 ? R.drawable.module_homepage_icon_user_followed : R.drawable.module_homepage_icon_user_follow);//关注图标
            if (itemListener != null) {
                itemListener.onFollow(bean);
            }
        });

        viewHolder.backLayout.setOnClickListener(view -> {
            if (itemListener != null) {
                itemListener.onClose();
            }
        });

        viewHolder.moreLayout.setOnClickListener(view -> {
            if (itemListener != null) {
                itemListener.onMore(bean);
            }
        });

        viewHolder.shareLayout.setOnClickListener(view -> {
            if (!UserInfoCache.isLoggedIn()) {
                RoutePaths.navigate("/login/phone/on");
                return;
            }
            if (!NetworkUtils.isConnected2()) {
                ToastUtils.showNormal("没有网络");
                return;
            }
            if (itemListener != null) {
                itemListener.onShare(bean);
            }
        });

        ImageLoader3.loadImage(bean.head_url, R.drawable.img_default_avatar, viewHolder.avatarImage);
        viewHolder.descText.setText(TextUtils.isEmpty(bean.title) ? "" : bean.title);

        RecommendContentBean.Property property = bean.property;
        // Without a first cover that has a size, the cover area is just a visible black fill.
        if (property == null || property.coverImages == null || property.coverImages.size() <= 0 || property.coverImages.get(0).size == null) {
            viewHolder.coverImage.setVisibility(View.VISIBLE);
            viewHolder.coverImage.setImageResource(R.color.black);
        } else {
            List<RecommendContentBean.ImgUrl> covers = property.coverImages;
            String coverUrl = covers.get(0).url;
            RecommendContentBean.ImgSize size = covers.get(0).size;
            float heightRatio = (size.height * 1.0f / size.width);
            // A cover taller than wide fills the frame; otherwise its height follows the screen
            // width, e.g. a 1080 px screen and a 1280x720 cover give 1080 * 0.5625 = 607 px,
            // centred.
            boolean isLongPic = size.height > size.width ? true : false;
            if (isLongPic) {
                viewHolder.coverImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));//设置布局宽度
            } else {
                int height = (int) (ScreenUtils.getScreenWidth() * heightRatio);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                layoutParams.gravity = Gravity.CENTER;
                viewHolder.coverImage.setLayoutParams(layoutParams);//设置布局宽度
            }
            viewHolder.coverImage.setVisibility(View.VISIBLE);
            ImageLoader3.loadImage(coverUrl, R.color.black, viewHolder.coverImage);
        }

        RecommendContentBean.Property videoProperty = bean.property;
        // Without a video size the player gets a centred 4:3 box, e.g. 1080 wide by 810 high, and
        // the method ends here.
        if (videoProperty == null || videoProperty.size == null) {
            int width = ScreenUtils.getScreenWidth();
            int height = (int) (0.75f * width);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.gravity = Gravity.CENTER;//居中
            viewHolder.videoView.setVideoSize(1, width, height);
            viewHolder.videoParent.setLayoutParams(layoutParams);
            return;
        }
        RecommendContentBean.ImgSize videoSize = videoProperty.size;
        String title = "video width=" + videoSize.width + ",height=" + videoSize.height;
        float ration = videoSize.height * 1.0f / videoSize.width;
        // A landscape video keeps its aspect ratio at full screen width; a portrait or square one
        // is given the whole screen.
        if (videoSize.height < videoSize.width) {
            int width = ScreenUtils.getScreenWidth();
            int height = (int) (width * ration);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.gravity = Gravity.CENTER;//居中
            viewHolder.videoView.setVideoSize(1, width, height);
            viewHolder.videoParent.setLayoutParams(layoutParams);
        } else {
            int width = ScreenUtils.getScreenWidth();
            int height = ScreenUtils.getScreenHeight();
            //设置自适应屏幕
            viewHolder.videoView.setVideoSize(1, width, height);
            viewHolder.videoParent.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        }

    }

    /**
     * Does nothing for a duration of 0 or one shorter than progressIntervalMs, since no whole tick
     * would fit.
     */
    private void startProgressTimer(int duration, ViewHolder viewHolder) {
        if (duration == 0) {
            return;
        }
        // Integer division decides the step: 60000 gives 200 ticks of 5.0 each, while 1000 gives 3
        // ticks of about 333.3, reaching 1000 at 900 ms.
        int progressCount = duration / progressIntervalMs;
        if (progressCount == 0) {
            return;
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //暂停状态下停止定时任务
                if (paused) {
                    return;
                }

                // Each tick adds one step to the shared progress, so any change to currentProgress
                // elsewhere also moves this chain.
                currentProgress += (1000.0f / progressCount);
                viewHolder.progressBar.setProgress((int) currentProgress);
                // At the end the progress wraps to 0 and the runnable is not posted again, so the
                // chain ends.
                if (currentProgress >= 1000) {
                    currentProgress = 0;
                    handler.removeCallbacks(this::run);
                } else {
                    handler.postDelayed(this, progressIntervalMs);
                }
            }
        }, progressIntervalMs);
    }

    public void setItemListener(OnItemActionListener listener) {
        this.itemListener = listener;
    }

    /**
     * Each callback fires only after the row and bean already reflect the tap; onClose receives no
     * bean.
     */
    public interface OnItemActionListener {
        void onComment(RecommendContentBean bean);

        void onFollow(RecommendContentBean bean);

        void onMore(RecommendContentBean bean);

        void onCommentSpeedClick(RecommendContentBean bean, boolean isEmoji);

        void onLike(RecommendContentBean bean);

        void onClose();

        void onCollect(RecommendContentBean bean);

        void onShare(RecommendContentBean bean);


    }

    /**
     * Only used to post the timer runnables; handleMessage adds nothing to Handler's default
     * handling.
     */
    private static class MyHander extends Handler {
        private SoftReference<Context> contextSoftReference;

        public MyHander(Context context) {
            this.contextSoftReference = new SoftReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        //视频播放控件

        private FrameLayout videoParent;
        private FrameLayout videoFrame;
        private ImageView coverImage;
        private TextureVideoView videoView;
        private ImageView playButton;
        private TextView descText;
        private SeekBar seekBar;
        private ProgressBar progressBar;
        private TextView userNameText;//作者名称

        //avatar
        private CircleImageView avatarImage;

        private FrameLayout followLayout;
        private ImageView followImage;
        private LinearLayout moreLayout;
        private LinearLayout shareLayout;
        private LinearLayout likeLayout;
        private ImageView likeImage;
        private LinearLayout commentLayout;
        private TextView commentSpeedText;
        private ImageView emojiImage;

        private TextView likeCountText;
        private TextView commentCountText;
        private LinearLayout backLayout;
        private LinearLayout collectLayout;
        private ImageView collectImage;
        private TextView collectText;


        /**
         * Looks up every child view once from the row layout; the constructor is private, so only
         * this adapter creates holders.
         */
        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.videoParent = itemView.findViewById(R.id.ll_video_parent);
            this.videoFrame = itemView.findViewById(R.id.fl_video);
            this.videoView = itemView.findViewById(R.id.videoView);
            this.playButton = itemView.findViewById(R.id.img_player);//播放
            this.coverImage = itemView.findViewById(R.id.img_video_frame);//视频封面
            this.userNameText = itemView.findViewById(R.id.txt_user_name);//作者名称
            this.descText = itemView.findViewById(R.id.txt_desc);//视频描述
            this.avatarImage = itemView.findViewById(R.id.img_avatar);//头像
            this.seekBar = itemView.findViewById(R.id.seek_bar);
            this.progressBar = itemView.findViewById(R.id.progressBar);

            this.followLayout = itemView.findViewById(R.id.fl_follow);
            this.followImage = itemView.findViewById(R.id.img_follow);
            this.moreLayout = itemView.findViewById(R.id.ll_more);

            this.shareLayout = itemView.findViewById(R.id.ll_share);
            this.likeLayout = itemView.findViewById(R.id.ll_like);
            this.likeImage = itemView.findViewById(R.id.img_like);
            this.commentLayout = itemView.findViewById(R.id.ll_comment);
            this.commentSpeedText = itemView.findViewById(R.id.txt_comment_speed);
            this.emojiImage = itemView.findViewById(R.id.img_emoji);

            this.likeCountText = itemView.findViewById(R.id.txt_like_number);
            this.commentCountText = itemView.findViewById(R.id.txt_comment_number);
            this.backLayout = itemView.findViewById(R.id.ll_back);
            this.collectLayout = itemView.findViewById(R.id.ll_collect);
            this.collectImage = itemView.findViewById(R.id.img_collect);
            this.collectText = itemView.findViewById(R.id.txt_collect);
        }
    }


}
