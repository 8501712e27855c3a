package fr.zenberel.modules.common.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A holder whose view is inflated from a layout, laid out for the parent but not attached to it.
 */
public class BaseClickableViewHolder extends RecyclerView.ViewHolder {

    public BaseClickableViewHolder(ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
