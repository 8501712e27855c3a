/*
 * Renders a Module as a card that can embed a dashboard widget. Binding looks up the configured
 * source for the module id, then scans the default dashboard for a widget whose source has the
 * same id. With a match, the card takes the widget's width:height ratio, rounded corners and the
 * view built by the source's factory. A tap opens the module's own UI. The one layout id from
 * getViewType is also the key registered in fillViewHolders, and getType lets a class-keyed
 * dispatcher send Module items here.
 */
package fr.zenberel.modules.datahub.ui.renderer;

import android.content.Context;
import android.util.SparseArray;

import androidx.constraintlayout.widget.ConstraintLayout;

import fr.zenberel.modules.common.config.Config;
import fr.zenberel.modules.common.config.Source;
import fr.zenberel.modules.common.dashboard.DashboardConfiguration;
import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.common.widget.BaseWidgetView;
import fr.zenberel.modules.common.widget.WidgetHolder;
import fr.zenberel.modules.datahub.R;
import fr.zenberel.modules.datahub.core.model.Module;
import fr.zenberel.modules.datahub.ui.ViewHolderFactory;
import fr.zenberel.modules.datahub.ui.holder.ModuleViewHolder;

public class ModuleRenderer extends BaseRenderer<Module, ModuleViewHolder> implements TypeRendererInterface<Module, ModuleViewHolder> {

    ModuleRenderer(ViewHolderFactory viewHolderFactory) {
        super(viewHolderFactory);
    }

    @Override
    public int getViewType(Module item) {
        return R.layout.lp_datahub_item_module;
    }

    @Override
    public void fillViewHolders(SparseArray<Class<? extends BaseClickableViewHolder>> map) {
        map.put(R.layout.lp_datahub_item_module, ModuleViewHolder.class);
    }

    @Override
    public Class getType() {
        return Module.class;
    }

    @Override
    public void onBindViewHolder(ModuleViewHolder holder, Module item) {

        Source source = Config.getInstance().getSource(item.getModuleId());
        DashboardConfiguration dashboardConfiguration = Config.getInstance().getDefaultDashboard();
        WidgetHolder widgetHolder = null;
        // widgetHolder stays null when there is no default dashboard, no source for the module id,
        // or no widget with that source id. The card then gets no widget, and the layout's ratio
        // and square corners.
        if (dashboardConfiguration != null && source != null) {
            for (WidgetHolder widget : dashboardConfiguration.getWidgetHolders()) {
                // The first matching widget is used; any later widget with the same source id is
                // ignored.
                if (widget.getSource().getId() == source.getId()) {
                    widgetHolder = widget;
                    break;
                }
            }
        }
        // A reused card drops the widget it showed.
        holder.container.removeAllViews();
        if (widgetHolder != null) {
            ((ConstraintLayout.LayoutParams) holder.container.getLayoutParams()).dimensionRatio = widgetHolder.getWidth() + ":" + widgetHolder.getHeight();
            int radius = holder.getContext().getResources().getDimensionPixelSize(R.dimen.lp_datahub_background_corner_radius);
            holder.container.applyRoundedCorners(radius, radius, radius, radius);
            // The source's factory builds the view with the container as parent. A null view
            // leaves the card empty but still shaped and rounded like a widget.
            BaseWidgetView widgetView = source.getFactory().getWidgetView(widgetHolder, holder.container);
            if (widgetView != null) {
                holder.container.addView(widgetView.itemView);
            }
        } else {
            ((ConstraintLayout.LayoutParams) holder.container.getLayoutParams()).dimensionRatio = holder.getContext().getString(R.string.lp_datahub_module_ratio);
            holder.container.applyRoundedCorners(0, 0, 0, 0);
        }

        // Each bind replaces the listener, so a reused card opens the module it now shows. The
        // common Module is built from the id only at tap time.
        holder.container.setOnClickListener(v -> {
            Context context = holder.itemView.getContext();
            fr.zenberel.modules.common.model.item.Module module = new fr.zenberel.modules.common.model.item.Module(item.getModuleId());
            if (context != null) {
                Config.showUi(context, Config.getInstance().getDataModelUi(context, module, null), module.getName());
            }
        });
    }

}
