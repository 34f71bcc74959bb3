/*
 * When run, clears the tag of a view, holding that view only weakly so that a pending task does
 * not keep it alive. It also removes any of its own posts still queued on the view, and
 * getRemaining reads 0 once it has run.
 */
package com.cydezo.biz.sendpanel.giftbag.tagreset;

import android.view.View;

import java.lang.ref.WeakReference;

public class DelayedTagReset implements Runnable {
    private int remaining = 0;
    private WeakReference<View> viewRef;

    public DelayedTagReset(View view, int remaining) {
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
