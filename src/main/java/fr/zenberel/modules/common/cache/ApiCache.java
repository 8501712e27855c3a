/*
 * Requests JSON from a URL and maps it to a class on a pooled background thread. get looks in the
 * in-memory map only for ASYNC_IF_NEEDED. Otherwise, or on a miss, it calls fetch, stores the
 * result by URL and hands it to the callback. Callers must move to the main thread themselves
 * before touching views.
 */
package fr.zenberel.modules.common.cache;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches JSON over HTTP on a background thread and maps it with Jackson. Callbacks run on that
 * background thread. Answers are kept in memory by URL for ASYNC_IF_NEEDED.
 */
public final class ApiCache {

    public interface Callback<T> {
        void onDataRetrieved(T data, boolean wasInCache, Exception e);

        void onDataNotRetrieved(Exception e);
    }

    /**
     * Unknown JSON properties are ignored, and fields are filled whatever their visibility, so
     * model classes need no setters. JodaModule handles Joda date types.
     */
    static final ObjectMapper MAPPER = new ObjectMapper()
            .registerModule(new JodaModule())
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);

    /**
     * Keyed by URL only. If one URL is asked for as two classes, they share one entry; a stored
     * value of the other class counts as a miss and is replaced.
     */
    private static final Map<String, Object> CACHE = new ConcurrentHashMap<>();

    /**
     * The cached pool creates threads as requests arrive and reuses idle ones, so concurrent
     * requests do not wait for each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ApiCache() {
    }

    public static <T> void get(final String url, final Class<T> type, @CacheStrategy final int cacheStrategy, final Callback<T> callback) {
        EXECUTOR.execute(() -> {
            // With NO_CACHE the map is skipped here, but the fetched value is still stored below,
            // so a later ASYNC_IF_NEEDED request for the same URL can use it.
            Object kept = cacheStrategy == CacheStrategy.ASYNC_IF_NEEDED ? CACHE.get(url) : null;
            if (type.isInstance(kept)) {
                callback.onDataRetrieved(type.cast(kept), true, null);
                return;
            }
            T data;
            try {
                data = fetch(url, type);
            } catch (Exception e) {
                // Connection, HTTP status and parsing failures all end here, and nothing is
                // stored.
                callback.onDataNotRetrieved(e);
                return;
            }
            CACHE.put(url, data);
            callback.onDataRetrieved(data, false, null);
        });
    }

    private static <T> T fetch(String url, Class<T> type) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int status = connection.getResponseCode();
            // Any status outside 2xx, e.g. 404 or 500, becomes an IOException and reaches
            // onDataNotRetrieved.
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                // The device's zone is read per request, so dates follow a zone change.
                T data = MAPPER.readerFor(type).with(TimeZone.getDefault()).readValue(in);
                // A JSON body of literal null maps to null, which is treated as a failure.
                if (data == null) {
                    throw new IOException("No content for " + url);
                }
                return data;
            }
        } finally {
            // Runs on success and failure alike, after the try-with-resources has closed the
            // stream.
            connection.disconnect();
        }
    }
}
