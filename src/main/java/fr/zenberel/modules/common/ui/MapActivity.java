package fr.zenberel.modules.common.ui;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Shows the map page (assets/lp_common_media_map.html) titled with the item's name: centred on the
 * position when there is one, else on the address, with the GeoJSON shapes drawn over it.
 */
public class MapActivity extends AppCompatActivity {
    static final String PAGE = "file:///android_asset/lp_common_media_map.html";

    /**
     * Null when no position was given.
     */
    Double latitude;
    Double longitude;
    String address;
    String geojson;
    String title;

    WebView webView;

    void afterViews() {
        setTitle(title);
        // The page reads its values as JSON from the URL fragment; absent values are null there.
        Map<String, Object> values = new HashMap<>();
        values.put("title", title);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("address", address);
        values.put("geojson", geojson);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(PAGE + "#" + Uri.encode(new JSONObject(values).toString()));
    }
}
