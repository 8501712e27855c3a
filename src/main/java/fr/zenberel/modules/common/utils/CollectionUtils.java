/*
 * Checks collections for items while accepting null; null and an empty list both give false.
 */
package fr.zenberel.modules.common.utils;

import java.util.Collection;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean hasItems(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
