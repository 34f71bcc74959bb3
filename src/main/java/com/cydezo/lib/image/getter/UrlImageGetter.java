/*
 * Gives HTML text images that appear later: getDrawable returns a UrlDrawable of width x height at
 * once and starts a Glide load whose target swaps the picture into it. The holder draws through
 * the loaded drawable and passes that drawable's redraw and frame scheduling on to the TextView.
 * This lets a GIF animate inside the text. Both classes hold the TextView weakly, so pending loads
 * do not keep a closed screen's view alive.
 */
package com.cydezo.lib.image.getter;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;

/**
 * Images inside a TextView's text (medals, badges): getDrawable answers at once with a drawable of
 * the given size, which shows the picture, still or animated (GIF), once it has loaded.
 */
public class UrlImageGetter implements Html.ImageGetter {

    /**
     * Weak so that a running load and the drawables handed out do not keep the TextView in memory
     * after its screen is gone.
     */
    private final WeakReference<TextView> textViewRef;
    private final int width;
    private final int height;

    public UrlImageGetter(TextView textView, int width, int height) {
        this.textViewRef = new WeakReference<>(textView);
        this.width = width;
        this.height = height;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable holder = new UrlDrawable(textViewRef);
        // Bounds are set before returning because the text layout reserves space from them; the
        // picture later gets these same bounds, so the text does not shift when it arrives.
        holder.setBounds(0, 0, width, height);
        TextView textView = textViewRef.get();
        // With no view or no source the empty holder is returned and draws nothing.
        if (textView == null || source == null || source.isEmpty()) {
            return holder;
        }
        // CustomTarget(width, height) asks Glide for a picture of exactly the reserved size.
        Glide.with(textView.getContext()).load(source).into(new CustomTarget<Drawable>(width, height) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                holder.setInner(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // When Glide clears the resource the holder drops it, so a released bitmap is not
                // drawn.
                holder.setInner(null);
            }
        });
        return holder;
    }

    /** Draws the loaded picture in its own bounds and passes the picture's redraws to the TextView. */
    static final class UrlDrawable extends Drawable implements Drawable.Callback {
        private final WeakReference<TextView> textViewRef;
        private Drawable inner;

        UrlDrawable(WeakReference<TextView> textViewRef) {
            this.textViewRef = textViewRef;
        }

        /**
         * Clearing the old drawable's callback stops it from redrawing through this holder after
         * it is replaced; an Animatable such as a GIF does not play until start is called.
         */
        void setInner(Drawable drawable) {
            if (inner != null) {
                inner.setCallback(null);
            }
            inner = drawable;
            if (drawable != null) {
                drawable.setBounds(getBounds());
                drawable.setCallback(this);
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).start();
                }
            }
            // invalidateSelf reaches only a callback set on the holder, which the TextView may not
            // set, so the view is invalidated directly as well.
            invalidateSelf();
            TextView textView = textViewRef.get();
            if (textView != null) {
                textView.invalidate();
            }
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (inner != null) {
                inner.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            if (inner != null) {
                inner.setAlpha(alpha);
            }
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            if (inner != null) {
                inner.setColorFilter(colorFilter);
            }
        }

        @Override
        public int getOpacity() {
            // TRANSLUCENT because the picture may have transparency and is not known until it
            // loads.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void invalidateDrawable(@NonNull Drawable who) {
            // Each frame change of an animated picture arrives here and repaints the whole
            // TextView.
            TextView textView = textViewRef.get();
            if (textView != null) {
                textView.invalidate();
            }
        }

        @Override
        public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
            TextView textView = textViewRef.get();
            if (textView != null) {
                // when is an uptimeMillis time, turned into the delay postDelayed expects; e.g.
                // when = now + 40 posts the next frame in 40 ms.
                textView.postDelayed(what, when - android.os.SystemClock.uptimeMillis());
            }
        }

        @Override
        public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
            // Removes a frame posted by scheduleDrawable, e.g. when the animation stops.
            TextView textView = textViewRef.get();
            if (textView != null) {
                textView.removeCallbacks(what);
            }
        }
    }
}
