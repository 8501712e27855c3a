/*
 * Shows a source's data hub as tabbed pages. Once the views are bound, afterViews creates a
 * manager for the source, wires the tab bar to the pager and starts loading. load asks for the
 * configuration. onDataRetrieved then shows the store button when the configuration enables it
 * and, if a data URL is set, fetches the feed, keeps only its Category items and hands them to the
 * pager adapter. stateDelegate moves between loading, data, empty and error states along that
 * path. currentPage tracks the selected page so it can be saved and put back after the view is
 * rebuilt.
 */
package fr.zenberel.modules.datahub.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import fr.zenberel.modules.common.AbstractModuleFragment;
import fr.zenberel.modules.common.cache.ApiCache;
import fr.zenberel.modules.common.cache.CacheStrategy;
import fr.zenberel.modules.common.ui.UIStateDelegate;
import fr.zenberel.modules.common.utils.CollectionUtils;
import fr.zenberel.modules.common.utils.IntentUtils;
import fr.zenberel.modules.common.utils.StringUtils;
import fr.zenberel.modules.datahub.R;
import fr.zenberel.modules.datahub.core.DataHubManager;
import fr.zenberel.modules.datahub.core.model.Category;
import fr.zenberel.modules.datahub.core.model.Configuration;
import fr.zenberel.modules.datahub.core.model.Feed;
import fr.zenberel.modules.datahub.core.model.Item;

import java.util.ArrayList;
import java.util.List;

public class DataHubFragment extends AbstractModuleFragment implements ApiCache.Callback<Configuration> {

    /**
     * Bundle key under which currentPage is saved and read back.
     */
    private static final String CURRENT_PAGE = "CURRENT_PAGE";

    DataHubManager manager;

    private UIStateDelegate stateDelegate;

    TabLayout tabLayout;

    ViewPager viewPager;

    private DataHubCategoryAdapter adapter;

    /**
     * Index of the selected pager page; 0 is the first page and also the value kept when nothing
     * was saved.
     */
    private int currentPage = 0;

    View storeButton;

    AppCompatTextView storeButtonLabel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Runs once the views are bound. The order matters: load() sets stateDelegate to loading, so
     * the delegate must exist first, and adapter must exist before the callbacks that fill it can
     * arrive.
     */
    void afterViews() {
        manager = new DataHubManager();
        manager.setSourceId(getSourceId());

        stateDelegate = new UIStateDelegate(getView(), R.id.viewPager);

        tabLayout.setupWithViewPager(viewPager);

        adapter = new DataHubCategoryAdapter(getChildFragmentManager(), sourceId);

        load();

        viewPager.setAdapter(adapter);
        // Keeping currentPage in step with the user's choice lets onSaveInstanceState store it;
        // the selected page's fragment is also told to resume.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                adapter.getItem(position).onResume();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Set from the adapter's count before any categories arrive; the feed callback sets it
        // again once the categories are known.
        tabLayout.setVisibility(adapter.getCount() <= 1 ? View.GONE : View.VISIBLE);
    }

    private void load() {
        stateDelegate.setState(UIStateDelegate.UIState.LOADING);

        // The result comes back through this object's onDataRetrieved or onDataNotRetrieved.
        manager.getConfiguration(CacheStrategy.ASYNC_IF_NEEDED, this);
    }

    @Override
    public void onDataRetrieved(Configuration data, boolean wasInCache, Exception e) {
        // The button is only ever made visible here; when the flag is off, its visibility stays as
        // the layout set it.
        if (data.isEnableHeadband()) {
            storeButton.setVisibility(View.VISIBLE);
            storeButton.setOnClickListener(view -> IntentUtils.launchPlayStore(getContext(), "com.zenberel.city.wall"));
        }

        // Without a data URL there is no feed to fetch, so the screen goes straight to the empty
        // state.
        if (StringUtils.hasLength(data.getDataUrl())) {
            manager.getFeed(CacheStrategy.ASYNC_IF_NEEDED, data.getDataUrl(), new ApiCache.Callback<Feed>() {
                @Override
                public void onDataRetrieved(Feed data, boolean wasInCache, Exception e) {
                    // Only Category entries become pager pages: any other kind of Item is skipped,
                    // and a null feed list leaves this list empty.
                    final List<Category> categories = new ArrayList<>();

                    if (data.getFeed() != null) {
                        for (Item item : data.getFeed()) {
                            if (item instanceof Category) {
                                categories.add((Category) item);
                            }
                        }
                    }

                    // This feed callback is not routed through DataHubFragment_, so the view
                    // changes are posted to the UI thread here, and dropped when the view is gone
                    // by then: a view created anew loads again.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getView() == null) {
                                return;
                            }
                            if (CollectionUtils.hasItems(categories)) {
                                adapter.setCategories(categories);
                                // Page 0 is the pager's default, so a jump is needed only for a
                                // later page, and it runs without animation. currentPage is read
                                // when this runnable runs, so a value restored by
                                // onViewStateRestored, which follows onViewCreated, still applies
                                // if the feed arrives after it.
                                if (currentPage > 0) {
                                    viewPager.setCurrentItem(currentPage, false);
                                }
                                stateDelegate.setState(UIStateDelegate.UIState.DATA);
                                // Tabs are shown only for two or more pages: one category hides
                                // them, three show them.
                                tabLayout.setVisibility(categories.size() == 1 ? View.GONE : View.VISIBLE);
                            } else {
                                stateDelegate.setState(UIStateDelegate.UIState.EMPTY);
                                tabLayout.setVisibility(View.GONE);
                            }
                        }
                    });
                }

                @Override
                public void onDataNotRetrieved(Exception e) {
                    // Feed failures take the same path as a failed configuration load.
                    DataHubFragment.this.onDataNotRetrieved(e);
                }
            });
        } else {
            stateDelegate.setState(UIStateDelegate.UIState.EMPTY);
        }
    }

    @Override
    public void onDataNotRetrieved(Exception e) {
        stateDelegate.error(e);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the selected page so onViewStateRestored can bring it back.
        outState.putInt(CURRENT_PAGE, currentPage);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // A fresh start passes null, leaving currentPage at 0; a missing key also falls back to 0.
        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getInt(CURRENT_PAGE, 0);
        }
    }
}
