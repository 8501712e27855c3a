package fr.zenberel.modules.common.list;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fr.zenberel.modules.common.R;
import fr.zenberel.modules.common.menu.BaseClickableViewHolder;

/**
 * Shows an adapter's rows followed by a progress footer while more pages may come. Binding the
 * footer, i.e. scrolling to the end of the list, asks for the next page.
 */
public class PagedRecyclerAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnPaging {
        void onLoadNextPage();
    }

    /**
     * The wrapped adapter's view types are layout ids too, and none of them is the footer's.
     */
    private static final int FOOTER_TYPE = R.layout.lp_common_paging_footer;

    private final OnPaging onPaging;
    private final RecyclerView.Adapter adapter;

    private boolean loading = true;
    private boolean reachEnd = false;

    /**
     * Row count of the wrapped adapter when the footer was last bound.
     */
    private int countAtFooterBind = -1;

    public PagedRecyclerAdapterWrapper(OnPaging onPaging, RecyclerView.Adapter adapter) {
        this.onPaging = onPaging;
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                if (itemCount == 1) {
                    notifyItemMoved(fromPosition, toPosition);
                } else {
                    notifyDataSetChanged();
                }
            }
        });
    }

    private boolean hasFooter() {
        return loading && !reachEnd;
    }

    public void setLoading(boolean loading) {
        update(loading, reachEnd);
    }

    public void setReachEnd(boolean reachEnd) {
        update(loading, reachEnd);
    }

    /**
     * Adds or removes the footer row. A footer that stays is bound again when rows came since its
     * last binding, so that a footer still in view asks for the page after.
     */
    private void update(boolean loading, boolean reachEnd) {
        boolean hadFooter = hasFooter();
        this.loading = loading;
        this.reachEnd = reachEnd;
        int footerPosition = adapter.getItemCount();
        if (hadFooter && !hasFooter()) {
            notifyItemRemoved(footerPosition);
        } else if (!hadFooter && hasFooter()) {
            notifyItemInserted(footerPosition);
        } else if (hasFooter() && countAtFooterBind != footerPosition) {
            notifyItemChanged(footerPosition);
        }
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == adapter.getItemCount()) {
            return FOOTER_TYPE;
        }
        return adapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FOOTER_TYPE) {
            return new BaseClickableViewHolder(parent, R.layout.lp_common_paging_footer);
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == adapter.getItemCount()) {
            countAtFooterBind = adapter.getItemCount();
            onPaging.onLoadNextPage();
        } else {
            adapter.onBindViewHolder(holder, position);
        }
    }
}
