package fr.zenberel.modules.datahub.ui.holder;

import android.view.ViewGroup;

import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.datahub.R;

/**
 * Holder of a row that renders other items inside its container.
 */
public class BaseWrapperViewHolder extends BaseClickableViewHolder {

    public final ViewGroup container;

    public BaseWrapperViewHolder(final ViewGroup parent, final int viewType) {
        super(parent, viewType);
        container = itemView.findViewById(R.id.container);
    }
}
