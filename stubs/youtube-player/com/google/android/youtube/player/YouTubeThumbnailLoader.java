// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no
// registry serves: only the members this app calls, written from its callers.
package com.google.android.youtube.player;

import com.squareup.picasso.Picasso;

/**
 * Loads a video's thumbnail into the view it was made for.
 */
public class YouTubeThumbnailLoader {
    private final YouTubeThumbnailView view;

    YouTubeThumbnailLoader(YouTubeThumbnailView view) {
        this.view = view;
    }

    public void setVideo(String videoId) {
        Picasso.get().load("https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg")
                .placeholder(view.placeholder)
                .error(view.placeholder)
                .into(view);
    }
}
