package fr.zenberel.modules.common.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import fr.zenberel.modules.common.AbstractModuleFragment;

/**
 * Plays a video page, by URL, in a WebView over the whole screen.
 */
public class FullScreenVideoFragment extends AbstractModuleFragment {
    String url;

    WebView webView;

    void afterViews() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Links and redirects stay inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
