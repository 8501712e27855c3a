/*
 * Plugs the data hub module into the common module framework under the key "datahub". It supplies
 * the fragment builder for the module's main screen, a builder that opens one data hub item
 * directly from a first item, and a flipping widget view whose pages come from a data hub adapter.
 */
package fr.zenberel.modules.datahub;

import android.content.Context;
import android.view.ViewGroup;

import fr.zenberel.modules.common.AbstractModuleFragment;
import fr.zenberel.modules.common.BaseModuleFactory;
import fr.zenberel.modules.common.config.Source;
import fr.zenberel.modules.common.model.item.Action;
import fr.zenberel.modules.common.model.item.BaseItem;
import fr.zenberel.modules.common.model.item.DataHub;
import fr.zenberel.modules.common.widget.BaseWidgetView;
import fr.zenberel.modules.common.widget.FlippingWidgetView;
import fr.zenberel.modules.common.widget.WidgetHolder;
import fr.zenberel.modules.datahub.ui.DataHubFragment_;
import fr.zenberel.modules.datahub.ui.DataHubItemFragment_;
import fr.zenberel.modules.datahub.ui.widget.DataHubItemWidgetAdapter;

import org.androidannotations.api.builder.FragmentBuilder;

public class ModuleDataHubFactory extends BaseModuleFactory {

    @Override
    public FragmentBuilder<?, ? extends AbstractModuleFragment> buildFragmentBuilder(Context context, Source source) {
        return DataHubFragment_.builder();
    }

    /**
     * Only a DataHub first item yields a builder, with its resource as the item id and its name as
     * the title override; any other item, including null, gives null, and firstItemAction is not
     * used.
     */
    @Override
    public Object startModule(Context context, BaseItem firstItem, Action firstItemAction) {
        if (firstItem instanceof DataHub) {
            return DataHubItemFragment_.builder().itemId(((DataHub) firstItem).getResource()).overrideTitle(firstItem.getName());
        }
        return null;
    }

    @Override
    public String getKey() {
        return "datahub";
    }

    @Override
    protected BaseWidgetView buildDynamicWidgetView(WidgetHolder holder, ViewGroup parent) {
        // The flipping widget is built first because the adapter needs it; setAdapter's return
        // value is what the caller receives.
        FlippingWidgetView widget = new FlippingWidgetView(parent, holder, R.layout.lp_common_widget_flipper_with_indicator);
        return widget.setAdapter(new DataHubItemWidgetAdapter(parent.getContext(), widget, holder));
    }
}
