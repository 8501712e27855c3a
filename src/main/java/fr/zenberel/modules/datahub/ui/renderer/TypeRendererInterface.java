package fr.zenberel.modules.datahub.ui.renderer;

import fr.zenberel.modules.common.menu.BaseClickableViewHolder;

/**
 * A renderer chosen by TypeBaseRenderer for items whose class is exactly getType().
 */
public interface TypeRendererInterface<D, VH extends BaseClickableViewHolder> {

    Class getType();
}
