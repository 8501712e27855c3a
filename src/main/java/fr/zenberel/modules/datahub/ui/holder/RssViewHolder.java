package fr.zenberel.modules.datahub.ui.holder;

import android.text.Layout;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.zenberel.modules.datahub.R;

/**
 * Rss row: name, date, description and the medias in the container.
 */
public class RssViewHolder extends BaseWrapperViewHolder {

    public final TextView name;
    public final TextView date;
    public final TextView description;

    public RssViewHolder(final ViewGroup parent, final int viewType) {
        super(parent, viewType);
        name = itemView.findViewById(R.id.name);
        date = itemView.findViewById(R.id.date);
        description = itemView.findViewById(R.id.description);
    }

    /**
     * True when the description shows less than its whole text: its last line is ellipsized, or
     * it has more lines than it may show. False before the description is laid out.
     */
    public boolean isEllipsized() {
        Layout layout = description.getLayout();
        if (layout == null) {
            return false;
        }
        int lines = layout.getLineCount();
        return lines > description.getMaxLines() || (lines > 0 && layout.getEllipsisCount(lines - 1) > 0);
    }
}
