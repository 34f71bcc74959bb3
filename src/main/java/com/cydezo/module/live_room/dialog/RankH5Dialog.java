/*
 * Web dialog, 450 dp tall and fixed to the bottom, that loads a rank page built from the first
 * serializable argument it finds, checked in the order guard, star light, noble. The URL is
 * reported to WeekStarTracker when the view is created and again when it is destroyed. With no
 * argument found, the web view stays empty and nothing is tracked.
 */
package com.cydezo.module.live_room.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module.live_room.model.ParamGuard;
import com.cydezo.module.live_room.model.ParamNoble;
import com.cydezo.module.live_room.model.ParamStarLight;
import com.cydezo.module.live_room.util.ShareUrlBuilder;
import com.cydezo.module.live_room.util.WeekStarTracker;

/**
 * Guard, star-light or noble rank page of the room in a half-height web dialog. The page is
 * chosen by the argument it is given: KEY_PARAM_GUARD, KEY_PARAM_STAR_LIGHT or KEY_PARAM_NOBLE.
 */
public class RankH5Dialog extends DialogFragment {

    /**
     * Kept in a field so onDestroyView can report leaving the same page that was opened.
     */
    private String url;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Only the first key that holds a non-null value is used; a bundle with both guard and
            // noble values loads the guard page.
            if (bundle.getSerializable("KEY_PARAM_GUARD") != null) {
                url = ShareUrlBuilder.buildGuardUrl((ParamGuard) bundle.getSerializable("KEY_PARAM_GUARD"));
            } else if (bundle.getSerializable("KEY_PARAM_STAR_LIGHT") != null) {
                url = ShareUrlBuilder.buildStarLightUrl((ParamStarLight) bundle.getSerializable("KEY_PARAM_STAR_LIGHT"));
            } else if (bundle.getSerializable("KEY_PARAM_NOBLE") != null) {
                url = ShareUrlBuilder.buildNobleRenewalUrl((ParamNoble) bundle.getSerializable("KEY_PARAM_NOBLE"));
            }
        }
        WebView webView = new WebView(inflater.getContext());
        // JavaScript is turned on so the rank pages can run their scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links open inside this web view and not in an outside
        // browser.
        webView.setWebViewClient(new WebViewClient());
        if (url != null) {
            webView.loadUrl(url);
            WeekStarTracker.trackView(url);
        }
        return webView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart because the dialog's window only exists by then; the height is 450 dp
        // turned into pixels.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils2.dp2px(450.0F));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with trackView in onCreateView, so a page that was never loaded is never reported
        // as left.
        if (url != null) {
            WeekStarTracker.trackLeave(url);
        }
    }
}
