package fr.zenberel.modules.datahub.core.rest;

import fr.zenberel.modules.common.cache.ApiCache;
import fr.zenberel.modules.common.cache.CacheStrategy;
import fr.zenberel.modules.datahub.BuildConfig;
import fr.zenberel.modules.datahub.core.model.Configuration;
import fr.zenberel.modules.datahub.core.model.Feed;
import fr.zenberel.modules.datahub.core.model.Item;

/**
 * Data hub API calls. Only the configuration URL is built here, from the API root; feeds and items
 * are fetched by the absolute URLs the API hands out.
 */
public class DataHubRepository {

    /**
     * The system property "zenberel.rootUrl", read on every call, replaces the built-in root.
     */
    private static String getRootUrl() {
        return System.getProperty("zenberel.rootUrl", BuildConfig.ZENBEREL_ROOT_URL);
    }

    public void getConfiguration(long sourceId, @CacheStrategy int cacheStrategy, ApiCache.Callback<Configuration> callback) {
        ApiCache.get(getRootUrl() + "/datahub/" + sourceId + "/configuration", Configuration.class, cacheStrategy, callback);
    }

    public void getFeed(String url, @CacheStrategy int cacheStrategy, ApiCache.Callback<Feed> callback) {
        ApiCache.get(url, Feed.class, cacheStrategy, callback);
    }

    public void getItem(String url, @CacheStrategy int cacheStrategy, ApiCache.Callback<Item> callback) {
        ApiCache.get(url, Item.class, cacheStrategy, callback);
    }
}
