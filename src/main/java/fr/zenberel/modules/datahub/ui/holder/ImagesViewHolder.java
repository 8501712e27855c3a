package fr.zenberel.modules.datahub.ui.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.datahub.R;

/**
 * First image of a block of images, with the number of images over it.
 */
public class ImagesViewHolder extends BaseClickableViewHolder {

    public final ImageView image;
    public final TextView imageNumber;

    public ImagesViewHolder(final ViewGroup parent, final int viewType) {
        super(parent, viewType);
        image = itemView.findViewById(R.id.image);
        imageNumber = itemView.findViewById(R.id.imageNumber);
    }
}
