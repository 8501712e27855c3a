package fr.zenberel.modules.common.navigation;

import android.view.ViewGroup;

import fr.zenberel.modules.common.menu.BaseClickableViewHolder;

/**
 * A module icon with its label (layout lp_common_navbar_icon).
 */
public class StaticModuleIcon extends BaseClickableViewHolder {

    public StaticModuleIcon(ViewGroup parent, int layoutRes) {
        super(parent, layoutRes);
    }
}
