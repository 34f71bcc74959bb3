/*
 * Controller for the page shown after a broadcast ends. bindCloseInfo puts the close summary into
 * the binding and loads the current user's avatar. show() makes the page visible. Share and close
 * taps are forwarded to optional listeners, and the close tap then runs the base clean-up hook.
 */
package com.cydezo.module.stream.controller;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.databinding.IncludeTakeEndPageBinding;
import com.sh.sc.session.model.LiveCloseInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.user.cache.UserInfoCache;

public class TakeEndPageController extends BaseController<IncludeTakeEndPageBinding> {
    /**
     * Both listeners start null, and each forwarding method does nothing until its setter is
     * called.
     */
    private ShareListener shareListener = null;
    private CloseListener closeListener = null;

    public interface ShareListener {
        void onShare(SHARE_MEDIA targetPlatform);
    }

    public interface CloseListener {
        void onClose();
    }

    public TakeEndPageController(FragmentActivity activity, IncludeTakeEndPageBinding binding) {
        super(activity, binding);
    }

    public void share(SHARE_MEDIA targetPlatform) {
        if (shareListener != null) {
            shareListener.onShare(targetPlatform);
        }
    }

    public void onCloseClicked(View view) {
        if (closeListener != null) closeListener.onClose();
        // Calls the base class's clean-up hook directly after notifying the close listener. That
        // hook has an empty body in the base class.
        super.onRelease();
    }

    public void show() {
        binding.getRoot().setVisibility(View.VISIBLE);
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void bindCloseInfo(LiveCloseInfo closeInfo) {
        binding.setLiveCloseInfo(closeInfo);
        // The avatar always comes from the cached current user, with a default image used as the
        // placeholder.
        ImageLoader3.load(activity, UserInfoCache.getPortraitUri(), R.drawable.img_default_avatar, binding.anchorAvatar);
    }
}
