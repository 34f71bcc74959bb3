/*
 * When run, sets the remaining value to 0, removes its own pending posts from the view and clears
 * that view's tag. The view is held through a WeakReference, so nothing happens once the view has
 * been collected.
 */
package com.cydezo.biz.sendpanel.giftbag.tagreset;

import android.view.View;

import java.lang.ref.WeakReference;

public class TagResetTask implements Runnable {
    private int remaining = 0;
    private WeakReference<View> viewRef;

    public TagResetTask(View view, int remaining) {
        this.viewRef = new WeakReference(view);
        this.remaining = remaining;
    }

    public int getRemaining() {
        return this.remaining;
    }

    @Override
    public void run() {
        this.remaining = 0;
        if (this.viewRef != null && this.viewRef.get() != null) {
            ((View) this.viewRef.get()).removeCallbacks(this);
            ((View) this.viewRef.get()).setTag((Object) null);
        }

    }
}
