/*
 * Base for renderers that bind one data type to one view-holder type and can render nested objects
 * into a parent ViewGroup through a sub-renderer. Each renderer adds its view-type-to-holder-class
 * mapping through fillViewHolders and reports a view type per item.
 */
package fr.zenberel.modules.datahub.ui.renderer;

import android.util.SparseArray;
import android.view.ViewGroup;

import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.datahub.ui.ViewHolderFactory;

public abstract class BaseRenderer<D, VH extends BaseClickableViewHolder> {

	protected final ViewHolderFactory viewHolderFactory;
	/**
	 * Optional; while null, getSubRenderer falls back to the factory's TypeBaseRenderer.
	 */
	private BaseRenderer subRenderer;

	public BaseRenderer(ViewHolderFactory viewHolderFactory) {
		this.viewHolderFactory = viewHolderFactory;
	}

	public void setSubRenderer(BaseRenderer subRenderer){
		this.subRenderer = subRenderer;
	}

	public BaseRenderer getSubRenderer(){
		if (subRenderer != null){
			return subRenderer;
		}
		return viewHolderFactory.getDefaultRenderer();
	}

	public abstract void fillViewHolders(final SparseArray<Class<? extends BaseClickableViewHolder>> viewHolders);

	public abstract int getViewType(D item);

	/**
	 * Asks the sub-renderer for the object's view type, gets a recycled or new holder of that type
	 * from the factory, binds it and appends its view to parent, so call order sets display order.
	 */
	protected void renderSubItem(final ViewGroup parent, Object object){
		BaseRenderer renderer = getSubRenderer();
		int type = renderer.getViewType(object);
		BaseClickableViewHolder viewHolder = viewHolderFactory.getViewHolder(parent, type);
		renderer.onBindViewHolder(viewHolder, object);
		parent.addView(viewHolder.itemView);
	}

	protected void recycleAllViews(ViewGroup parent){
		// Only detaches the views; their holders are not passed to ViewHolderFactory.recycle here.
		parent.removeAllViews();
	}

	public abstract void onBindViewHolder(VH holder,final D item);
}
