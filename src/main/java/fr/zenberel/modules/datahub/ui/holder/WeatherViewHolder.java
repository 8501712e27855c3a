package fr.zenberel.modules.datahub.ui.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.datahub.R;

/**
 * Weather and air quality tile: an icon and a text on a tinted background.
 */
public class WeatherViewHolder extends BaseClickableViewHolder {

    public final ImageView image;
    public final TextView text;

    public WeatherViewHolder(final ViewGroup parent, final int viewType) {
        super(parent, viewType);
        image = itemView.findViewById(R.id.image);
        text = itemView.findViewById(R.id.text);
    }
}
