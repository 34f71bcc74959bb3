/*
 * Applies start, reverse, cancel and release to a fixed set of AnimatorWrapper objects, in the
 * order they were passed, so several views animate together.
 */
package com.cydezo.biz.widget.animate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AnimatorGroup {

    private final String TAG = AnimatorGroup.class.getSimpleName();
    private List<AnimatorWrapper> animators = new ArrayList<>();

    public AnimatorGroup(AnimatorWrapper... animatorWrappers) {
        animators.addAll(Arrays.asList(animatorWrappers));
    }

    /**
     * The listener goes only on the first wrapper, so its callbacks follow that animator alone; a
     * group built with no wrappers drops it.
     */
    public void setListener(final AnimatorWrapper.SimpleAnimatorListener listener) {
        if (null == listener) {
            return;
        }
        if (animators.size() > 0) {
            AnimatorWrapper wrapper = animators.get(0);
            wrapper.setListener(listener);
        }
    }

    public void release() {
        for (AnimatorWrapper animator : animators) {
            animator.release();
        }
        // Clearing the list turns later calls on this group into no-ops, since the released
        // wrappers hold a null animator.
        animators.clear();
    }

    public void reverse() {
        for (AnimatorWrapper animator : animators) {
            animator.reverse();
        }
    }

    public void start() {
        for (AnimatorWrapper animator : animators) {
            animator.start();
        }
    }

    public void cancelRunning() {
        for (AnimatorWrapper animator : animators) {
            if (animator.getAnimator().isRunning()) {
                animator.cancel();
            }
        }
    }

}
