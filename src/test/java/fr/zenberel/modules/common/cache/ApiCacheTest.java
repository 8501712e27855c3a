/*
 * Checks ApiCache against the stub API with plain JUnit. call() turns the callback into a blocking
 * result through a CompletableFuture, so each strategy can be compared as a string: a fresh fetch,
 * then a cache hit, then a forced fetch, and errors for a 404 and for a body that is not JSON.
 */
package fr.zenberel.modules.common.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.zenberel.modules.datahub.core.model.Configuration;
import fr.zenberel.testing.StubApi;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ApiCacheTest {

    /** "cache" or "fetched" with the data's dataUrl, or the exception's message. */
    private static String call(String url, @CacheStrategy int strategy) throws Exception {
        CompletableFuture<String> answer = new CompletableFuture<>();
        ApiCache.get(url, Configuration.class, strategy, new ApiCache.Callback<Configuration>() {
            @Override
            public void onDataRetrieved(Configuration data, boolean wasInCache, Exception e) {
                answer.complete((wasInCache ? "cache " : "fetched ") + data.getDataUrl());
            }

            @Override
            public void onDataNotRetrieved(Exception e) {
                answer.complete("error " + e.getClass().getSimpleName());
            }
        });
        // Gives a TimeoutException if neither callback fires within ten seconds.
        return answer.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void asyncIfNeededAnswersFromTheKeptCopyAndNoCacheFetches() throws Exception {
        String url = StubApi.start() + "/datahub/1/configuration";
        // Expects a second StubApi.start() to return the same base URL.
        assertEquals("fetched " + StubApi.start() + "/datahub/1/feed", call(url, CacheStrategy.NO_CACHE));
        // The copy kept by the NO_CACHE fetch above answers ASYNC_IF_NEEDED.
        assertTrue(call(url, CacheStrategy.ASYNC_IF_NEEDED).startsWith("cache "));
        // NO_CACHE fetches again even though a copy is kept.
        assertTrue(call(url, CacheStrategy.NO_CACHE).startsWith("fetched "));
    }

    @Test
    public void anHttpErrorOrUnreadableJsonIsNotRetrieved() throws Exception {
        String base = StubApi.start();
        assertEquals("error IOException", call(base + "/datahub/404/configuration", CacheStrategy.ASYNC_IF_NEEDED));
        // An image body is not JSON, so reading it fails.
        assertTrue(call(base + "/images/news.png", CacheStrategy.ASYNC_IF_NEEDED).startsWith("error "));
    }
}
