/*
 * Keeps the row's YouTube thumbnail view, found once by id in the constructor, so binding code can
 * load a video's thumbnail into it directly.
 */
package fr.zenberel.modules.datahub.ui.holder;

import android.view.ViewGroup;

import com.google.android.youtube.player.YouTubeThumbnailView;

import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.datahub.R;

public class VideoYoutubeViewHolder extends BaseClickableViewHolder {

    public final YouTubeThumbnailView player;

    public VideoYoutubeViewHolder(final ViewGroup parent, final int viewType) {
        super(parent, viewType);
        player = itemView.findViewById(R.id.player);
    }
}
