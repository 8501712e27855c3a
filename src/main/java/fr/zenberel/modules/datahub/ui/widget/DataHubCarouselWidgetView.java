/*
 * Carousel cell view for datahub widgets: it passes the parent and a fixed type string to the
 * superclass, then looks up the title view.
 */
package fr.zenberel.modules.datahub.ui.widget;

import android.view.ViewGroup;
import android.widget.TextView;

import fr.zenberel.modules.common.widget.StaticWidgetView;
import fr.zenberel.modules.datahub.R;

public class DataHubCarouselWidgetView extends StaticWidgetView {

    public TextView title;

    public DataHubCarouselWidgetView(ViewGroup parent) {
        super(parent, "DATAHUB_CAROUSEL_ITEM");
        title = itemView.findViewById(R.id.title);
    }

}
