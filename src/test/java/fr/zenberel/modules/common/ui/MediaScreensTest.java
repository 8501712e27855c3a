/*
 * Checks the media screens: the full-screen image and video fragments, the image pager, the map
 * page and the YouTube player. Fragments are opened in a bare AbstractActivity. Each activity is
 * started from the intent the previous screen sent, through started(), so its real screen can be
 * read. Sharing is checked through the chooser intent, and web content through the URL last loaded
 * into the web view.
 */
package fr.zenberel.modules.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import fr.zenberel.components.youtube.VideoYoutubeActivity_;
import fr.zenberel.modules.common.AbstractActivity;
import fr.zenberel.modules.common.R;
import fr.zenberel.testing.StubApi;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaScreensTest {

    private final AbstractActivity activity = Robolectric.buildActivity(AbstractActivity.class).setup().get();

    @Before
    public void setUp() {
        StubApi.picasso();
    }

    private <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Builds the activity with the very intent that was sent, so its extras reach it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The text handed to the share chooser the activity started last, or null when none.
     */
    private static String shared(Activity from) {
        Intent chooser = shadowOf(from).getNextStartedActivity();
        // A chooser wraps the actual share intent in EXTRA_INTENT, whose EXTRA_TEXT is the shared
        // text.
        return chooser == null ? null : ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private static String loaded(Activity screen) {
        // The URL last loaded into the screen's media web view.
        return shadowOf((WebView) screen.findViewById(R.id.lp_common_media_web)).getLastLoadedUrl();
    }

    @Test
    public void fullScreenFragmentsShowTheirUrlAndShareOnlyWhenAsked() throws Exception {
        String url = StubApi.start() + "/images/photo.png";
        FullScreenImageFragment image = FullScreenImageFragment_.builder().overrideTitle("Stall").menuShareIsPresent(true).url(url).build();
        activity.openFragment(image);
        // Picasso hands its results over after a delay of the (paused) Robolectric clock.
        StubApi.waitUntil(() -> {
            // Each pass advances the clock by 250 ms until the image view has a drawable.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return image.image.getDrawable() != null;
        });
        assertEquals("Stall", activity.getTitle().toString());
        shadowOf(activity).clickMenuItem(R.id.lp_common_media_share);
        assertEquals(url, shared(activity));

        // With menuShareIsPresent(false), clicking share must start nothing.
        activity.openFragment(FullScreenImageFragment_.builder().menuShareIsPresent(false).url(url).build());
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).clickMenuItem(R.id.lp_common_media_share);
        assertNull(shared(activity));

        FullScreenVideoFragment video = FullScreenVideoFragment_.builder().overrideTitle("Clip").url("https://video.example/clip").build();
        activity.openFragment(video);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Clip", activity.getTitle().toString());
        assertEquals("https://video.example/clip", shadowOf(video.webView).getLastLoadedUrl());
        // The video page needs JavaScript.
        assertTrue(video.webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void pagerShowsEveryUrlAndSharesTheCurrentOne() {
        ImagesPagerActivity_.intent(activity).urls(new ArrayList<>(Arrays.asList("https://city.example/1.jpg", "https://city.example/2.jpg"))).menuShareIsPresent(true).start();
        ImagesPagerActivity pager = started(ImagesPagerActivity_.class);
        assertEquals(2, pager.pager.getAdapter().getCount());
        // Moving to the second page makes it the one shared.
        pager.pager.setCurrentItem(1);
        shadowOf(pager).clickMenuItem(R.id.lp_common_media_share);
        assertEquals("https://city.example/2.jpg", shared(pager));
    }

    @Test
    public void mapPageGetsThePositionElseTheAddressWithGeoJsonAndTitle() throws Exception {
        String shape = "{\"type\":\"Point\",\"coordinates\":[4.83,45.76]}";
        MapActivity_.intent(activity).latitude(45.76).longitude(4.83).geojson(shape).title("Town hall").start();
        MapActivity map = started(MapActivity_.class);
        assertEquals("Town hall", map.getTitle().toString());
        Uri page = Uri.parse(loaded(map));
        // The page without its fragment must equal MapActivity.PAGE. The values travel as JSON in
        // the fragment.
        assertEquals(MapActivity.PAGE, page.buildUpon().fragment(null).build().toString());
        JSONObject values = new JSONObject(page.getFragment());
        assertEquals(45.76, values.getDouble("latitude"), 0);
        assertEquals(4.83, values.getDouble("longitude"), 0);
        assertEquals(shape, values.getString("geojson"));
        // With a position given, the address is sent as null.
        assertTrue(values.isNull("address"));

        MapActivity_.intent(activity).address("1 Main Street, 69001 Lyon").title("Library").start();
        values = new JSONObject(Uri.parse(loaded(started(MapActivity_.class))).getFragment());
        // With only an address, latitude is null.
        assertTrue(values.isNull("latitude"));
        assertEquals("1 Main Street, 69001 Lyon", values.getString("address"));
    }

    @Test
    public void youtubeActivityPlaysTheIdInTheEmbedPlayer() {
        VideoYoutubeActivity_.intent(activity).videoId("abc123").start();
        // The player loads the embed URL built from the video id.
        assertEquals("https://www.youtube.com/embed/abc123", loaded(started(VideoYoutubeActivity_.class)));
    }
}
