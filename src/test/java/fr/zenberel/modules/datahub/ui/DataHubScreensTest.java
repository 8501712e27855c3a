/*
 * Drives the data hub screens end to end under Robolectric. Before each test, the stub HTTP server
 * is started through StubApi, which also sets the app's root URL, and then MainActivity is
 * launched. Tests read the current screen with shown(), which looks up the fragment in the common
 * container, and poll with StubApi.waitUntil, because each screen fills itself asynchronously.
 * They cover the home's tabs and store button, its empty and error states, paging in a category
 * list, answers that arrive after their views are gone, item screens and their toolbar, tab state
 * across recreation, the notification banner, and card clicks.
 */
package fr.zenberel.modules.datahub.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;

import fr.zenberel.app.MainActivity;
import fr.zenberel.modules.article.ui.ArticleFragment_;
import fr.zenberel.modules.common.cache.CacheStrategy;
import fr.zenberel.modules.common.config.Config;
import fr.zenberel.modules.common.favorite.FavoriteUserPreferenceManager;
import fr.zenberel.modules.common.model.item.DataHub;
import fr.zenberel.modules.common.ui.FullScreenImageFragment_;
import fr.zenberel.modules.datahub.R;
import fr.zenberel.modules.datahub.core.model.Configuration;
import fr.zenberel.testing.StubApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The data hub screens as the app opens them, over the stub API (stubs/cms-api).
 */
@RunWith(RobolectricTestRunner.class)
public class DataHubScreensTest {

    /**
     * Root URL of the stub server, as returned by StubApi.start. Tests append stub paths to it,
     * such as base + "/datahub/1/items/library".
     */
    private String base;
    private MainActivity activity;

