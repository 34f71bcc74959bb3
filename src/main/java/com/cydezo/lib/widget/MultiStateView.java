/*
 * Builds a full-size overlay in code and switches it between hidden, a spinner and a tips panel
 * through one private apply method that records viewState and sets visibilities and background.
 * The show, hide and attach variants are entry points to apply or attach; some then adjust the
 * tips text, picture, button or the recorded state. hide, stopLoading and setShowReload(false)
 * only clear the overlay when the recorded state matches.
 */
package com.cydezo.lib.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * An overlay laid over a container's content that shows one of its states: the content itself
 * (overlay hidden), a loading spinner, or a tips panel (an empty or error message, an optional
 * picture and an optional reload button that calls {@link OnClickReloadListener}).
 */
public class MultiStateView extends FrameLayout {

    /**
     * States compared by apply; any other value hides both spinner and tips but still shows the
     * overlay and its background.
     */
    public static final int STATE_CONTENT = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_RELOAD = 3;

    public interface OnClickReloadListener {
        void onClickReload();
    }

    private final ProgressBar progressBar;
    private final LinearLayout llTips;
    private final ImageView ivTips;
    private final TextView tvTips;
    private final Button btnReload;
    private OnClickReloadListener onClickReloadListener;
    /**
     * Recorded by apply and overwritten by showError; the conditional hides read it.
     */
    private int viewState = STATE_CONTENT;
    /**
     * Kept so apply can leave the background transparent while loading.
     */
    private boolean transparentLoading;

