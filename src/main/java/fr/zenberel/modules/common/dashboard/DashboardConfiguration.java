/*
 * Holds one dashboard's widget holders in order, storing and returning the constructor's list as
 * the same reference, so changes made through either side show in both.
 */
package fr.zenberel.modules.common.dashboard;

import fr.zenberel.modules.common.widget.WidgetHolder;

import java.util.List;

/**
 * The widgets of one dashboard, in order.
 */
public class DashboardConfiguration {

    private final List<WidgetHolder> widgetHolders;

    public DashboardConfiguration(List<WidgetHolder> widgetHolders) {
        this.widgetHolders = widgetHolders;
    }

    public List<WidgetHolder> getWidgetHolders() {
        return widgetHolders;
    }
}
