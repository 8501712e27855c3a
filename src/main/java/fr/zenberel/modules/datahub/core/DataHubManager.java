/*
 * Passes data-hub requests to one private DataHubRepository and hands each caller's cache strategy
 * and callback straight through, so results come back only through that callback. Only
 * getConfiguration adds the manager's own source id. That id should be set before the call; the
 * fragment calls setSourceId right after it builds the manager. Feeds and items are addressed by
 * URL alone.
 */
package fr.zenberel.modules.datahub.core;

import fr.zenberel.modules.common.AbstractManager;
import fr.zenberel.modules.common.cache.ApiCache;
import fr.zenberel.modules.common.cache.CacheStrategy;
import fr.zenberel.modules.datahub.core.model.Configuration;
import fr.zenberel.modules.datahub.core.model.Feed;
import fr.zenberel.modules.datahub.core.model.Item;
import fr.zenberel.modules.datahub.core.rest.DataHubRepository;

public class DataHubManager extends AbstractManager {

	private DataHubRepository repository = new DataHubRepository();

	public void getConfiguration(@CacheStrategy int cacheStrategy, ApiCache.Callback<Configuration> callback) {
		repository.getConfiguration(this.getSourceId(), cacheStrategy, callback);
	}

	public void getFeed(@CacheStrategy int cacheStrategy, String url, ApiCache.Callback<Feed> callback) {
		repository.getFeed(url, cacheStrategy, callback);
	}

	public void getItem(@CacheStrategy int cacheStrategy, String url, ApiCache.Callback<Item> callback) {
		repository.getItem(url, cacheStrategy, callback);
	}
}
