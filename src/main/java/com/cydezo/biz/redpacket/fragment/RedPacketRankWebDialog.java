/*
 * Shows a URL in a WebView inside a dialog and notifies a listener once, after the first page load
 * finishes. showDialog puts the URL in the arguments, keeps the listener in a field and shows the
 * dialog. onCreateView builds the WebView and loads the URL.
 */
package com.cydezo.biz.redpacket.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * The red packet rank page in a dialog; the callback runs once the page has loaded.
 */
public class RedPacketRankWebDialog extends DialogFragment {

    public interface OnPageShownListener {
        void onPageShown();
    }

    private OnPageShownListener listener;

    public static void showDialog(String url, FragmentManager fm, OnPageShownListener listener) {
        RedPacketRankWebDialog dialog = new RedPacketRankWebDialog();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        dialog.setArguments(bundle);
        // The listener is a plain field, not an argument, so a dialog recreated by the framework
        // has no listener and notifies nobody.
        dialog.listener = listener;
        dialog.show(fm, "RedPacketRankWebDialog");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) {
                    listener.onPageShown();
                    // Clearing the listener after the first call keeps later loads, such as
                    // redirects or links followed in the page, from firing it again.
                    listener = null;
                }
            }
        });
        webView.loadUrl(requireArguments().getString("url"));
        return webView;
    }
}
