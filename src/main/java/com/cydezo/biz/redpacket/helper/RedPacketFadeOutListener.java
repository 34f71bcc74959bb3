/*
 * Ends the fade started by RedPacketCountdownController.scheduleHide. When the fade ends, the
 * container is hidden and its alpha reset to 1 so the next countdown shows it opaque. A cancel
 * only resets the alpha.
 */
package com.cydezo.biz.redpacket.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class RedPacketFadeOutListener extends AnimatorListenerAdapter {

    final RedPacketCountdownController owner;

    RedPacketFadeOutListener(RedPacketCountdownController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        owner.container.setAlpha(1f);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.container.setVisibility(View.GONE);
        owner.container.setAlpha(1f);
    }
}
