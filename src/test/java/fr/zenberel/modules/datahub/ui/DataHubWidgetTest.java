/*
 * Checks which pages the data hub's dashboard widget shows. titles builds the widget through its
 * source's factory, waits for the progress view to hide, then reads each flipper page's title. One
 * case uses the dashboard's first widget for source 1. The other uses a source 3 that reuses the
 * same factory, so only the source id differs.
 */
package fr.zenberel.modules.datahub.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import fr.zenberel.app.MainActivity;
import fr.zenberel.modules.common.config.Config;
import fr.zenberel.modules.common.config.Source;
import fr.zenberel.modules.common.widget.WidgetHolder;
import fr.zenberel.modules.datahub.R;
import fr.zenberel.testing.StubApi;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataHubWidgetTest {

    /** The titles of the widget's pages once it has stopped loading. */
    private static List<String> titles(MainActivity activity, WidgetHolder holder) throws Exception {
        // A new FrameLayout serves as the parent. getWidgetView returns a holder, whose itemView
        // is the widget.
        View widget = holder.getSource().getFactory().getWidgetView(holder, new FrameLayout(activity)).itemView;
        // The progress view hides when loading ends, whether or not any pages were added.
        StubApi.waitUntil(() -> widget.findViewById(R.id.lp_common_widget_progress).getVisibility() == View.GONE);
        ViewGroup pages = widget.findViewById(R.id.lp_common_widget_flipper);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pages.getChildCount(); i++) {
            titles.add(((TextView) pages.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void showsTheFirstCategorysItemsWithImagesElseItsFirstThree() throws Exception {
        StubApi.start();
        StubApi.picasso();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The dashboard's widget of source 1: of the news, only the RSS has an image.
        WidgetHolder news = Config.getInstance().getDefaultDashboard().getWidgetHolders().get(0);
        assertEquals(List.of("The winter market is back"), titles(activity, news));

        // Source 3's only category holds no item with an image.
        Source notices = new Source(3, "Notices", news.getSource().getFactory());
        // With no item carrying an image, the widget shows the category's first three item titles,
        // in list order.
        assertEquals(List.of("Library opening hours", "Pool closed for repairs", "New bin collection days"),
                titles(activity, new WidgetHolder(notices, 16, 9)));
    }
}
