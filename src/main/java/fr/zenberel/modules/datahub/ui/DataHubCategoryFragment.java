/*
 * Shows one category as a paged RecyclerView feed, plus a banner that opens notification settings.
 * afterViews builds the manager and, once per fragment, the paging wrapper and the first load.
 * load clears the list and fetches the category's data URL with firstPageHandler. onLoadNextPage
 * follows the feed's next link with nextPageHandler. Both handlers post to the UI thread and clear
 * the shared loading flag. That flag is checked before each request so a new one does not start
 * while another is pending.
 */
package fr.zenberel.modules.datahub.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.zenberel.modules.common.cache.ApiCache;
import fr.zenberel.modules.common.cache.CacheStrategy;
import fr.zenberel.modules.common.list.PagedRecyclerAdapterWrapper;
import fr.zenberel.modules.common.ui.BaseRecyclerViewFragment;
import fr.zenberel.modules.common.ui.UIStateDelegate;
import fr.zenberel.modules.common.utils.CollectionUtils;
import fr.zenberel.modules.common.utils.StringUtils;
import fr.zenberel.modules.datahub.R;
import fr.zenberel.modules.datahub.core.DataHubManager;
import fr.zenberel.modules.datahub.core.NotificationManager;
import fr.zenberel.modules.datahub.core.model.Category;
import fr.zenberel.modules.datahub.core.model.Feed;

import java.util.ArrayList;

public class DataHubCategoryFragment extends BaseRecyclerViewFragment implements PagedRecyclerAdapterWrapper.OnPaging {

	private final DataHubItemAdapter adapter = new DataHubItemAdapter();

	DataHubManager manager;

	/**
	 * These fields are package-private so the view binding in DataHubCategoryFragment_ can assign
	 * them. They are null before the view exists and after it is destroyed.
	 */
	View notificationBanner;

	View notificationButton;

	View notificationCloseButton;

	/**
	 * Both come from the fragment arguments. category supplies the first page URL, and categories
	 * is handed to the item adapter along with the first page.
	 */
	ArrayList<Category> categories;

	Category category;

	/**
	 * The next-page link from the last response, or null when there are no more pages.
	 * onLoadNextPage sends no request while it is null.
	 */
	private String nextPageUrl;

	/**
	 * The request code for the settings screen; onActivityResult matches it to refresh the banner
	 * when the user comes back.
	 */
	private static final int SETTINGS_CODE = 65478;

