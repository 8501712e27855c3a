/*
 * Driven by its adapter: setAdapter and the adapter's updates posted to the main thread call
 * onDataChanged and onLoadingChanged, which rebuild the pages and dots or show and hide the
 * progress. Each page comes from the adapter's create and bind methods for one position. The
 * highlighted dot follows the flipper's displayed child and is updated when the fade-in animation
 * starts.
 */
package fr.zenberel.modules.common.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import fr.zenberel.modules.common.R;

/**
 * A widget showing its adapter's items one at a time, flipping every few seconds, with one dot per
 * item (the shown one highlighted) and a progress while the adapter loads.
 */
public class FlippingWidgetView extends BaseWidgetView {

    /**
     * Milliseconds each item stays on screen before the next one flips in.
     */
    private static final int FLIP_INTERVAL_MS = 5000;

    private final ViewFlipper flipper;
    private final LinearLayout indicator;
    private final View progress;

    private BaseWidgetRecyclerAdapter<?, ?> adapter;

    public FlippingWidgetView(ViewGroup parent, WidgetHolder holder, int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
        flipper = itemView.findViewById(R.id.lp_common_widget_flipper);
        indicator = itemView.findViewById(R.id.lp_common_widget_indicator);
        progress = itemView.findViewById(R.id.lp_common_widget_progress);

        flipper.setFlipInterval(FLIP_INTERVAL_MS);
        flipper.setInAnimation(itemView.getContext(), android.R.anim.fade_in);
        flipper.setOutAnimation(itemView.getContext(), android.R.anim.fade_out);
        // The flipper tells nothing of its flips: the incoming item's animation does.
        flipper.getInAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                updateIndicator();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Builds the pages and the progress from the adapter's current state at once, rather than
     * waiting for its next update, and returns this for chaining.
     */
    public FlippingWidgetView setAdapter(BaseWidgetRecyclerAdapter<?, ?> adapter) {
        this.adapter = adapter;
        onDataChanged();
        onLoadingChanged();
        return this;
    }

    /**
     * Rebuilds one flipper page and one dot per item.
     */
    void onDataChanged() {
        // Flipping stops before the pages are removed and starts again below only when there are
        // at least two, so a single item stays still.
        flipper.stopFlipping();
        flipper.removeAllViews();
        indicator.removeAllViews();
        // Dot size and margin come from dimension resources, converted to pixels on each rebuild.
        int size = itemView.getResources().getDimensionPixelSize(R.dimen.lp_common_widget_indicator_dot_size);
        int margin = itemView.getResources().getDimensionPixelSize(R.dimen.lp_common_widget_indicator_dot_margin);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            flipper.addView(createPage(adapter, flipper, i));

            View dot = new View(itemView.getContext());
            dot.setBackgroundResource(R.drawable.lp_common_widget_indicator_dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            indicator.addView(dot, params);
        }
        // No animation runs for the first page after a rebuild, so the dot is set here directly;
        // with no items there are no dots to set.
        updateIndicator();
        if (adapter.getItemCount() > 1) {
            flipper.startFlipping();
        }
    }

    void onLoadingChanged() {
        progress.setVisibility(adapter.isLoading() ? View.VISIBLE : View.GONE);
    }

    /**
     * It always asks for view type 0 and creates a new holder for every page, so pages never share
     * views.
     */
    private static <VH extends BaseWidgetView> View createPage(BaseWidgetRecyclerAdapter<?, VH> adapter, ViewGroup parent, int position) {
        VH viewHolder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(viewHolder, position);
        return viewHolder.itemView;
    }

    /**
     * Selects only the dot whose index matches the displayed page and clears every other dot, so
     * the drawable's selected state marks the current item.
     */
    private void updateIndicator() {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setSelected(i == flipper.getDisplayedChild());
        }
    }
}
