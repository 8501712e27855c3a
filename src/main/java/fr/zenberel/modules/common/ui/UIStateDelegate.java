/*
 * Finds the data view and the three state views once from a root, then shows exactly one of them
 * on each call: setState picks data, progress or empty text, and error logs the exception before
 * showing the error text.
 */
package fr.zenberel.modules.common.ui;

import android.view.View;

import fr.zenberel.modules.common.R;
import fr.zenberel.modules.common.utils.Logger;

/**
 * Switches a screen between its data view and the shared state views of lp_common_state
 * (progress, empty text, error text), which the screen's layout includes.
 */
public class UIStateDelegate {

    public enum UIState {
        LOADING, DATA, EMPTY
    }

    private final View data;
    private final View progress;
    private final View empty;
    private final View error;

    public UIStateDelegate(View root, int dataViewId) {
        // Every id must exist under root; a missing view stays null, and show then throws.
        data = root.findViewById(dataViewId);
        progress = root.findViewById(R.id.lp_common_state_progress);
        empty = root.findViewById(R.id.lp_common_state_empty);
        error = root.findViewById(R.id.lp_common_state_error);
    }

    public void setState(UIState state) {
        // UIState has no error value, so the error view appears only through error().
        show(state == UIState.DATA, state == UIState.LOADING, state == UIState.EMPTY, false);
    }

    public void error(Exception e) {
        Logger.error("Content not retrieved", e);
        show(false, false, false, true);
    }

    private void show(boolean showData, boolean showProgress, boolean showEmpty, boolean showError) {
        data.setVisibility(showData ? View.VISIBLE : View.GONE);
        progress.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        empty.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
        error.setVisibility(showError ? View.VISIBLE : View.GONE);
    }
}
