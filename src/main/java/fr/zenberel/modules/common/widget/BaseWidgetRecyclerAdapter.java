package fr.zenberel.modules.common.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of a flipping widget. It starts loading; the items and the loading state may be set from
 * any thread, and the widget view is refreshed on the main thread.
 */
public abstract class BaseWidgetRecyclerAdapter<T, VH extends BaseWidgetView> {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final FlippingWidgetView view;

    private List<T> items = new ArrayList<>();
    private boolean loading = true;

    public BaseWidgetRecyclerAdapter(FlippingWidgetView view, WidgetHolder holder) {
        this.view = view;
    }

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    public void replaceAll(List<T> newItems) {
        final List<T> copy = new ArrayList<>(newItems);
        mainHandler.post(() -> {
            items = copy;
            view.onDataChanged();
        });
    }

    public void setLoadingState(boolean loading) {
        mainHandler.post(() -> {
            this.loading = loading;
            view.onLoadingChanged();
        });
    }

    boolean isLoading() {
        return loading;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public int getItemCount() {
        return items.size();
    }
}
