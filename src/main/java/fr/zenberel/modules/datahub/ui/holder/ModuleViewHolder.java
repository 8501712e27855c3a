package fr.zenberel.modules.datahub.ui.holder;

import android.view.ViewGroup;

import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.common.widget.RoundedFrameLayout;
import fr.zenberel.modules.datahub.R;

/**
 * Card holding a module's widget. The container sits in a ConstraintLayout, which sizes it by the
 * widget's ratio.
 */
public class ModuleViewHolder extends BaseClickableViewHolder {

    public final RoundedFrameLayout container;

    public ModuleViewHolder(final ViewGroup parent, final int viewType) {
        super(parent, viewType);
        container = itemView.findViewById(R.id.container);
    }
}
