/*
 * Holds a row's image view, found once by id in the constructor so binding code can set the image
 * without searching the row again.
 */
package fr.zenberel.modules.datahub.ui.holder;

import android.view.ViewGroup;
import android.widget.ImageView;

import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.datahub.R;

public class ImageViewHolder extends BaseClickableViewHolder {

    public final ImageView image;

    public ImageViewHolder(final ViewGroup parent, final int viewType) {
        super(parent, viewType);
        image = itemView.findViewById(R.id.image);
    }
}
