/*
 * Recycler adapter for datahub items: a ViewHolderFactory creates the views, while view types and
 * binding come from a renderer set by setCategories.
 */
package fr.zenberel.modules.datahub.ui;

import android.view.ViewGroup;

import fr.zenberel.modules.common.list.ArrayListRecyclerAdapter;
import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.datahub.core.model.Category;
import fr.zenberel.modules.datahub.core.model.Item;
import fr.zenberel.modules.datahub.ui.renderer.BaseRenderer;
import fr.zenberel.modules.datahub.ui.renderer.ToolBarWrapperRenderer;

import java.util.List;

class DataHubItemAdapter extends ArrayListRecyclerAdapter<Item, BaseClickableViewHolder> {

    /**
     * Shared with the renderer built in setCategories, so the view types the renderer returns are
     * the ones this factory turns into holders.
     */
    private ViewHolderFactory viewHolderFactory = new ViewHolderFactory();

    private BaseRenderer renderer;

    @Override
    public BaseClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewHolderFactory.getViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseClickableViewHolder holder, int position) {
        // renderer is null until setCategories runs, so setCategories must be called before the
        // list is bound or asked for view types.
        renderer.onBindViewHolder(holder, getItem(position));
    }

    @Override
    public int getItemViewType(int position) {
        return renderer.getViewType(getItem(position));
    }

    /**
     * Each call builds a fresh renderer; the adapter's own item list is not changed here.
     */
    public void setCategories(List<Category> categories) {
        ToolBarWrapperRenderer tbRenderer = new ToolBarWrapperRenderer(viewHolderFactory);
        tbRenderer.setCategories(categories);

        renderer = tbRenderer;
    }
}
