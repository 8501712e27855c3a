/*
 * Checks that PagedRecyclerAdapterWrapper appends a footer row after the wrapped rows and asks for
 * the next page each time a layout brings that footer into view. Once setReachEnd(true) is called,
 * the footer is dropped and no more pages are requested. The pagesAsked counter, bumped by the
 * callback, counts the requests.
 */
package fr.zenberel.modules.common.list;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.zenberel.modules.common.R;
import fr.zenberel.modules.common.menu.BaseClickableViewHolder;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PagedRecyclerAdapterWrapperTest {

    /**
     * Minimal rows: each uses the navbar icon layout and binds nothing, since only the row count
     * matters.
     */
    private static class Rows extends ArrayListRecyclerAdapter<String, BaseClickableViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return R.layout.lp_common_navbar_icon;
        }

        @Override
        public BaseClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseClickableViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(BaseClickableViewHolder holder, int position) {
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private int pagesAsked;

    @Test
    public void footerInViewAsksForPagesUntilTheEnd() {
        Rows rows = new Rows();
        PagedRecyclerAdapterWrapper wrapper = new PagedRecyclerAdapterWrapper(() -> pagesAsked++, rows);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // No animator, so adapter changes show in the child count at the next layout.
        list.setItemAnimator(null);
        list.setAdapter(wrapper);

        rows.replaceAll(Arrays.asList("a", "b"));
        layout(list);
        // Two rows plus the footer; laying out the footer asked for the first page.
        assertEquals(3, list.getChildCount());
        assertEquals(1, pagesAsked);

        // The next page came and the footer is still in view: it asks for the page after.
        rows.addAll(Collections.singletonList("c"));
        wrapper.setLoading(true);
        layout(list);
        // Three rows plus the footer.
        assertEquals(4, list.getChildCount());
        assertEquals(2, pagesAsked);

        wrapper.setReachEnd(true);
        layout(list);
        // The footer is gone, so both the views and the adapter count only the three rows, and no
        // page is asked for.
        assertEquals(3, list.getChildCount());
        assertEquals(3, wrapper.getItemCount());
        assertEquals(2, pagesAsked);
    }

    private static void layout(RecyclerView list) {
        // A 2000 px tall list fits every row, so the footer is always in view.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 2000);
    }
}
