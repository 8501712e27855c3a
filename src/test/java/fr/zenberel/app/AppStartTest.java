/*
 * Checks the app's start under Robolectric: the application object is CMSApplication, the config
 * names the app and offers source ids 1 and 4, and launching MainActivity ends with a
 * DataHubFragment_ for source 1 in the fragment container, titled "City news". The stub API and
 * the Picasso setup come first, before the config is read.
 */
package fr.zenberel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import fr.zenberel.modules.common.R;
import fr.zenberel.modules.common.config.Config;
import fr.zenberel.modules.common.config.Source;
import fr.zenberel.modules.datahub.ui.DataHubFragment_;
import fr.zenberel.testing.StubApi;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startReadsTheConfigAndOpensTheFirstOfferedSource() throws Exception {
        StubApi.start();
        StubApi.picasso();
        assertTrue(RuntimeEnvironment.getApplication() instanceof CMSApplication);
        assertEquals("Zenberel City", Config.getInstance().getAppName());
        // Collected in the config's order, so the expected list also checks that order.
        List<Long> offered = new ArrayList<>();
        for (Source source : Config.getInstance().getSources()) {
            offered.add(source.getId());
        }
        // "tourism" has no factory in this build.
        assertEquals(List.of(1L, 4L), offered);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() alone need not leave a fragment in the container, so the test waits for one
        // rather than racing.
        StubApi.waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.lp_common_fragment_container) != null);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.lp_common_fragment_container);
        assertTrue(shown instanceof DataHubFragment_);
        assertEquals(1L, ((DataHubFragment_) shown).getSourceId());
        assertEquals("City news", activity.getTitle().toString());
    }
}
