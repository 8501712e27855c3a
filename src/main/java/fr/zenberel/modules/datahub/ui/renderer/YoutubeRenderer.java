/*
 * Renders a VideoYoutube item as a YouTube thumbnail. Binding extracts the video id from the
 * resource URL and initializes the holder's thumbnail view with the Google key from Keystore. Once
 * the view is ready it loads that id's thumbnail. Tapping starts VideoYoutubeActivity_ for the
 * same id.
 */
package fr.zenberel.modules.datahub.ui.renderer;

import android.util.SparseArray;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

import fr.zenberel.components.youtube.VideoYoutubeActivity_;
import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.common.thirdparty.Keystore;
import fr.zenberel.modules.datahub.R;
import fr.zenberel.modules.datahub.core.model.VideoYoutube;
import fr.zenberel.modules.datahub.ui.ViewHolderFactory;
import fr.zenberel.modules.datahub.ui.holder.VideoYoutubeViewHolder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YoutubeRenderer extends BaseRenderer<VideoYoutube, VideoYoutubeViewHolder> implements TypeRendererInterface<VideoYoutube, VideoYoutubeViewHolder> {

	/**
	 * Compiled once and shared by every call. It holds the same expression that VideoRenderer
	 * compiles on each call.
	 */
	private static Pattern YOUTUBE_ID_PATTERN = Pattern.compile("^.*(?:(?:youtu\\.be\\/|v\\/|vi\\/|u\\/\\w\\/|embed\\/)|(?:(?:watch)?\\?v(?:i)?=|\\&v(?:i)?=))([^#\\&\\?]*).*");

	public YoutubeRenderer(ViewHolderFactory viewHolderFactory) {
		super(viewHolderFactory);
	}

	@Override
	public int getViewType(VideoYoutube item) {
		return R.layout.lp_datahub_item_youtube;
	}

	@Override
	public void fillViewHolders(SparseArray<Class<? extends BaseClickableViewHolder>> array) {
		array.put(R.layout.lp_datahub_item_youtube, VideoYoutubeViewHolder.class);
	}

	@Override
	public Class getType() {
		return VideoYoutube.class;
	}

	@Override
	public void onBindViewHolder(final VideoYoutubeViewHolder holder, final VideoYoutube youtube) {

		// Computed once per bind and captured by both the loader callback and the click listener.
		// It is null when the URL does not match. The resource must be non-null, because
		// Pattern.matcher throws NullPointerException on null input.
		final String videoId = extractYoutubeIdFromUrl(youtube.getResource());

		holder.player.initialize(
				Keystore.getKey(holder.itemView.getContext(), Keystore.ThirdParty.GOOGLE),
				new YouTubeThumbnailView.OnInitializedListener() {
					@Override
					public void onInitializationSuccess(YouTubeThumbnailView thumbnailView, YouTubeThumbnailLoader thumbnailLoader) {
						thumbnailLoader.setVideo(videoId);
					}

					// On failure no thumbnail is loaded, but the click listener below is still
					// set.
					@Override
					public void onInitializationFailure(YouTubeThumbnailView thumbnailView, YouTubeInitializationResult result) {
					}
				});
		holder.player.setOnClickListener(view -> VideoYoutubeActivity_.intent(holder.itemView.getContext()).videoId(videoId).start());
	}

	public static String extractYoutubeIdFromUrl(String url) {
		Matcher m = YOUTUBE_ID_PATTERN.matcher(url);
		if (m.matches()) {
			return m.group(1);
		}
		return null;
	}
}
