/*
 * Holds the views of the toolbar wrapper row, looked up once in the constructor so binding code
 * can use the fields directly.
 */
package fr.zenberel.modules.datahub.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import fr.zenberel.modules.datahub.R;

public class ToolBarWrapperViewHolder extends BaseWrapperViewHolder{

    public final ImageView image;
    public final TextView name;
    public final TextView date;
    public final View calendar;
    public final View share;
    public final ImageView favorite;
    public final View favoriteBlock;

    /**
     * itemView must already be set by the parent constructor; any id missing from that layout
     * leaves its field null.
     */
    public ToolBarWrapperViewHolder(final ViewGroup parent, final int viewType){
        super(parent,viewType);
        image = itemView.findViewById(R.id.image);
        name = itemView.findViewById(R.id.name);
        date = itemView.findViewById(R.id.date);
        calendar = itemView.findViewById(R.id.calendar);
        share = itemView.findViewById(R.id.share);
        favorite = itemView.findViewById(R.id.favorite);
        favoriteBlock = itemView.findViewById(R.id.favoriteBlock);
    }
}
