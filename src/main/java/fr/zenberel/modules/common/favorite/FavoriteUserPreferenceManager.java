package fr.zenberel.modules.common.favorite;

import android.content.Context;
import android.content.SharedPreferences;

import fr.zenberel.modules.common.config.ClientConfig;
import fr.zenberel.modules.common.model.item.BaseItem;
import fr.zenberel.modules.common.model.item.DataHub;

/**
 * The user's favourite items, one preference key per item, kept across restarts.
 */
public final class FavoriteUserPreferenceManager {

    private static final String PREFERENCES = "lp_common_favorites";

    private FavoriteUserPreferenceManager() {
    }

    /**
     * Favourites are personal, so a shared kiosk device offers none.
     */
    public static boolean isSupported() {
        return !ClientConfig.getInstance().kiosk;
    }

    public static boolean contains(Context context, BaseItem item) {
        return preferences(context).contains(key(item));
    }

    public static void add(Context context, BaseItem item) {
        preferences(context).edit().putBoolean(key(item), true).apply();
    }

    public static void remove(Context context, BaseItem item) {
        preferences(context).edit().remove(key(item)).apply();
    }

    /**
     * Adds the item when absent, removes it otherwise, and returns whether it is now a favourite.
     */
    public static boolean toggle(Context context, BaseItem item) {
        if (contains(context, item)) {
            remove(context, item);
            return false;
        }
        add(context, item);
        return true;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Type and id, e.g. "Article:12"; a data hub item has no id and is known by its resource URL.
     */
    private static String key(BaseItem item) {
        if (item instanceof DataHub) {
            return "DataHub:" + ((DataHub) item).getResource();
        }
        return item.getClass().getSimpleName() + ":" + item.getId();
    }
}
