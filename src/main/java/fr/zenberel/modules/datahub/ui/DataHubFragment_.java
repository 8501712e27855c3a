/*
 * Subclass of DataHubFragment that binds its views and arguments and keeps several callbacks on
 * the main thread. onCreate registers this object with its own view-change notifier and copies the
 * fragment arguments into fields. onCreateView supplies the layout, and onViewCreated fires the
 * notifier, whose listener looks up the tab bar, pager and store views by id and then calls
 * afterViews. Five methods, including both data callbacks, are wrapped so they run on the main
 * thread and are dropped once viewDestroyed_ is set. FragmentBuilder_ puts arguments into a Bundle
 * under the same keys that injectFragmentArguments_ reads back.
 */
package fr.zenberel.modules.datahub.ui;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import fr.zenberel.modules.common.LocalizedString;
import fr.zenberel.modules.common.model.item.Action;
import fr.zenberel.modules.common.model.item.BaseItem;
import fr.zenberel.modules.datahub.R;
import fr.zenberel.modules.datahub.core.model.Configuration;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DataHubFragment_
        extends DataHubFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Argument keys: each is written by a FragmentBuilder_ setter and read by
     * injectFragmentArguments_, so both sides must use the same string.
     */
    public static final String ANALYTICS_ARG = "analytics";
    public static final String THEME_ID_ARG = "themeId";
    public static final String OVERRIDE_TITLE_ARG = "moduleTitleArg";
    public static final String MODULE_MESSAGE_ARG = "moduleFragmentArg";
    public static final String SOURCE_ID_ARG = "sourceIdArg";
    public static final String TOP_IMAGE_ARG = "moduleTopImage";
    public static final String IS_CUSTOMIZABLE_ARG = "customizable";
    /**
     * Per-instance notifier that collects the view-change listener registered during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Starts true, so wrapped calls made before the first view exists are dropped; it is false
     * only between onCreateView and onDestroyView. It is volatile because the wrapped methods read
     * it and may be called from any thread.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around init_ so the listener registered there lands in this
        // fragment's notifier; the previous notifier is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while there is no content view, for example before onCreateView or after
        // onDestroyView.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the superclass gives no view, the module layout is inflated here instead, without
        // attaching it to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.lp_datahub, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // View fields are cleared along with the view. viewDestroyed_ then blocks wrapped calls
        // that are still waiting in the main-thread queue.
        tabLayout = null;
        viewPager = null;
        storeButton = null;
        storeButtonLabel = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, so view lookup and afterViews happen only after the superclass has
        // handled the new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DataHubFragment_.FragmentBuilder_ builder() {
        return new DataHubFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the id is absent from the layout or there is no content
        // view.
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tabLayout));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        storeButton = ((View) hasViews.internalFindViewById(R.id.button_store));
        storeButtonLabel = ((AppCompatTextView) hasViews.internalFindViewById(R.id.label_store));
        // Called last, so afterViews sees all four view fields already set.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Only keys that are present overwrite a field; absent keys leave the field's current
        // value. A builder that never called themeId, for example, leaves themeId untouched.
        if (args_!= null) {
            if (args_.containsKey(SOURCE_ID_ARG)) {
                sourceId = args_.getLong(SOURCE_ID_ARG);
            }
            if (args_.containsKey(OVERRIDE_TITLE_ARG)) {
                overrideTitle = args_.getString(OVERRIDE_TITLE_ARG);
            }
            if (args_.containsKey(TOP_IMAGE_ARG)) {
                topImage = args_.getString(TOP_IMAGE_ARG);
            }
            if (args_.containsKey(MODULE_MESSAGE_ARG)) {
                moduleMessage = ((LocalizedString) args_.getParcelable(MODULE_MESSAGE_ARG));
            }
            if (args_.containsKey(IS_CUSTOMIZABLE_ARG)) {
                isCustomizable = args_.getBoolean(IS_CUSTOMIZABLE_ARG);
            }
            if (args_.containsKey(ANALYTICS_ARG)) {
                analytics = args_.getString(ANALYTICS_ARG);
            }
            if (args_.containsKey(THEME_ID_ARG)) {
                themeId = args_.getInt(THEME_ID_ARG);
            }
        }
    }

    @Override
    protected void setLoadingState(final boolean active) {
        // On the main thread the call runs at once; from any other thread it is posted to the main
        // thread with no delay. Either way it is skipped if the view has been destroyed, and the
        // flag is checked at the moment the call would run.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!viewDestroyed_) {
                super.setLoadingState(active);
            }
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    if (!viewDestroyed_) {
                        DataHubFragment_.super.setLoadingState(active);
                    }
                }
            }, 0L);
        }
    }

    @Override
    protected void showToast(final String message, final int duration) {
        // Same rule as setLoadingState: run now on the main thread or post there, and skip once
        // the view is destroyed.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!viewDestroyed_) {
                super.showToast(message, duration);
            }
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    if (!viewDestroyed_) {
                        DataHubFragment_.super.showToast(message, duration);
                    }
                }
            }, 0L);
        }
    }

    @Override
    public void redirectDataModel(final BaseItem item, final int position, final Action action) {
        // Same main-thread and destroyed-view rule as setLoadingState.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!viewDestroyed_) {
                super.redirectDataModel(item, position, action);
            }
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    if (!viewDestroyed_) {
                        DataHubFragment_.super.redirectDataModel(item, position, action);
                    }
                }
            }, 0L);
        }
    }

    @Override
    public void onDataRetrieved(final Configuration data, final boolean wasInCache, final Exception e) {
        // The configuration callback comes through here, so DataHubFragment's handler runs only on
        // the main thread and only while the view exists.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!viewDestroyed_) {
                super.onDataRetrieved(data, wasInCache, e);
            }
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    if (!viewDestroyed_) {
                        DataHubFragment_.super.onDataRetrieved(data, wasInCache, e);
                    }
                }
            }, 0L);
        }
    }

    @Override
    public void onDataNotRetrieved(final Exception e) {
        // The feed failure path in DataHubFragment calls onDataNotRetrieved on the fragment and
        // lands here, so it gets the same thread handling as a configuration failure.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!viewDestroyed_) {
                super.onDataNotRetrieved(e);
            }
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    if (!viewDestroyed_) {
                        DataHubFragment_.super.onDataNotRetrieved(e);
                    }
                }
            }, 0L);
        }
    }

    /**
     * Collects arguments in args and builds a DataHubFragment_, returned as its superclass type.
     * Each setter returns the builder so calls chain, as in
     * builder().sourceId(5).themeId(2).build().
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<DataHubFragment_.FragmentBuilder_, DataHubFragment>
    {


        @Override
        public DataHubFragment build() {
            DataHubFragment_ fragment_ = new DataHubFragment_();
            // The arguments are attached when the fragment is built, so its onCreate can read them
            // through injectFragmentArguments_.
            fragment_.setArguments(args);
            return fragment_;
        }

        public DataHubFragment_.FragmentBuilder_ sourceId(long sourceId) {
            args.putLong(SOURCE_ID_ARG, sourceId);
            return this;
        }

        public DataHubFragment_.FragmentBuilder_ overrideTitle(String overrideTitle) {
            args.putString(OVERRIDE_TITLE_ARG, overrideTitle);
            return this;
        }

        public DataHubFragment_.FragmentBuilder_ topImage(String topImage) {
            args.putString(TOP_IMAGE_ARG, topImage);
            return this;
        }

        public DataHubFragment_.FragmentBuilder_ moduleMessage(LocalizedString moduleMessage) {
            args.putParcelable(MODULE_MESSAGE_ARG, moduleMessage);
            return this;
        }

        public DataHubFragment_.FragmentBuilder_ isCustomizable(boolean isCustomizable) {
            args.putBoolean(IS_CUSTOMIZABLE_ARG, isCustomizable);
            return this;
        }

        public DataHubFragment_.FragmentBuilder_ analytics(String analytics) {
            args.putString(ANALYTICS_ARG, analytics);
            return this;
        }

        public DataHubFragment_.FragmentBuilder_ themeId(int themeId) {
            args.putInt(THEME_ID_ARG, themeId);
            return this;
        }

    }

}
