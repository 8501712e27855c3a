/*
 * Checks how favourites are recognised. A DataHub item is matched by its resource URL whatever its
 * name, and other items by their type together with their id. toggle reports whether the item is
 * now a favourite. Favourites are not supported in kiosk mode.
 */
package fr.zenberel.modules.common.favorite;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import fr.zenberel.modules.common.config.ClientConfig;
import fr.zenberel.modules.common.model.item.DataHub;
import fr.zenberel.modules.common.model.item.Video;
import fr.zenberel.modules.common.model.item.article.MapLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoriteUserPreferenceManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void toggleIsKeptAndDataHubIsKnownByItsResource() {
        DataHub item = new DataHub("Market day", "http://localhost/item/1");
        // true: the item was not a favourite and now is.
        assertTrue(FavoriteUserPreferenceManager.toggle(context, item));

        // A different name with the same resource still matches.
        assertTrue(FavoriteUserPreferenceManager.contains(context, new DataHub("Other name", "http://localhost/item/1")));
        assertFalse(FavoriteUserPreferenceManager.contains(context, new DataHub("Market day", "http://localhost/item/2")));

        // Toggling an equal item removes the favourite, so toggle returns false.
        assertFalse(FavoriteUserPreferenceManager.toggle(context, new DataHub("Other name", "http://localhost/item/1")));
        assertFalse(FavoriteUserPreferenceManager.contains(context, item));
    }

    @Test
    public void otherItemsAreKnownByTypeAndId() {
        Video video = new Video("Parade", null, "http://localhost/parade.mp4");
        video.setId(7);
        MapLink link = new MapLink();
        // Same id as the video but another type, so it must not match.
        link.setId(7);

        FavoriteUserPreferenceManager.add(context, video);
        assertTrue(FavoriteUserPreferenceManager.contains(context, video));
        assertFalse(FavoriteUserPreferenceManager.contains(context, link));
    }

    @Test
    public void kioskOffersNoFavourites() {
        ClientConfig config = ClientConfig.getInstance();
        // The shared flag's prior value is kept and restored in finally, whatever the assertions
        // do.
        boolean kiosk = config.kiosk;
        try {
            config.kiosk = true;
            assertFalse(FavoriteUserPreferenceManager.isSupported());
            config.kiosk = false;
            assertTrue(FavoriteUserPreferenceManager.isSupported());
        } finally {
            config.kiosk = kiosk;
        }
    }
}
