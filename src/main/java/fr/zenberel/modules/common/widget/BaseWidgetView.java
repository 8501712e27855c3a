package fr.zenberel.modules.common.widget;

import android.view.View;

/**
 * The view of a dashboard widget.
 */
public class BaseWidgetView {

    public final View itemView;

    public BaseWidgetView(View itemView) {
        this.itemView = itemView;
    }
}
