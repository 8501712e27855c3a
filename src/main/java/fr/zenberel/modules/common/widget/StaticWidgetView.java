package fr.zenberel.modules.common.widget;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import fr.zenberel.modules.common.R;

/**
 * A widget showing an image with a title over it (layout lp_common_widget_item).
 */
public class StaticWidgetView extends BaseWidgetView {

    public ImageView background;

    public StaticWidgetView(ViewGroup parent, String type) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.lp_common_widget_item, parent, false));
        background = itemView.findViewById(R.id.background);
    }
}
