package fr.zenberel.modules.common;

import android.content.Context;
import android.view.ViewGroup;

import fr.zenberel.modules.common.config.Source;
import fr.zenberel.modules.common.model.item.Action;
import fr.zenberel.modules.common.model.item.BaseItem;
import fr.zenberel.modules.common.widget.BaseWidgetView;
import fr.zenberel.modules.common.widget.WidgetHolder;

import org.androidannotations.api.builder.FragmentBuilder;

/**
 * A feature module of the app, registered under its key. By default a module has no screen, opens
 * no item and has no widget; each module overrides what it offers.
 */
public abstract class BaseModuleFactory {

    public abstract String getKey();

    /**
     * The builder of the source's home screen, or null.
     */
    public FragmentBuilder<?, ? extends AbstractModuleFragment> buildFragmentBuilder(Context context, Source source) {
        return null;
    }

    /**
     * The UI (a fragment builder or an Intent) that shows the item, or null when this module
     * cannot show it.
     */
    public Object startModule(Context context, BaseItem firstItem, Action firstItemAction) {
        return null;
    }

    protected BaseWidgetView buildDynamicWidgetView(WidgetHolder holder, ViewGroup parent) {
        return null;
    }

    public BaseWidgetView getWidgetView(WidgetHolder holder, ViewGroup parent) {
        return buildDynamicWidgetView(holder, parent);
    }
}
