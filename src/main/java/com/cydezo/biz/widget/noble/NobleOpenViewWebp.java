/*
 * Shows a noble-open animation as an animated WebP or GIF, loaded by Glide into an inflated layout
 * that also holds an intro frame view. A play request looks up the display time for its weight in
 * the UserResourcesManager animation list. It then picks a webp file from that weight's cache
 * directory and loads it to loop without end. Once the drawable is ready, a Handler timer hides
 * the views after that time and plays the next request from pendingQueue.
 */
package com.cydezo.biz.widget.noble;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.strategy.cache.NobleOpenResources;
import com.cydezo.biz.strategy.config.UserResourcesManager;
import com.cydezo.biz.widget.R;
import com.cydezo.biz.widget.animate.Game;
import com.cydezo.lib.image.ImageLoader2;
import com.cydezo.lib.util.Logger;
import com.sh.sc.session.model.NobleOpenAnimationBean;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class NobleOpenViewWebp extends RelativeLayout {
    private static final String TAG = "NobleOpenViewWebp";

    private volatile @Nullable String weight = null;
    private volatile @Nullable String nickName = null;
    private volatile @Nullable String levelText = null;
    private NobleOpenViewWebp.WebpOverListener overListener;
    private volatile @Nullable Game game = null;
    private NobleOpenViewWebp.WebpIntroListener introListener;
    private String introTitle;
    private String introSubtitle;
    private Context context;
    private NobleOpenIntroWithFrameView introView;
    private ImageView imageView;
    private String webpPath;
    /**
     * Milliseconds the animation stays on screen, taken from a matching bean's timeWebp; the hide
     * timer is posted with this delay.
     */
    private long durationMs;
    private Handler handler;
    private Runnable hideRunnable;
    private boolean playing = false;
    /**
     * Requests that arrived while the view was visible; playNext takes them oldest first.
     */
    private @NonNull
    List<NobleOpenViewWebp.WebpPlayInfo> pendingQueue = new LinkedList<>();

    public NobleOpenViewWebp(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void setCallback(NobleOpenViewWebp.WebpOverListener listener) {
        this.overListener = listener;
    }

    public void setShowIntroViewListener(NobleOpenViewWebp.WebpIntroListener listener) {
        this.introListener = listener;
    }

    /**
     * Every constructor calls this, so imageView and introView are set before any play call.
     */
    private void initViews() {
        View rootView = View.inflate(getContext(), R.layout.biz_widget_view_noble_open_webp, this);
        imageView = rootView.findViewById(R.id.noble_open_simple_drawee_view);
        introView = rootView.findViewById(R.id.noble_open_intro_frameview);
    }

    private void setIntroTexts(String introTitle, String introSubtitle) {
        this.introTitle = introTitle;
        this.introSubtitle = introSubtitle;
    }

    private void setResources(String weight, String nickName, String levelText) {
        this.weight = weight;
        this.nickName = nickName;
        this.levelText = levelText;
        game = null;
    }

    public void play(String weight, String nickName, String levelText) {
        play(weight, nickName, levelText, null, null);
    }

    public void play(String weight, String nickName, String levelText, String introTitle, String introSubtitle) {
        play(new NobleOpenViewWebp.WebpPlayInfo(weight, nickName, levelText, introTitle, introSubtitle));
    }

    public interface WebpOverListener {
        void onOver(NobleOpenViewWebp views);
    }

    public interface WebpIntroListener {
        void onIntroShow(String introTitle, String weight, String introSubtitle);
    }

    public NobleOpenViewWebp(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public NobleOpenViewWebp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void play(@Nullable NobleOpenViewWebp.WebpPlayInfo info) {
        if (info == null) {
            return;
        }
        Logger.info(TAG, "play: " + info.weight);
        if (getVisibility() == View.VISIBLE) {
            pendingQueue.add(info);
        }

        // Each bean's numeric weight is turned into a string and compared with the request's
        // weight. If several match, the last one's timeWebp wins; with no match, durationMs keeps
        // its earlier value, which is 0 before the first play. For example, a bean with weight 500
        // and timeWebp "4000" gives a 4000 ms display for the request weight "500".
        List<NobleOpenAnimationBean> animationBeans = UserResourcesManager.getInstance().openAnimationBeans;
        for (int i = 0; i < animationBeans.size(); i++) {
            String wight = animationBeans.get(i).weight +"";
            if (wight.equals(info.weight)) {
                durationMs = Long.parseLong(animationBeans.get(i).timeWebp);
            }
        }

        setVisibility(View.VISIBLE);
        // Moves the image to the end of the RelativeLayout's child list, so it draws above the
        // intro view.
        imageView.bringToFront();
        imageView.setVisibility(View.VISIBLE);
        introView.setVisibility(View.VISIBLE);
        setResources(info.weight, info.nickName, info.levelText);
        setIntroTexts(info.introTitle, info.introSubtitle);
        // The cache path is treated as a directory. listFiles returns null when it is not a
        // directory or cannot be read, and then no file is chosen here.
        String cachedFile = NobleOpenResources.getCachePath(getContext(), weight);
        File file1 = new File(cachedFile);
        File[] files = file1.listFiles();
        if (files != null) {
            for (File file2 : files) {
                String absolutePath = file2.getAbsolutePath();
                // Takes the first entry whose name ends with "webp"; listFiles has no defined
                // order, so with several such files any one of them may be used.
                if (file2.getName().endsWith("webp")) {
                    webpPath = absolutePath;
                    break;
                }
            }
        }

        if (webpPath != null && webpPath.length() > 0) {
            Uri ima = Uri.parse("file://" + webpPath);
            String logMessage = "playNobleOpen: " + ima + "+++++id=" + info.weight;
            // skipMemoryCache keeps the decoded animation out of Glide's memory cache. Only
            // WebpDrawable and GifDrawable results are started and shown, and a loop count of -1
            // repeats them until the timer hides the view.
            ImageLoader2.getRequestManager(BaseApplication.getContext()).load(ima).skipMemoryCache(true).into((new CustomTarget<Drawable>() {
                WebpDrawable webpDrawable;
                GifDrawable gifDrawable;

                @Override
                public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                    if (drawable instanceof WebpDrawable) {
                        webpDrawable = (WebpDrawable) drawable;
                        webpDrawable.setLoopCount(-1);
                        webpDrawable.start();
                        imageView.setImageDrawable(drawable);
                    }
                    if (drawable instanceof GifDrawable) {
                        gifDrawable = (GifDrawable) drawable;
                        gifDrawable.setLoopCount(-1);
                        gifDrawable.start();
                        imageView.setImageDrawable(drawable);

                    }
                    // The timer is posted only once the drawable is ready, so load time does not
                    // count toward durationMs. When it fires, the views become INVISIBLE, so the
                    // play call made by playNext runs the request instead of queueing it.
                    handler = new Handler();
                    hideRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (imageView != null) {
                                imageView.setVisibility(View.INVISIBLE);
                                introView.setVisibility(View.INVISIBLE);
                            }
                            setVisibility(View.INVISIBLE);
                            playing = false;
                            playNext();
                        }
                    };
                    handler.postDelayed(hideRunnable, durationMs);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            }));
            // The intro listener and intro view fire right after the load is requested, without
            // waiting for the drawable, and only when a file path is known.
            if (introListener != null) {
                introListener.onIntroShow(info.introTitle, info.weight, info.introSubtitle);
            }
            introView.setVisibility(VISIBLE);
            introView.showIntro(info.introTitle, info.weight, info.introSubtitle);
        }

    }

    /**
     * Plays the oldest queued request and then removes it from the queue.
     */
    private void playNext() {
        if (!pendingQueue.isEmpty()) {
            NobleOpenViewWebp.WebpPlayInfo info = pendingQueue.get(0);
            play(info);
            pendingQueue.remove(0);
        }
    }

    /**
     * Holds the arguments of one play request until it is played.
     */
    private static class WebpPlayInfo {
        String weight;
        String nickName;
        String levelText;
        String introTitle;
        String introSubtitle;

        public WebpPlayInfo(String weight, String nickName, String levelText, String introTitle, String introSubtitle) {
            this.weight = weight;
            this.nickName = nickName;
            this.levelText = levelText;
            this.introTitle = introTitle;
            this.introSubtitle = introSubtitle;
        }
    }
}
