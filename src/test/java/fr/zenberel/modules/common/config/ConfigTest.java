/*
 * Checks how Config routes items to screens and how showUi starts them. getDataModelUi returns a
 * fragment builder, whose arguments are checked in place of a built fragment: a builder for a
 * module with a screen, a builder for a DataHub item keyed by its resource URL, and null for a
 * plain item, a module absent from the build or a source with no screen. showUi ignores null and
 * turns a web target into an ACTION_VIEW intent.
 */
package fr.zenberel.modules.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import fr.zenberel.modules.common.model.item.BaseItem;
import fr.zenberel.modules.common.model.item.DataHub;
import fr.zenberel.modules.common.model.item.Module;
import fr.zenberel.modules.datahub.ui.DataHubFragment_;
import fr.zenberel.modules.datahub.ui.DataHubItemFragment_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void itemsAreRoutedToTheModuleThatShowsThem() {
        Config config = Config.getInstance();
        // Module 1 maps to a DataHubFragment_ builder carrying source id 1 and the source's title
        // as the title override.
        Object module = config.getDataModelUi(app, new Module(1), null);
        assertTrue(module instanceof DataHubFragment_.FragmentBuilder_);
        Bundle args = ((FragmentBuilder<?, ?>) module).args();
        assertEquals(1L, args.getLong(DataHubFragment_.SOURCE_ID_ARG));
        assertEquals("City news", args.getString(DataHubFragment_.OVERRIDE_TITLE_ARG));

        Object item = config.getDataModelUi(app, new DataHub("Bridge", "http://host/item"), null);
        // The DataHub item's resource URL becomes the item id argument.
        assertEquals("http://host/item", ((FragmentBuilder<?, ?>) item).args().getString(DataHubItemFragment_.ITEM_ID_ARG));

        // A plain BaseItem has no screen.
        assertNull(config.getDataModelUi(app, new BaseItem(), null));
        // Source 3 is configured, but its "tourism" module is not in this build; 4 has no screen.
        assertNull(config.getDataModelUi(app, new Module(3), null));
        assertNull(config.getDataModelUi(app, new Module(4), null));
    }

    @Test
    public void showUiStartsIntentsAndIgnoresNull() {
        // A null target starts nothing.
        Config.showUi(app, null);
        assertNull(shadowOf(app).getNextStartedActivity());
        // getWeb's target is shown by starting an ACTION_VIEW intent with its URL as data.
        Config.showUi(app, Config.getWeb("Site", "https://example.org/"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.org/", started.getDataString());
    }
}
