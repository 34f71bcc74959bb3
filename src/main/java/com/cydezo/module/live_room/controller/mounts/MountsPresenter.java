/*
 * Chooses which mount animation to play for a mount id and tracks whether one is running. Each
 * check is made against SvgaFileCache and against the mount configuration stored as JSON in
 * preferences under "mount_small_data", which is parsed again on every call. The playing flag is
 * set before the view is told to play and cleared by the end listener, which then starts the game
 * enter step unless the recreation or voice entrance is showing.
 */
package com.cydezo.module.live_room.controller.mounts;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cydezo.biz.strategy.cache.SvgaFileCache;
import com.cydezo.biz.widget.enter.RoomEnterNotifyView;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.PreferenceUtils;
import com.sh.sc.session.model.MountAnimationBean;
import com.sh.sc.session.model.MountModel;

import java.util.LinkedList;
import java.util.List;

import tv.fennevel.arch.LifecyclePresenter;

public class MountsPresenter extends LifecyclePresenter<MountsContract.MountsContractView>
        implements MountsContract.MountsContractPresenter {

    private boolean animationPlaying;
    private List<Integer> pendingMountIds = new LinkedList<>();

    /**
     * Runs when either mount view finishes; the game enter step is skipped while the recreation or
     * voice entrance is showing.
     */
    private RoomEnterNotifyView.OnAnimationEndListener animationEndListener = () -> {
        animationPlaying = false;
        boolean recreationOrVoiceShowing = view.isRecreationOrVoiceShowing();
        if (!recreationOrVoiceShowing) {
            view.playGameEnter();
        }
    };

    public MountsPresenter(@NonNull MountsContract.MountsContractView view) {
        super(view);
    }

    /**
     * Returns false when the stored JSON does not parse or holds no entry with this id. For a
     * matching entry, a non-empty mp4_animation decides the result; otherwise the SVGA case needs
     * svga_animation and svga_md5, and the frame case needs frame_animation and frame_md5.
     */
    private boolean hasAnimationAsset(String mountId, boolean isSvga) {
        String mountDataStr = PreferenceUtils.getDefault().getStringOrEmpty("mount_small_data");
        MountModel mountModel = JsonUtil2.fromJson(mountDataStr, MountModel.class);
        if (mountModel == null) {
            return false;
        }
        MountAnimationBean mountBean = null;
        List<MountAnimationBean> data = mountModel.data;
        for (MountAnimationBean mountAnimationBean : data) {
            // Ids are compared as strings, e.g. mount 12 matches an entry whose id is "12".
            if (mountAnimationBean.id.equals(mountId)) {
                mountBean = mountAnimationBean;
                break;
            }
        }
        if (mountBean == null) {
            return false;
        }

        if (!TextUtils.isEmpty(mountBean.mp4_animation)) {
            return !TextUtils.isEmpty(mountBean.mp4_animation) && !TextUtils.isEmpty(mountBean.mp4_animation);
        }
        if (isSvga) {
            return !TextUtils.isEmpty(mountBean.svga_animation) && !TextUtils.isEmpty(mountBean.svga_md5);
        }
        return !TextUtils.isEmpty(mountBean.frame_animation) && !TextUtils.isEmpty(mountBean.frame_md5);
    }

    @Override
    public RoomEnterNotifyView.OnAnimationEndListener getAnimationEndListener() {
        return animationEndListener;
    }

    @Override
    public void playMountAnimation(int mountId) {
        // 1. svga资源是否可用
        // 2. 座驾资源是否配置
        if (SvgaFileCache.isAnimationCached(String.valueOf(mountId))
                && hasAnimationAsset(String.valueOf(mountId), false)) {
            // The flag is set before the view call, so isAnimating reports true while the view is
            // starting the animation.
            animationPlaying = true;
            view.playSvgaMount(mountId);
        } else if (SvgaFileCache.isSvgaCached(String.valueOf(mountId))
                && hasAnimationAsset(String.valueOf(mountId), true)) {
            animationPlaying = true;
            view.playSvgaMount(mountId);
        }
        if (hasAnimationAsset(String.valueOf(mountId), false)) {
            animationPlaying = true;
            view.playJsonMount(mountId);
        }
    }

    @Override
    public boolean isAnimating() {
        return animationPlaying;
    }
}