    public MultiStateView(Context context) {
        super(context);
        // Being clickable, the overlay takes touches while visible, so the content beneath is not
        // tapped.
        setClickable(true);
        setBackgroundColor(Color.WHITE);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        llTips = new LinearLayout(context);
        llTips.setOrientation(LinearLayout.VERTICAL);
        llTips.setGravity(Gravity.CENTER);
        ivTips = new ImageView(context);
        llTips.addView(ivTips, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tvTips = new TextView(context);
        tvTips.setTextColor(Color.DKGRAY);
        tvTips.setGravity(Gravity.CENTER);
        llTips.addView(tvTips, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        btnReload = new Button(context);
        btnReload.setText("重新加载");
        btnReload.setOnClickListener(v -> {
            if (onClickReloadListener != null) {
                onClickReloadListener.onClickReload();
            }
        });
        llTips.addView(btnReload, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(llTips, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Starts in the content state, so the overlay is GONE until a state is shown.
        apply(STATE_CONTENT);
    }

    /** Lays a new view over the container's content; it starts hidden. */
    public static MultiStateView attach(ViewGroup container) {
        MultiStateView view = new MultiStateView(container.getContext());
        // Added last at full size, so under default drawing order it covers the container's
        // earlier children.
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public static MultiStateView attach(ViewGroup container, OnClickReloadListener listener) {
        MultiStateView view = attach(container);
        view.setOnClickReloadListener(listener);
        return view;
    }

    public static MultiStateView attachTo(ViewGroup container) {
        return attach(container);
    }

    public static MultiStateView wrap(ViewGroup container) {
        return attach(container);
    }

    public static MultiStateView of(ViewGroup container) {
        return attach(container);
    }

    public static MultiStateView create(ViewGroup container) {
        return attach(container);
    }

    public static MultiStateView create(ViewGroup container, OnClickReloadListener listener) {
        return attach(container, listener);
    }

    public static MultiStateView a(ViewGroup container) {
        return attach(container);
    }

    private void apply(int state) {
        viewState = state;
        // GONE for content takes the whole overlay out of layout, so the container shows its own
        // children.
        setVisibility(state == STATE_CONTENT ? GONE : VISIBLE);
        progressBar.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        llTips.setVisibility(state == STATE_EMPTY || state == STATE_RELOAD ? VISIBLE : GONE);
        // With transparentLoading on, only loading sets transparent and tips states keep the last
        // background; with it off, every visible state gets white.
        if (state == STATE_LOADING && transparentLoading) {
            setBackgroundColor(Color.TRANSPARENT);
        } else if (state != STATE_CONTENT && !transparentLoading) {
            setBackgroundColor(Color.WHITE);
        }
        // Only the reload state rewrites picture, button and text; other states keep what showTips
        // last set.
        if (state == STATE_RELOAD) {
            btnReload.setVisibility(VISIBLE);
            ivTips.setVisibility(GONE);
            tvTips.setText("加载失败");
        }
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int state) {
        apply(state);
    }

    public void showState(int state) {
        apply(state);
    }

    public void show(int state) {
        apply(state);
    }

    /** Hides the overlay when it shows the given state. */
    public void hide(int state) {
        // Example: after showLoading, hide(STATE_EMPTY) does nothing and hide(STATE_LOADING)
        // clears it.
        if (viewState == state) {
            apply(STATE_CONTENT);
        }
    }

    public void showViewState(boolean show, int state) {
        apply(show ? state : STATE_CONTENT);
    }

    public void showContent() {
        apply(STATE_CONTENT);
    }

    public void showContent(long delayMillis) {
        // Delayed posts are not withdrawn by later calls, so showLoading(500) then showContent()
        // still shows loading after 500 ms.
        postDelayed(this::showContent, delayMillis);
    }

    public void dismiss() {
        apply(STATE_CONTENT);
    }

    public void hideAll() {
        apply(STATE_CONTENT);
    }

    public void stopLoading() {
        if (viewState == STATE_LOADING) {
            apply(STATE_CONTENT);
        }
    }

    public void showLoading() {
        apply(STATE_LOADING);
    }

    public void showLoading(long delayMillis) {
        postDelayed(this::showLoading, delayMillis);
    }

    public void setShowLoading(boolean show) {
        if (show) {
            apply(STATE_LOADING);
        } else {
            stopLoading();
        }
    }

    /** Loading over a transparent background, so the content stays visible under the spinner. */
    public void setTransparentLoading(boolean transparent) {
        this.transparentLoading = transparent;
        // Sets the background now, even while hidden or showing tips.
        setBackgroundColor(transparent ? Color.TRANSPARENT : Color.WHITE);
    }

    public void setShowReload(boolean show) {
        if (show) {
            apply(STATE_RELOAD);
        } else if (viewState == STATE_RELOAD) {
            apply(STATE_CONTENT);
        }
    }

    private void showTips(String message, boolean showReload, int drawableRes) {
        // apply runs first, so the text, button and picture set below replace what the states
        // left.
        apply(STATE_EMPTY);
        tvTips.setText(message);
        btnReload.setVisibility(showReload ? VISIBLE : GONE);
        if (drawableRes != 0) {
            ivTips.setImageResource(drawableRes);
            ivTips.setVisibility(VISIBLE);
        } else {
            ivTips.setVisibility(GONE);
        }
    }

    public void showEmpty(String message, boolean showReload) {
        showTips(message, showReload, 0);
    }

    public void showEmpty(String message, boolean showReload, int drawableRes) {
        showTips(message, showReload, drawableRes);
    }

    public void showError(String message, boolean showReload) {
        showTips(message, showReload, 0);
        // Recorded as reload after the tips are drawn, without rerunning apply, so the message and
        // button choice stay while hide(STATE_RELOAD) or setShowReload(false) can clear it.
        viewState = STATE_RELOAD;
    }

    /** Shows the message; type is kept as the view's tag for the caller. */
    public void showMessage(String message, boolean showReload, int type) {
        showTips(message, showReload, 0);
        // The int is boxed into an Integer tag.
        setTag(type);
    }

    public void showNoData(boolean show, int drawableRes, boolean landscape) {
        // Hiding only clears the overlay when the recorded state is empty; after showError it is
        // reload, so this does nothing then.
        if (!show) {
            hide(STATE_EMPTY);
            return;
        }
        showTips("", false, drawableRes);
        // The orientation persists for later tips until changed again.
        llTips.setOrientation(landscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
    }

    public void setNoDataSize(int sizeSp) {
        tvTips.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    public void setOnClickReloadListener(OnClickReloadListener listener) {
        this.onClickReloadListener = listener;
    }

    public TextView getTvTips() {
        return tvTips;
    }

    public LinearLayout getLlTips() {
        return llTips;
    }

    public void pause() {
        // Only the spinner is hidden; viewState stays loading, so stopLoading still clears the
        // overlay.
        progressBar.setVisibility(GONE);
    }

    /** Takes the overlay off its container. */
    public void detach() {
        // Only a ViewGroup parent can remove it; with no parent this does nothing.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void release() {
        // Dropped first, so a later button tap reaches no listener.
        onClickReloadListener = null;
        detach();
    }

    public void destroy() {
        release();
    }
}