    /**
     * Runs before every test. StubApi.start creates the server only once per JVM but sets the root
     * URL property on every call, and it runs before the activity is built.
     */
    @Before
    public void startApp() throws Exception {
        base = StubApi.start();
        // Registers Picasso's content provider once, so Picasso.get() has a context to build its
        // instance from.
        StubApi.picasso();
        // The launcher opens source 1, a data hub.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Re-read on every call rather than cached, because opening another screen replaces the
     * fragment in the container. Returns null when the container is empty.
     */
    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.lp_common_fragment_container);
    }

    /**
     * Returns false, rather than throwing, when the fragment has no view yet or the id is absent.
     * This lets it be polled inside waitUntil while a screen is still being created.
     */
    private static boolean visible(Fragment fragment, int id) {
        View view = fragment.getView() == null ? null : fragment.getView().findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    @Test
    public void homeShowsOneTabPerCategoryAndTheStoreHeadband() throws Exception {
        // The pager turns visible only once the home has loaded its categories, so the tab checks
        // below see the final tabs.
        StubApi.waitUntil(() -> visible(shown(), R.id.viewPager));
        TabLayout tabs = shown().getView().findViewById(R.id.tabLayout);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // The feed's photo is no category: two tabs.
        assertEquals(2, tabs.getTabCount());
        assertEquals("News", tabs.getTabAt(0).getText().toString());
        assertEquals("Events", tabs.getTabAt(1).getText().toString());

        assertTrue(visible(shown(), R.id.button_store));
        shown().getView().findViewById(R.id.button_store).performClick();
        // getNextStartedActivity removes the started intent from the shadow application's queue.
        // Its data URI must end with the store id.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString().endsWith("id=com.zenberel.city.wall"));
    }

    @Test
    public void homeWithoutDataUrlIsEmptyAndAFailedRequestShowsTheError() throws Exception {
        // Source 2 is expected to end in its empty state, with the pager, tabs and store button
        // all hidden.
        activity.openFragment(DataHubFragment_.builder().sourceId(2).build());
        // The type and source checks come first, so the source 1 home that was still showing
        // cannot satisfy the wait early.
        StubApi.waitUntil(() -> shown() instanceof DataHubFragment_ && ((DataHubFragment_) shown()).getSourceId() == 2
                && visible(shown(), R.id.lp_common_state_empty));
        assertFalse(visible(shown(), R.id.viewPager));
        assertFalse(visible(shown(), R.id.tabLayout));
        assertFalse(visible(shown(), R.id.button_store));

        // No configuration at all for source 99: the request fails and the error shows.
        activity.openFragment(DataHubFragment_.builder().sourceId(99).build());
        // Checking the source id guards against the source 2 screen, whose empty state is still
        // showing until the new screen replaces it.
        StubApi.waitUntil(() -> ((DataHubFragment_) shown()).getSourceId() == 99 && visible(shown(), R.id.lp_common_state_error));
        assertFalse(visible(shown(), R.id.viewPager));
    }

    @Test
    public void categoryListsItsPagesUntilTheLastAndAnEmptyOneShowsEmpty() throws Exception {
        // Adapter items follow tab order: 0 is News and 1 is Events.
        StubApi.waitUntil(() -> visible(shown(), R.id.viewPager));
        ViewPager pager = shown().getView().findViewById(R.id.viewPager);
        Fragment news = ((DataHubCategoryAdapter) pager.getAdapter()).getItem(0);
        Fragment events = ((DataHubCategoryAdapter) pager.getAdapter()).getItem(1);

        // The swipe layout turns visible once the first page has been shown.
        StubApi.waitUntil(() -> visible(news, R.id.swipe));
        RecyclerView list = news.getView().findViewById(R.id.recyclerView);
        // Seven items of the first page, then the paging footer, which asks for the next page.
        list.scrollToPosition(7);
        // The second page's four items are appended; it has no next link, so the footer goes.
        StubApi.waitUntil(() -> list.getAdapter().getItemCount() == 11);
        // Scrolling to the end and waiting for a laid-out child checks that no further page
        // request grows the list. The count stays at 7 + 4 = 11, with no footer.
        list.scrollToPosition(10);
        StubApi.waitUntil(() -> list.getChildCount() > 0);
        assertEquals(11, list.getAdapter().getItemCount());

        // The Events category has no items, so it shows its empty state and keeps the list hidden.
        StubApi.waitUntil(() -> visible(events, R.id.lp_common_state_empty));
        assertFalse(visible(events, R.id.swipe));
    }

    @Test
    public void aPullToRefreshWhileTheNextPageLoadsIsDroppedWhole() throws Exception {
        StubApi.waitUntil(() -> visible(shown(), R.id.viewPager));
        // Cast to the concrete category fragment so the test can call its loading methods
        // directly.
        DataHubCategoryFragment news = (DataHubCategoryFragment) ((DataHubCategoryAdapter) ((ViewPager) shown().getView().findViewById(R.id.viewPager)).getAdapter()).getItem(0);
        StubApi.waitUntil(() -> visible(news, R.id.swipe));
        // Starts the next-page request and then, in the same main-thread turn, a no-cache reload
        // as a pull to refresh would. The two requests are therefore in flight together.
        news.onLoadNextPage();
        news.load(CacheStrategy.NO_CACHE);
        // The list stays, and the next page is appended to it.
        StubApi.waitUntil(() -> visible(news, R.id.swipe) && ((RecyclerView) news.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 11);
    }

    @Test
    public void leavingTheHomeWhileItsFeedsLoadLeavesTheirAnswersNoGoneViewToFill() throws Exception {
        StubApi.waitUntil(() -> visible(shown(), R.id.viewPager));
        // Both fragments are kept so they can be handed answers after their views have been
        // destroyed.
        DataHubFragment home = (DataHubFragment) shown();
        DataHubCategoryFragment news = (DataHubCategoryFragment) ((DataHubCategoryAdapter) ((ViewPager) home.getView().findViewById(R.id.viewPager)).getAdapter()).getItem(0);
        StubApi.waitUntil(() -> visible(news, R.id.swipe));
        // The home's configuration answers and asks for its feed; the news list refreshes.
        home.onDataRetrieved(new ObjectMapper().readValue("{\"dataUrl\": \"" + base + "/datahub/1/feed\"}", Configuration.class), false, null);
        // Started while the home is still shown. Its answer lands only after the screen has been
        // left.
        news.load(CacheStrategy.NO_CACHE);
        // The user leaves before either answer is handled.
        activity.openFragment(new Fragment());
        // Runs the replacing transaction now, so both views are gone before either answer is
        // handled.
        activity.getSupportFragmentManager().executePendingTransactions();
        // Half a second of wall clock, during which waitUntil keeps idling the main looper. Both
        // answers are handled with no view, and any exception they throw surfaces here.
        long end = System.currentTimeMillis() + 500;
        StubApi.waitUntil(() -> System.currentTimeMillis() > end);

        // Coming back through the back stack rebuilds the home's view. The pager showing again
        // proves the screen still works.
        activity.getSupportFragmentManager().popBackStackImmediate();
        StubApi.waitUntil(() -> visible(shown(), R.id.viewPager));
    }

    /**
     * Asks Config for the UI of a DataHub item titled "Item" at the stub path, then shows it. It
     * waits until an item fragment is shown, its data view is visible and that view holds a child
     * fragment, and returns the item fragment.
     */
    private Fragment openItem(String path) throws Exception {
        Config.showUi(activity, Config.getInstance().getDataModelUi(activity, new DataHub("Item", base + path), null));
        StubApi.waitUntil(() -> shown() instanceof DataHubItemFragment_ && visible(shown(), R.id.data)
                && shown().getChildFragmentManager().findFragmentById(R.id.data) != null);
        return shown();
    }

    @Test
    public void itemScreenShowsAnRssAsArticleAndAPhotoFullScreen() throws Exception {
        // The library item is an RSS entry, so its child fragment is an article.
        Fragment article = openItem("/datahub/1/items/library").getChildFragmentManager().findFragmentById(R.id.data);
        assertTrue(article instanceof ArticleFragment_);
        // The article is added over the item's card in the same container: it must cover it.
        assertEquals(PixelFormat.OPAQUE, article.getView().getBackground().getOpacity());

        // The bridge item is a photo, which opens as a full-screen image child fragment.
        Fragment photo = openItem("/datahub/1/items/bridge");
        assertTrue(photo.getChildFragmentManager().findFragmentById(R.id.data) instanceof FullScreenImageFragment_);
    }

    @Test
    public void toolbarTogglesTheFavouriteAndSharesTheTextOfAnRssWithoutImage() throws Exception {
        View toolbar = openItem("/datahub/1/items/library").getView().findViewById(R.id.data);
        ImageView favorite = toolbar.findViewById(R.id.favorite);
        // A model of the same item carrying its real title, used to query the favourites.
        // openItem's own model is titled "Item".
        DataHub stored = new DataHub("Library opening hours", base + "/datahub/1/items/library");
        assertFalse(FavoriteUserPreferenceManager.contains(activity, stored));
        // getCreatedFromResId gives the resource the icon drawable was created from. The empty
        // icon means the item is not a favourite.
        assertEquals(R.drawable.lp_common_favorite_empty, shadowOf(favorite.getDrawable()).getCreatedFromResId());

        // Each click toggles both the stored favourite and the icon. Two clicks return to the
        // starting state, leaving preferences as they were found.
        toolbar.findViewById(R.id.favoriteBlock).performClick();
        assertTrue(FavoriteUserPreferenceManager.contains(activity, stored));
        assertEquals(R.drawable.lp_common_favorite_full, shadowOf(favorite.getDrawable()).getCreatedFromResId());
        toolbar.findViewById(R.id.favoriteBlock).performClick();
        assertFalse(FavoriteUserPreferenceManager.contains(activity, stored));
        assertEquals(R.drawable.lp_common_favorite_empty, shadowOf(favorite.getDrawable()).getCreatedFromResId());

        toolbar.findViewById(R.id.share).performClick();
        // The share goes through a chooser, with the actual share intent held in its EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("Library opening hours", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("The library opens on Sundays from January.", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void toolbarSharesTheImageOfAnRssAsJpeg() throws Exception {
        View toolbar = openItem("/datahub/1/items/market").getView().findViewById(R.id.data);
        // The image is fetched anew, and the share is not lost to a collection meanwhile.
        Picasso.get().invalidate(base + "/images/photo.png");
        toolbar.findViewById(R.id.share).performClick();
        System.gc();
        // peekNextStartedActivity does not consume the intent, so the getNextStartedActivity call
        // below still reads the chooser.
        StubApi.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // An item with an image shares that image as a JPEG file, with the text alongside.
        assertEquals("image/jpeg", share.getType());
        assertEquals("The winter market is back", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("From Saturday the winter market fills the main square again"));
        // Through the app's file provider.
        assertEquals("content://fr.zenberel.app.share/share/citywall.jpg", share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void selectedTabIsKeptWhenTheScreenIsRecreated() throws Exception {
        // Builds its own controller instead of using the activity from startApp, because recreate
        // needs the controller.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        StubApi.waitUntil(() -> visible(shown(), R.id.viewPager));
        ((ViewPager) shown().getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        // recreate destroys the activity and builds a new one from its saved state. activity is
        // reassigned so shown() reads the new instance.
        controller.recreate();
        activity = controller.get();
        StubApi.waitUntil(() -> visible(shown(), R.id.viewPager)
                && ((ViewPager) shown().getView().findViewById(R.id.viewPager)).getCurrentItem() == 1);
    }

    @Test
    public void bannerShowsWhileNotificationsAreBlockedUntilClosed() throws Exception {
        // Notifications are blocked before a fresh activity is built, so that its news list is
        // created with notifications already off.
        shadowOf((NotificationManager) activity.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StubApi.waitUntil(() -> visible(shown(), R.id.viewPager));
        Fragment news = ((DataHubCategoryAdapter) ((ViewPager) shown().getView().findViewById(R.id.viewPager)).getAdapter()).getItem(0);
        StubApi.waitUntil(() -> visible(news, R.id.banner_notification));

        news.getView().findViewById(R.id.button_activate).performClick();
        // The activate button opens the app's notification settings.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // DISPLAY_BANNER is static and survives across tests in the same JVM. The finally block
        // restores it even when an assertion fails.
        try {
            news.getView().findViewById(R.id.button_close).performClick();
            assertFalse(visible(news, R.id.banner_notification));
            assertFalse(NotificationBanner.DISPLAY_BANNER);
        } finally {
            NotificationBanner.DISPLAY_BANNER = true;
        }
    }

    /** Text layout needs the native graphics to tell a cut description. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rssCardOpensTheArticleWhenItsTextIsCutElseTheWebsite() throws Exception {
        StubApi.waitUntil(() -> visible(shown(), R.id.viewPager));
        ViewPager pager = shown().getView().findViewById(R.id.viewPager);
        Fragment news = ((DataHubCategoryAdapter) pager.getAdapter()).getItem(0);
        RecyclerView list = news.getView().findViewById(R.id.recyclerView);
        StubApi.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Position 0 of the news list is the market item.
        View market = list.findViewHolderForAdapterPosition(0).itemView;
        ((ViewGroup) market.findViewById(R.id.container)).getChildAt(0).performClick();
        StubApi.waitUntil(() -> shown() instanceof ArticleFragment_);

        // The library text fits on its card, so tapping it starts an activity on the item's
        // website URL instead.
        View library = openItem("/datahub/1/items/library").getView().findViewById(R.id.data);
        ((ViewGroup) library.findViewById(R.id.container)).getChildAt(0).performClick();
        assertEquals("https://library.example/hours", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
