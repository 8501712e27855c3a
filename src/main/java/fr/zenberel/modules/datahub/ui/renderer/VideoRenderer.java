/*
 * Renders a Video item as a web view row and picks one of three ways to embed its resource URL: a
 * YouTube embed, the Facebook video plugin page, or a generic iframe. Each bind resets the
 * holder's visibility and error flag and installs a client. The client keeps the placeholder on
 * screen until a page finishes with no recorded error. A row with a resource also opens a
 * full-screen video fragment on tap, but only when the context is an AbstractActivity.
 */
package fr.zenberel.modules.datahub.ui.renderer;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import fr.zenberel.modules.common.AbstractActivity;
import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.common.ui.FullScreenVideoFragment_;
import fr.zenberel.modules.common.utils.StringUtils;
import fr.zenberel.modules.datahub.R;
import fr.zenberel.modules.datahub.core.model.Video;
import fr.zenberel.modules.datahub.ui.ViewHolderFactory;
import fr.zenberel.modules.datahub.ui.holder.WebViewViewHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoRenderer extends BaseRenderer<Video, WebViewViewHolder> implements TypeRendererInterface<Video, WebViewViewHolder> {

	public VideoRenderer(ViewHolderFactory viewHolderFactory) {
		super(viewHolderFactory);
	}

	@Override
	public int getViewType(Video item) {
		return R.layout.lp_datahub_item_webview;
	}

	@Override
	public void fillViewHolders(SparseArray<Class<? extends BaseClickableViewHolder>> array) {
		array.put(R.layout.lp_datahub_item_webview, WebViewViewHolder.class);
	}

	@Override
	public Class getType() {
		return Video.class;
	}

	@Override
	public void onBindViewHolder(final WebViewViewHolder holder, final Video video) {
		// Holders are reused, so a previous row's revealed web view or recorded error must be
		// cleared before the new load starts.
		holder.webView.setVisibility(View.GONE);
		holder.placeholder.setVisibility(View.VISIBLE);
		holder.error = false;
		holder.webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				holder.error = true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// An error reported earlier in the same load keeps the web view hidden, so a
				// failed page leaves the placeholder showing.
				if (!holder.error) {
					holder.webView.setVisibility(View.VISIBLE);
					holder.placeholder.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				// Bloque toute navigation hors du contenu chargé
				return true;
			}
		});
		// With a null resource nothing is loaded and a reused row's click listener is removed, so
		// only the placeholder shows.
		holder.clickable_area.setOnClickListener(null);
		if (video.getResource() != null) {
			String youtubeId = extractYoutubeIdFromUrl(video.getResource());
			if (StringUtils.hasLength(youtubeId)) {
				onBindViewHolderYoutube(holder, youtubeId);
			} else if(video.getResource().startsWith("https://www.facebook.com/")){
				onBindViewHolderFacebook(holder, video.getResource());
			} else {
				// The resource is HTML-escaped so that a quote in the URL cannot close the src
				// attribute. A padding-bottom of 56.25% equals 9/16 of the width, which keeps the
				// iframe at a 16:9 ratio.
				String html = "<style>\n" +
						"\t.video-container {\n" +
						"\t\tposition: relative;\n" +
						"\t\tpadding-bottom: 56.25%;\n" +
						"\t\tpadding-top: 30px;\n" +
						"\t\theight: 0;\n" +
						"\t\toverflow: hidden;\n" +
						"\t\tborder-radius: 5px;\n" +
						"\t}\n" +
						"\n" +
						"\t.video-container iframe,  \n" +
						"\t.video-container object,  \n" +
						"\t.video-container embed {\n" +
						"\t\tposition: absolute;\n" +
						"\t\ttop: 0;\n" +
						"\t\tleft: 0;\n" +
						"\t\twidth: 100%;\n" +
						"\t\theight: 100%;\n" +
						"\t}\n" +
						"</style>\n" +
						"<div class=\"video-container\">\n" +
						" <iframe src=\"" + TextUtils.htmlEncode(video.getResource()) + "\" frameborder=\"0\" width=\"560\" height=\"315\"></iframe> \n" +
						"</div>";
				holder.webView.getSettings().setJavaScriptEnabled(true);
				// Unlike the YouTube path, this markup goes through StringUtils.buildHTML before
				// loading.
				holder.webView.loadDataWithBaseURL("file:///android_asset/", StringUtils.buildHTML(holder.webView.getContext(), html, 0), "text/html", "utf-8", null);
			}
			// The full-screen fragment gets the raw resource URL, not the embed URL built above.
			holder.clickable_area.setOnClickListener(v -> {
				Context context = holder.itemView.getContext();
				if (context instanceof AbstractActivity) {
					AbstractActivity activity = (AbstractActivity) context;
					activity.openFragment(FullScreenVideoFragment_.builder()
							.overrideTitle(video.recursiveName())
							.url(video.getResource())
							.build());
				}
			});
		}
	}
	
	private void onBindViewHolderFacebook(final WebViewViewHolder holder, String url) {
		try {
			// The page URL is percent-encoded because it is passed as the href query parameter.
			// UTF-8 is a charset every Java platform must support, so the catch is not expected to
			// run.
			url = "https://www.facebook.com/plugins/video.php?href=" + URLEncoder.encode(url, "UTF-8") + "&show_text=0&width=560";

			holder.webView.getSettings().setJavaScriptEnabled(true);
			// This replaces the client installed by onBindViewHolder. It keeps the same error and
			// finish handling but does not override shouldOverrideUrlLoading.
			holder.webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
					holder.error = true;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					if (!holder.error) {
						holder.webView.setVisibility(View.VISIBLE);
						holder.placeholder.setVisibility(View.INVISIBLE);
					}
				}
			});

			holder.webView.loadUrl(url);
		} catch (UnsupportedEncodingException e) {
		}
	}

	private void onBindViewHolderYoutube(final WebViewViewHolder holder, final String youtubeId) {
		// Only the id is placed in the embed URL, and it is HTML-escaped. The padding-top here is
		// 1px, not the 30px used for the generic iframe.
		String html = "<style>\n" +
				"\t.video-container {\n" +
				"\t\tposition: relative;\n" +
				"\t\tpadding-bottom: 56.25%;\n" +
				"\t\tpadding-top: 1px;\n" +
				"\t\theight: 0;\n" +
				"\t\toverflow: hidden;\n" +
				"\t\tborder-radius: 5px;\n" +
				"\t}\n" +
				"\n" +
				"\t.video-container iframe,  \n" +
				"\t.video-container object,  \n" +
				"\t.video-container embed {\n" +
				"\t\tposition: absolute;\n" +
				"\t\ttop: 0;\n" +
				"\t\tleft: 0;\n" +
				"\t\twidth: 100%;\n" +
				"\t\theight: 100%;\n" +
				"\t}\n" +
				"</style>\n" +
				"<div class=\"video-container\">\n" +
				" <iframe src=\"https://www.youtube.com/embed/" + TextUtils.htmlEncode(youtubeId) + "?fs=1&modestbranding=1&rel=0&showinfo=0\" frameborder=\"0\" width=\"560\" height=\"315\"></iframe> \n" +
				"</div>";
		holder.webView.getSettings().setJavaScriptEnabled(true);
		holder.webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
	}

	private static String extractYoutubeIdFromUrl(String url) {
		Pattern p = Pattern.compile("^.*(?:(?:youtu\\.be\\/|v\\/|vi\\/|u\\/\\w\\/|embed\\/)|(?:(?:watch)?\\?v(?:i)?=|\\&v(?:i)?=))([^#\\&\\?]*).*");
		Matcher m = p.matcher(url);
		if (m.matches()) {
			return m.group(1);
		}
		return null;
	}
}
