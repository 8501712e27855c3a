/*
 * Binds items parsed from JSON to holders made by ViewHolderFactory, through its default renderer.
 * A holder can be bound several times, as a recycled list row would be. bind creates a holder for
 * the item's view type only when none is passed in. The tests check that a rebound module card
 * holds only its current widget, and that two video rows keep separate load-error states.
 */
package fr.zenberel.modules.datahub.ui.renderer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.fasterxml.jackson.databind.ObjectMapper;

import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.datahub.core.model.Item;
import fr.zenberel.modules.datahub.ui.ViewHolderFactory;
import fr.zenberel.modules.datahub.ui.holder.ModuleViewHolder;
import fr.zenberel.modules.datahub.ui.holder.WebViewViewHolder;
import fr.zenberel.testing.StubApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The item renderers binding holders of the list's factory one after another.
 */
@RunWith(RobolectricTestRunner.class)
public class RenderersTest {

    /**
     * JUnit makes a new test instance per test, so each test gets its own factory and renderer.
     */
    private final ViewHolderFactory factory = new ViewHolderFactory();
    private final TypeBaseRenderer renderer = factory.getDefaultRenderer();

    /**
     * The unchecked cast is needed because the factory returns the base holder type.
     */
    @SuppressWarnings("unchecked")
    private <H extends BaseClickableViewHolder> H bind(H holder, String json) throws Exception {
        Item item = new ObjectMapper().readValue(json, Item.class);
        // With no holder given, one is created for the item's view type. Otherwise the given
        // holder is rebound, as on recycling.
        if (holder == null) {
            holder = (H) factory.getViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), renderer.getViewType(item));
        }
        renderer.onBindViewHolder(holder, item);
        return holder;
    }

    @Test
    public void reboundModuleCardShowsOnlyItsOwnWidget() throws Exception {
        // Sets the app's root URL to the stub server before any module card is bound.
        StubApi.start();
        ModuleViewHolder card = bind(null, "{\"type\": \"MODULE\", \"moduleId\": 1}");
        bind(card, "{\"type\": \"MODULE\", \"moduleId\": 1}");
        // The second bind of the same module replaces the widget rather than adding one, leaving
        // one child.
        assertEquals(1, card.container.getChildCount());
        // No source 99: no widget.
        bind(card, "{\"type\": \"MODULE\", \"moduleId\": 99}");
        // Rebinding removes the previous widget even when the new item yields none.
        assertEquals(0, card.container.getChildCount());
    }

    @Test
    public void eachVideoRowKeepsItsOwnLoadError() throws Exception {
        WebViewViewHolder failed = bind(null, "{\"type\": \"VIDEO_OTHER\", \"resource\": \"https://video.example/a\"}");
        WebViewViewHolder loaded = bind(null, "{\"type\": \"VIDEO_OTHER\", \"resource\": \"https://video.example/b\"}");
        // Order matters here. The failed row errors, the other row finishes, then the failed row
        // finishes. Its later page finish must not clear its error, and the other row's finish
        // must not touch it.
        WebViewClient failedClient = shadowOf(failed.webView).getWebViewClient();
        failedClient.onReceivedError(failed.webView, null, null);
        shadowOf(loaded.webView).getWebViewClient().onPageFinished(loaded.webView, "");
        failedClient.onPageFinished(failed.webView, "");
        assertEquals(View.VISIBLE, loaded.webView.getVisibility());
        assertEquals(View.GONE, failed.webView.getVisibility());
    }
}
