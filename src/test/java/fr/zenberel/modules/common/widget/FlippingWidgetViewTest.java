/*
 * Checks that FlippingWidgetView shows items set from a background thread. It builds the flipper
 * with one indicator dot per item, marks the first dot selected, starts flipping and hides the
 * progress view. The adapter stores each item as a content description so the test can tell which
 * view holds which item.
 */
package fr.zenberel.modules.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import fr.zenberel.modules.common.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlippingWidgetViewTest {

    private static class Titles extends BaseWidgetRecyclerAdapter<String, StaticWidgetView> {
        Titles(FlippingWidgetView view) {
            // The second argument is passed as null.
            super(view, null);
        }

        @Override
        public StaticWidgetView onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StaticWidgetView(parent, "TEST");
        }

        @Override
        public void onBindViewHolder(StaticWidgetView viewHolder, int position) {
            viewHolder.itemView.setContentDescription(getItem(position));
        }
    }

    @Test
    public void itemsSetInTheBackgroundAreShownAndFlipped() throws InterruptedException {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        FlippingWidgetView widget = new FlippingWidgetView(parent, null, R.layout.lp_common_widget_flipper_with_indicator);
        Titles adapter = new Titles(widget);
        widget.setAdapter(adapter);
        View progress = widget.itemView.findViewById(R.id.lp_common_widget_progress);
        // Before any data, the progress view shows.
        assertEquals(View.VISIBLE, progress.getVisibility());

        // The items are set off the main thread, then the main looper is drained so any work
        // posted to it runs before the checks.
        Thread loader = new Thread(() -> {
            adapter.replaceAll(Arrays.asList("first", "second"));
            adapter.setLoadingState(false);
        });
        loader.start();
        loader.join();
        shadowOf(Looper.getMainLooper()).idle();

        ViewFlipper flipper = widget.itemView.findViewById(R.id.lp_common_widget_flipper);
        assertEquals(2, flipper.getChildCount());
        // Views keep the items' order.
        assertEquals("second", flipper.getChildAt(1).getContentDescription());
        ViewGroup indicator = widget.itemView.findViewById(R.id.lp_common_widget_indicator);
        // One indicator dot per item, the first selected.
        assertEquals(2, indicator.getChildCount());
        assertTrue(indicator.getChildAt(0).isSelected());
        assertTrue(flipper.isFlipping());
        // setLoadingState(false) hides the progress view.
        assertEquals(View.GONE, progress.getVisibility());
    }
}
