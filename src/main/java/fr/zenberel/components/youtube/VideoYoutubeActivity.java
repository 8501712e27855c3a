package fr.zenberel.components.youtube;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Collections;

/**
 * Plays one YouTube video, by id, in YouTube's embed player page.
 */
public class VideoYoutubeActivity extends AppCompatActivity {
    static final String EMBED_URL = "https://www.youtube.com/embed/";

    String videoId;

    WebView webView;

    void afterViews() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // The embed player wants to know which app shows it: the Referer names the package.
        webView.loadUrl(EMBED_URL + videoId, Collections.singletonMap("Referer", "https://" + getPackageName()));
    }
}
