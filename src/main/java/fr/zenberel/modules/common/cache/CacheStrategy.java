package fr.zenberel.modules.common.cache;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * How ApiCache answers a request: NO_CACHE always fetches; ASYNC_IF_NEEDED answers from the kept
 * copy when there is one, else fetches and keeps it.
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({CacheStrategy.NO_CACHE, CacheStrategy.ASYNC_IF_NEEDED})
public @interface CacheStrategy {
    int NO_CACHE = 0;
    int ASYNC_IF_NEEDED = 1;
}
