package fr.zenberel.modules.common.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fr.zenberel.modules.common.AbstractModuleFragment;
import fr.zenberel.modules.common.R;
import fr.zenberel.modules.common.cache.CacheStrategy;

/**
 * A module screen showing a vertical list inside a pull-to-refresh layout. Its `_` subclass binds
 * recyclerView and swipe, then calls configureSwipeRefreshLayout.
 */
public abstract class BaseRecyclerViewFragment extends AbstractModuleFragment {

    protected RecyclerView recyclerView;

    protected SwipeRefreshLayout swipe;

    protected UIStateDelegate stateDelegate;

    protected abstract void afterViews();

    protected abstract void load(@CacheStrategy int cacheStrategy);

    /**
     * Sets the list up, creates the state delegate over the pull-to-refresh layout, makes a pull
     * reload without cache, then hands over to afterViews.
     */
    protected void configureSwipeRefreshLayout() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        stateDelegate = new UIStateDelegate(getView(), R.id.swipe);
        swipe.setOnRefreshListener(() -> {
            swipe.setRefreshing(false);
            load(CacheStrategy.NO_CACHE);
        });
        afterViews();
    }
}
