package fr.zenberel.modules.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import fr.zenberel.modules.common.config.Config;
import fr.zenberel.modules.common.model.item.Action;
import fr.zenberel.modules.common.model.item.BaseItem;
import fr.zenberel.modules.common.utils.StringUtils;

/**
 * Base of the module screens. Its fields are the arguments the generated `_` subclasses inject;
 * those subclasses also inflate the layout, since onCreateView here returns none.
 */
public abstract class AbstractModuleFragment extends Fragment {

    protected long sourceId;
    protected String overrideTitle;
    protected String topImage;
    protected LocalizedString moduleMessage;
    protected boolean isCustomizable;
    protected String analytics;
    protected int themeId;

    public long getSourceId() {
        return sourceId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * A screen with a title titles its activity each time it comes to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (StringUtils.hasLength(overrideTitle) && getActivity() != null) {
            getActivity().setTitle(overrideTitle);
        }
    }

    /**
     * Dropped when the fragment is no longer attached.
     */
    public void runOnUiThread(Runnable runnable) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    protected void setLoadingState(boolean active) {
        View progress = getView() == null ? null : getView().findViewById(R.id.lp_common_state_progress);
        if (progress != null) {
            progress.setVisibility(active ? View.VISIBLE : View.GONE);
        }
    }

    protected void showToast(String message, int duration) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, duration).show();
        }
    }

    public void redirectDataModel(BaseItem item, int position, Action action) {
        Config.showUi(getActivity(), Config.getInstance().getDataModelUi(getActivity(), item, action));
    }

    public void redirectDataModel(BaseItem item) {
        redirectDataModel(item, 0, null);
    }

    public boolean canRedirectDataModel(BaseItem item) {
        return Config.getInstance().getDataModelUi(getContext(), item, null) != null;
    }
}
