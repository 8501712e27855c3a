package fr.zenberel.modules.datahub.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.datahub.R;

/**
 * Embedded video: the web view, a placeholder shown until the page is loaded, and a clickable area
 * laid over both.
 */
public class WebViewViewHolder extends BaseClickableViewHolder {

    public final WebView webView;
    public final View placeholder;
    public final View clickable_area;

    /**
     * Reset on every bind and set by a load error of this row. While it is true, onPageFinished
     * keeps the placeholder in front of the WebView.
     */
    public boolean error;

    public WebViewViewHolder(final ViewGroup parent, final int viewType) {
        super(parent, viewType);
        webView = itemView.findViewById(R.id.webView);
        placeholder = itemView.findViewById(R.id.placeholder);
        clickable_area = itemView.findViewById(R.id.clickable_area);
    }
}
