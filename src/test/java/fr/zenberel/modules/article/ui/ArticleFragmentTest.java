/*
 * Exercises the article screen by opening ArticleFragment_ inside a bare AbstractActivity and
 * reading its views. One test covers an RSS item parsed from JSON: its texts, its link, its
 * website and its photo and video screens. Another checks which buttons appear for a position, an
 * address, a GeoJSON shape or nothing. A third covers the favourite toggle, the calendar intent
 * and kiosk mode. Each check drains the main looper before looking up the shown fragment, and
 * reads started intents from the activity's shadow.
 */
package fr.zenberel.modules.article.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;

import fr.zenberel.modules.article.R;
import fr.zenberel.modules.common.AbstractActivity;
import fr.zenberel.modules.common.config.ClientConfig;
import fr.zenberel.modules.common.favorite.FavoriteUserPreferenceManager;
import fr.zenberel.modules.common.model.item.Address;
import fr.zenberel.modules.common.model.item.Article;
import fr.zenberel.modules.common.ui.FullScreenImageFragment_;
import fr.zenberel.modules.common.ui.FullScreenVideoFragment_;
import fr.zenberel.modules.common.ui.MapActivity_;
import fr.zenberel.modules.datahub.core.model.Item;
import fr.zenberel.modules.datahub.core.model.Rss;
import fr.zenberel.testing.StubApi;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticleFragmentTest {

    /**
     * An RSS item whose HTML description holds one link, with a website, one PHOTO and one
     * VIDEO_OTHER media.
     */
    private static final String RSS = "{\"type\":\"RSS_FEED\",\"name\":\"Market day\","
            + "\"description\":\"<p>Fresh <a href=\\\"https://city.example/food\\\">food</a></p>\","
            + "\"website\":\"https://city.example/market\",\"medias\":["
            + "{\"type\":\"PHOTO\",\"resource\":\"https://city.example/stall.jpg\"},"
            + "{\"type\":\"VIDEO_OTHER\",\"name\":\"Stalls\",\"resource\":\"https://video.example/stalls\"}]}";

    /**
     * JUnit builds a new instance per test, so each test gets a fresh activity.
     */
    private final AbstractActivity activity = Robolectric.buildActivity(AbstractActivity.class).setup().get();

    @Before
    public void setUp() {
        StubApi.picasso();
    }

    private Fragment shown() {
        // Runs pending fragment transactions so the lookup sees the fragment just opened.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.lp_common_fragment_container);
    }

    private View open(Article article) {
        activity.openFragment(ArticleFragment_.builder().article(article).build());
        return shown().getView();
    }

    private static View child(View view, int containerId) {
        // The first child of the given container, e.g. the first picture or the first video row.
        return ((ViewGroup) view.findViewById(containerId)).getChildAt(0);
    }

    /**
     * "bar" when the button bar shows (else "-"), then the visible buttons.
     */
    private static String buttons(View view) {
        StringBuilder shown = new StringBuilder(view.findViewById(R.id.lp_article_button_bar).getVisibility() == View.VISIBLE ? "bar" : "-");
        // ids and names are parallel arrays. Their order fixes the output order, e.g. "bar
        // favorite map navigate".
        int[] ids = {R.id.favorite_button, R.id.add_to_dashboard_button, R.id.map_button, R.id.navigate_to_button, R.id.add_to_calendar};
        String[] names = {"favorite", "dashboard", "map", "navigate", "calendar"};
        for (int i = 0; i < ids.length; i++) {
            if (view.findViewById(ids[i]).getVisibility() == View.VISIBLE) {
                shown.append(' ').append(names[i]);
            }
        }
        return shown.toString();
    }

    private Intent mapOpenedFrom(View view) {
        view.findViewById(R.id.map_button).performClick();
        // getNextStartedActivity consumes the intent, so each call sees only activities started
        // since the last one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity_.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void rssArticleShowsItsTextsAndOpensItsMedia() throws Exception {
        // Reading through Item.class lets the "type" field pick Rss.
        Rss rss = (Rss) new ObjectMapper().registerModule(new JodaModule()).readValue(RSS, Item.class);
        View view = open(rss.createArticle());

        assertEquals("Market day", ((TextView) view.findViewById(R.id.lp_article_name)).getText().toString());
        TextView description = view.findViewById(R.id.lp_article_description);
        // The paragraph tag leaves line breaks around the converted text, hence the trim.
        assertEquals("Fresh food", description.getText().toString().trim());
        URLSpan[] links = ((Spanned) description.getText()).getSpans(0, description.length(), URLSpan.class);
        assertEquals("https://city.example/food", links[0].getURL());
        // Without LinkMovementMethod the URLSpan would show but not respond to taps.
        assertTrue(description.getMovementMethod() instanceof LinkMovementMethod);

        view.findViewById(R.id.lp_article_website).performClick();
        assertEquals("https://city.example/market", shadowOf(activity).getNextStartedActivity().getDataString());

        child(view, R.id.lp_article_pictures).performClick();
        assertEquals("https://city.example/stall.jpg", shown().getArguments().getString(FullScreenImageFragment_.URL_ARG));
        // Returns to the article so the video can be reached from it.
        activity.getSupportFragmentManager().popBackStackImmediate();

        // The view is taken afresh from the fragment rather than reusing view, which may belong to
        // a view torn down while the image was shown.
        TextView video = (TextView) child(shown().getView(), R.id.lp_article_videos);
        // The label is "▶ " followed by the media's name.
        assertEquals("▶ Stalls", video.getText().toString());
        video.performClick();
        assertEquals("https://video.example/stalls", shown().getArguments().getString(FullScreenVideoFragment_.URL_ARG));
    }

    @Test
    public void buttonBarOffersWhatTheItemsPlaceAllows() {
        Article placed = new Article();
        placed.setId(5);
        placed.setName("Town hall");
        placed.setPosition(45.76, 4.83);
        View view = open(placed);
        // An item with an id and a position gets favorite, map and navigate.
        assertEquals("bar favorite map navigate", buttons(view));
        Intent map = mapOpenedFrom(view);
        // getDoubleExtra's default 0 would fail here if the extra were missing; the delta 0
        // demands the exact value.
        assertEquals(45.76, map.getDoubleExtra(MapActivity_.LATITUDE_EXTRA, 0), 0);
        assertEquals("Town hall", map.getStringExtra(MapActivity_.TITLE_EXTRA));

        Article addressed = new Article();
        addressed.setAddress(new Address("1 Main Street", "69001", "Lyon"));
        view = open(addressed);
        // Same place by address but no id: map and navigate, without favorite.
        assertEquals("bar map navigate", buttons(view));
        map = mapOpenedFrom(view);
        // With only an address, the map is sent the formatted address and no coordinates.
        assertFalse(map.hasExtra(MapActivity_.LATITUDE_EXTRA));
        assertEquals(addressed.getAddress().toFormattedString(), map.getStringExtra(MapActivity_.ADDRESS_EXTRA));

        Article shaped = new Article();
        shaped.setGeoJson("{\"type\":\"Point\",\"coordinates\":[4.83,45.76]}");
        view = open(shaped);
        // A shape alone allows the map but not navigation.
        assertEquals("bar map", buttons(view));
        map = mapOpenedFrom(view);
        assertEquals(shaped.getGeoJson(), map.getStringExtra(MapActivity_.GEOJSON_EXTRA));
        assertNull(map.getStringExtra(MapActivity_.ADDRESS_EXTRA));

        // With nothing to offer, the whole bar is hidden.
        assertEquals("-", buttons(open(new Article())));
    }

    @Test
    public void favouriteTogglesAndKioskHidesPersonalButtons() {
        Article event = new Article();
        event.setId(7);
        event.setName("Concert");
        // An event with an id and no place, so favorite and calendar show but no map buttons.
        event.fakeEvent(new DateTime(2026, 6, 21, 20, 0), null);
        View view = open(event);
        assertEquals("bar favorite calendar", buttons(view));

        // Two clicks add and then remove the favourite, as the toggle keeps state in the
        // preferences.
        view.findViewById(R.id.favorite_button).performClick();
        assertTrue(FavoriteUserPreferenceManager.contains(activity, event));
        view.findViewById(R.id.favorite_button).performClick();
        assertFalse(FavoriteUserPreferenceManager.contains(activity, event));

        view.findViewById(R.id.add_to_calendar).performClick();
        Intent agenda = shadowOf(activity).getNextStartedActivity();
        assertEquals("Concert", agenda.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals(event.computeOneDayEventInterval(activity).getStartMillis(), agenda.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));

        // kiosk is a field on a shared singleton. The finally block sets it back to false so later
        // tests are unaffected.
        ClientConfig.getInstance().kiosk = true;
        try {
            assertEquals("-", buttons(open(event)));
        } finally {
            ClientConfig.getInstance().kiosk = false;
        }
    }
}
