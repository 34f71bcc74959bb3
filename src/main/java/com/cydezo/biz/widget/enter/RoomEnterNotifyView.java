/*
 * Shows entrants one at a time from a LinkedList queue. showNext takes the head, sets showing, and
 * counts the running parts in pending: one for the banner, plus one if the user has a mount. Each
 * part calls onPartEnd when it finishes, and the last one clears showing and pulls the next user.
 * The players are set from outside through the setters, which must happen before users arrive for
 * mounts to play. A missing player or file simply ends that part.
 */
package com.cydezo.biz.widget.enter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.LevelSpan;
import com.cydezo.biz.strategy.cache.SvgaFileCache;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.biz.widget.mp4.Mp4AnimView;

import java.io.File;
import java.util.LinkedList;

import la.shanggou.live.models.User;

/**
 * The "user entered the room" notices. Entrants queue up, nobles of a higher rank ahead of the
 * others; each is shown as a banner that slides in, stays and slides out, and an entrant with a
 * mount has it played (json animation, else svga, else mp4) in the big players for nobles and
 * the small ones for others. The next entrant shows when both have ended.
 */
public class RoomEnterNotifyView extends FrameLayout {
    /**
     * The banner stays still for 2.5 s between two 0.3 s slides, so an entrant without a mount
     * takes about 3.1 s.
     */
    private static final long SHOW_TIME = 2500;
    private static final long SLIDE_TIME = 300;

    public interface MountAnimationEndListener {
        void onAnimationEnd();
    }

    public interface OnAnimationEndListener extends MountAnimationEndListener {
    }

    /** A json mount animation player. */
    public interface MountAnimationView {
        void setMountAnimationEndListener(MountAnimationEndListener listener);

        void play(int mountId);
    }

    /** An svga mount player. */
    public interface MountSvgaPlayer {
        void setMountAnimationEndListener(MountAnimationEndListener listener);

        void play(int mountId);
    }

    /**
     * Waiting entrants. Ordinary ones go to the tail and higher nobles to the head.
     */
    private final LinkedList<User> queue = new LinkedList<>();
    private final TextView banner;
    private MountAnimationView mountView;
    private MountAnimationView mountViewBig;
    private MountSvgaPlayer svgaView;
    private MountSvgaPlayer svgaViewBig;
    private ViewGroup mp4Small;
    private ViewGroup mp4Big;
    private ViewGroup mp4Full;
    /**
     * True from showNext until every part of the current entrant has ended. While it is set, added
     * users only wait.
     */
    private boolean showing;
    /**
     * Parts of the current entrant that are still running.
     */
    private int pending;

    public RoomEnterNotifyView(Context context) {
        this(context, null);
    }