	private PagedRecyclerAdapterWrapper pagingWrapper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lp_datahub_category, container, false);
	}

	@Override
	protected void afterViews() {
		manager = new DataHubManager();
		manager.setSourceId(getSourceId());

		// pagingWrapper outlives the view. When the view is rebuilt while the fragment survives,
		// the existing wrapper and its rows are reattached without another load.
		if (pagingWrapper == null) {
			pagingWrapper = new PagedRecyclerAdapterWrapper(this, adapter);
			load(CacheStrategy.ASYNC_IF_NEEDED);
		}

		recyclerView.setAdapter(pagingWrapper);
		// Opening settings is best effort: if the intent cannot be started, the exception is
		// swallowed and nothing changes.
		notificationButton.setOnClickListener(view -> {
			Intent intentSystemSettings = NotificationManager.getSettingsIntent(getContext());

			try {
				startActivityForResult(intentSystemSettings, SETTINGS_CODE);
			} catch (Exception ignored) {}
		});
		notificationCloseButton.setOnClickListener(view -> {
			notificationBanner.setVisibility(View.GONE);
			// Clears a static flag, so refreshNotificationBanner keeps the banner hidden on every
			// page that reads the flag.
			NotificationBanner.DISPLAY_BANNER = false;
		});
	}

	/**
	 * Takes the feed's paging.next link. A missing paging object, or a link that fails
	 * StringUtils.hasLength, counts as the end: nextPageUrl becomes null and the wrapper is marked
	 * as having reached its end.
	 */
	private void setNextPageUrl(Feed feed) {
		if (feed.getPaging() == null || !StringUtils.hasLength(feed.getPaging().getNext())) {
			nextPageUrl = null;

		} else {
			nextPageUrl = feed.getPaging().getNext();
		}
		pagingWrapper.setReachEnd(nextPageUrl == null);
	}

	/**
	 * Replaces the list with the first page. With items, it hands the adapter the categories,
	 * stores the next link, shows the data and scrolls to the top. With no items, it shows the
	 * empty state and stops paging.
	 */
	private ApiCache.Callback<Feed> firstPageHandler = new ApiCache.Callback<Feed>() {
		@Override
		public void onDataRetrieved(final Feed data, boolean fromCache, Exception error) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (CollectionUtils.hasItems(data.getFeed())) {
						adapter.setCategories(categories);
						setNextPageUrl(data);
						adapter.replaceAll(data.getFeed());
						stateDelegate.setState(UIStateDelegate.UIState.DATA);
						// The view may be gone (the user left); the rows stay for when it returns.
						if (recyclerView != null) {
							recyclerView.scrollToPosition(0);
						}

					} else {
						stateDelegate.setState(UIStateDelegate.UIState.EMPTY);
						pagingWrapper.setReachEnd(true);

					}

					loading = false;
				}
			});
		}

		@Override
		public void onDataNotRetrieved(Exception error) {

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The error state replaces the screen only when the list is empty; rows
					// already shown stay.
					if (adapter.getItemCount() == 0) {
						stateDelegate.error(error);
					}

					loading = false;
				}
			});
		}

	};

	/**
	 * Appends a following page. An empty page ends paging and clears the next link. A failure only
	 * switches off the loading row and keeps nextPageUrl, so a later onLoadNextPage can request
	 * the same page again.
	 */
	private ApiCache.Callback<Feed> nextPageHandler = new ApiCache.Callback<Feed>() {
		@Override
		public void onDataRetrieved(final Feed data, boolean fromCache, Exception error) {

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (CollectionUtils.hasItems(data.getFeed())) {
						adapter.addAll(data.getFeed());
						pagingWrapper.setLoading(true);
						setNextPageUrl(data);

					} else {
						pagingWrapper.setReachEnd(true);
						nextPageUrl = null;
					}

					loading = false;
				}
			});
		}

		@Override
		public void onDataNotRetrieved(Exception error) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					pagingWrapper.setLoading(false);
					loading = false;
				}
			});
		}
	};

	/**
	 * Set before each request and cleared on every handler path on the UI thread. volatile makes
	 * each write visible to reads on other threads.
	 */
	private volatile boolean loading = false;

	@Override
	protected void load(@CacheStrategy int cacheStrategy) {
		// A refresh made while a page still loads is dropped whole, so the list is not cleared
		// for a request that never starts.
		if (loading) {
			return;
		}
		adapter.clear();
		stateDelegate.setState(UIStateDelegate.UIState.LOADING);
		load(cacheStrategy, category.getDataUrl());
	}

	/**
	 * Sends no request while one is already pending.
	 */
	private void load(@CacheStrategy int cacheStrategy, String url) {
		if (!loading) {
			loading = true;
			manager.getFeed(cacheStrategy, url, firstPageHandler);
		}

	}

	@Override
	public void onLoadNextPage() {
		// The Handler is bound to the calling thread's looper, and the delayed task below runs
		// there.
		final Handler h = new Handler();

		if (!loading) {

			h.postDelayed(new Runnable() {
				@Override
				public void run() {
					pagingWrapper.setLoading(true);
				}
			}, 10L);

			// With no next link, no request starts and loading stays false.
			if (nextPageUrl != null) {
				loading = true;
				manager.getFeed(CacheStrategy.NO_CACHE, nextPageUrl, nextPageHandler);
			}
		}
	}

	/**
	 * The banner shows only while the static flag allows it and all notifications are blocked. It
	 * is rechecked on resume and after returning from settings.
	 */
	private void refreshNotificationBanner() {
		if (notificationBanner != null) {
			notificationBanner.setVisibility(NotificationBanner.DISPLAY_BANNER && NotificationManager.areAllNotificationsBlocked(this.getContext()) ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshNotificationBanner();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == SETTINGS_CODE) {
			refreshNotificationBanner();
		}
	}
}
