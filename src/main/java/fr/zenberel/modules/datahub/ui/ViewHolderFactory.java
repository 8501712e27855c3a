/*
 * Maps view-type ids to view-holder classes that renderers register, and hands out holders,
 * reusing one from a shared pool before building a new one by reflection. The constructor
 * registers TypeBaseRenderer and ToolBarWrapperRenderer; renderers call getViewHolder to draw
 * sub-items and getDefaultRenderer as their fallback.
 */
package fr.zenberel.modules.datahub.ui;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.common.navigation.StaticModuleIcon;
import fr.zenberel.modules.common.utils.Logger;
import fr.zenberel.modules.datahub.R;
import fr.zenberel.modules.datahub.ui.renderer.BaseRenderer;
import fr.zenberel.modules.datahub.ui.renderer.ToolBarWrapperRenderer;
import fr.zenberel.modules.datahub.ui.renderer.TypeBaseRenderer;

public class ViewHolderFactory {

	/**
	 * Keys are view types, which the renderers here set to layout resource ids.
	 */
	private final SparseArray<Class<? extends BaseClickableViewHolder>> viewHolders = new SparseArray<Class<? extends BaseClickableViewHolder>>();

	private final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();

	private final TypeBaseRenderer typeRenderer;

	public ViewHolderFactory() {
		// The TypeBaseRenderer is kept in a field because getDefaultRenderer returns it as every
		// renderer's fallback sub-renderer.
		typeRenderer = new TypeBaseRenderer(this);
		registerRenderer(typeRenderer);
		registerRenderer(new ToolBarWrapperRenderer(this));
	}

	private void registerRenderer(BaseRenderer renderer) {
		renderer.fillViewHolders(viewHolders);
	}

	public TypeBaseRenderer getDefaultRenderer(){
		return typeRenderer;
	}

	public BaseClickableViewHolder getViewHolder(ViewGroup parent, int viewType){
		// The pool is keyed by viewType, so a recycled holder is handed back only for a request
		// with the same type.
		RecyclerView.ViewHolder recycledView = recycledViewPool.getRecycledView(viewType);
		if(recycledView != null){
			return (BaseClickableViewHolder)recycledView;
		}
		else{
			return createViewHolder(parent, viewType);
		}
	}

	public void recycle(BaseClickableViewHolder viewHolder){
		recycledViewPool.putRecycledView(viewHolder);
	}

	private BaseClickableViewHolder createViewHolder(ViewGroup parent, int viewType){
		Class<? extends BaseClickableViewHolder> viewHolderClass = viewHolders.get(viewType);
		if (viewHolderClass != null) {
			try {
				// Each registered class needs a public (ViewGroup, int) constructor, since
				// getConstructor finds only public ones; any failure is logged and falls through.
				return viewHolderClass.getConstructor(ViewGroup.class, int.class).newInstance(parent, viewType);
			}
			catch (Throwable e) {
				Logger.error("", e);
			}
		}
		// An unregistered type or a failed construction yields a StaticModuleIcon with the navbar
		// icon layout rather than null.
		return new StaticModuleIcon(parent, R.layout.lp_common_navbar_icon);
	}
}