    public RoomEnterNotifyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomEnterNotifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        banner = new TextView(context);
        banner.setTextColor(Color.WHITE);
        banner.setSingleLine();
        banner.setEllipsize(TextUtils.TruncateAt.END);
        banner.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        banner.setPadding(padding, padding / 2, padding * 2, padding / 2);
        banner.setVisibility(View.INVISIBLE);
        addView(banner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    public void setMountListener(MountAnimationView view) {
        mountView = view;
    }

    public void setMountListenerBig(MountAnimationView view) {
        mountViewBig = view;
    }

    public void setShowMountSvga(MountSvgaPlayer view) {
        svgaView = view;
    }

    public void setShowMountSvgaBig(MountSvgaPlayer view) {
        svgaViewBig = view;
    }

    public void setShowMountMp4Small(ViewGroup container) {
        mp4Small = container;
    }

    public void setShowMountMp4Big(ViewGroup container) {
        mp4Big = container;
    }

    public void setShowMountMp4Full(ViewGroup container) {
        mp4Full = container;
    }

    /**
     * Appends the user and tries to show. If nothing is showing, this user appears at once.
     */
    public void addUser(User user) {
        queue.addLast(user);
        showNext();
    }

    /**
     * Same as addUser, as are addSameNoble and showLowerNobleEnter.
     */
    public void showEnter(User user) {
        addUser(user);
    }

    public void addSameNoble(User user) {
        addUser(user);
    }

    public void showLowerNobleEnter(User user) {
        addUser(user);
    }

    /** A noble of a higher rank goes ahead of those still waiting. */
    public void addHigherNoble(User user) {
        // When two higher nobles arrive in a row, the later one goes first, since each is put at
        // the head.
        queue.addFirst(user);
        showNext();
    }

    public void showNobleEnter(User user) {
        addHigherNoble(user);
    }

    private void showNext() {
        if (showing || queue.isEmpty()) {
            return;
        }
        showing = true;
        User user = queue.removeFirst();
        // Any positive noble weight counts as noble. It selects the noble banner background and
        // the big mount players.
        boolean noble = user.getNobleWeight() > 0;
        // pending is set before any part starts because playMount can call onPartEnd right away
        // when no player or file exists. For a banner plus a missing mount, pending goes 2, then 1
        // at once, then 0 when the banner slides out.
        pending = 1;
        showBanner(user, noble);
        if (user.rider > 0) {
            pending++;
            playMount(user.rider, noble);
        }
    }

    private void onPartEnd() {
        // Only when the count reaches 0 is the next entrant shown.
        if (--pending <= 0) {
            showing = false;
            showNext();
        }
    }

    private void showBanner(User user, boolean noble) {
        // A 0 from NobleResources, or a non-noble user, falls back to translucent black.
        int background = noble ? NobleResources.getEnterBgRes(user.getNobleWeight()) : 0;
        if (background != 0) {
            banner.setBackgroundResource(background);
        } else {
            banner.setBackgroundColor(0x99000000);
        }
        banner.setText(new Spannable.Builder(getContext())
                .appendSpan(new LevelSpan(getContext(), user.level, banner))
                .append(" ")
                .append(user.nickname == null ? "" : user.nickname, 0xFFFFD54F)
                .append(" 进入直播间")
                .build());
        banner.setVisibility(View.VISIBLE);
        // Slides in from one width to the right and out to one width to the left. Before the first
        // layout the width is 0, so the screen width is used, for example 1080 px.
        float from = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        ObjectAnimator in = ObjectAnimator.ofFloat(banner, View.TRANSLATION_X, from, 0f).setDuration(SLIDE_TIME);
        ObjectAnimator out = ObjectAnimator.ofFloat(banner, View.TRANSLATION_X, 0f, -from).setDuration(SLIDE_TIME);
        // out is started when in ends, so this delay is the time the banner stays still.
        out.setStartDelay(SHOW_TIME);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                banner.setVisibility(View.INVISIBLE);
                // The banner part is counted down only after the out slide has ended and the
                // banner is hidden.
                onPartEnd();
            }
        });
        in.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                out.start();
            }
        });
        in.start();
    }

    private void playMount(int mountId, boolean big) {
        MountAnimationEndListener end = this::onPartEnd;
        // Nobles use the big players when they are set, and otherwise the small ones.
        MountAnimationView json = big && mountViewBig != null ? mountViewBig : mountView;
        MountSvgaPlayer svga = big && svgaViewBig != null ? svgaViewBig : svgaView;
        String id = String.valueOf(mountId);
        // Tried in order: the json animation if cached, then svga if cached, then the mp4 file.
        if (json != null && SvgaFileCache.isAnimationCached(id)) {
            json.setMountAnimationEndListener(end);
            json.play(mountId);
            return;
        }
        if (svga != null && SvgaFileCache.isSvgaCached(id)) {
            svga.setMountAnimationEndListener(end);
            svga.play(mountId);
            return;
        }
        String mp4 = SvgaFileCache.getFilePath(getContext(), mountId);
        // For nobles, the full-screen container wins over the big one. Others use only the small
        // container.
        ViewGroup container = big ? (mp4Full != null ? mp4Full : mp4Big) : mp4Small;
        // With no container, no path, or no file, the mount part ends at once so the queue keeps
        // moving.
        if (container == null || TextUtils.isEmpty(mp4) || !new File(mp4).isFile()) {
            onPartEnd();
            return;
        }
        // A new player is made for each mount and added to the chosen container. It is removed
        // from the container only on error.
        Mp4AnimView video = new Mp4AnimView(getContext());
        video.setIPlayerListener(new Mp4AnimView.AnimListener() {
            @Override
            public void onRenderStarting() {
                // The player becomes visible once rendering starts.
                video.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete() {
                onPartEnd();
            }

            @Override
            public void onError() {
                container.removeView(video);
                onPartEnd();
            }
        });
        video.addToParent(container);
        video.setVideoPath(mp4);
    }
}
