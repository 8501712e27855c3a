/*
 * Extends DataHubItemFragment to connect it to the fragment lifecycle. It copies its configuration
 * from the arguments Bundle into fields, supplies a fallback layout, binds the data container and
 * runs UI callbacks on the main thread. Control runs from onCreate, where init_ registers this as
 * a view-change listener and injects arguments, to onCreateView, which sets contentView_.
 * onViewCreated then fires the notifier, which calls onViewChanged to bind R.id.data and run
 * afterViews. The viewDestroyed_ flag, set by the view lifecycle and read by every thread-routing
 * override, drops UI work that arrives when no view exists.
 */
package fr.zenberel.modules.datahub.ui;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import fr.zenberel.modules.common.LocalizedString;
import fr.zenberel.modules.common.model.item.Action;
import fr.zenberel.modules.common.model.item.BaseItem;
import fr.zenberel.modules.datahub.R;
import fr.zenberel.modules.datahub.core.model.Item;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DataHubItemFragment_
    extends DataHubItemFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are written by FragmentBuilder_ and read back by injectFragmentArguments_, so
     * renaming one string changes both sides at once, but a Bundle saved under the old key would
     * no longer be read.
     */
    public final static String SOURCE_ID_ARG = "sourceIdArg";
    public final static String OVERRIDE_TITLE_ARG = "moduleTitleArg";
    public final static String TOP_IMAGE_ARG = "moduleTopImage";
    public final static String MODULE_MESSAGE_ARG = "moduleFragmentArg";
    public final static String IS_CUSTOMIZABLE_ARG = "customizable";
    public final static String ANALYTICS_ARG = "analytics";
    public final static String THEME_ID_ARG = "themeId";
    public final static String ITEM_ID_ARG = "itemId";
    /**
     * Root view from onCreateView; it is null before that call and after onDestroyView, so
     * internalFindViewById returns null at those times.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Starts true, so UI callbacks that arrive before onCreateView or after onDestroyView are
     * ignored.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration inside init_ lands on
        // onViewChangedNotifier_, then restores the previous one. init_ runs before
        // super.onCreate, so argument fields are already filled when the parent's onCreate runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may build its own view; lp_datahub_item_fragment is inflated only when it
        // returns null, with attachToRoot false because the fragment manager attaches the returned
        // view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.lp_datahub_item_fragment, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references and raising the flag makes any runnable already posted to
        // the UI thread a no-op.
        contentView_ = null;
        data = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated and passes this fragment as the view source, so
        // onViewChanged searches contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DataHubItemFragment_.FragmentBuilder_ builder() {
        return new DataHubItemFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The data container is bound before afterViews so afterViews can use it; it is null if
        // the layout has no R.id.data.
        data = ((FrameLayout) hasViews.internalFindViewById(R.id.data));
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // With no Bundle or no key, the field keeps its current value; only keys the builder
        // actually set overwrite anything.
        if (args!= null) {
            if (args.containsKey(SOURCE_ID_ARG)) {
                sourceId = args.getLong(SOURCE_ID_ARG);
            }
            if (args.containsKey(OVERRIDE_TITLE_ARG)) {
                overrideTitle = args.getString(OVERRIDE_TITLE_ARG);
            }
            if (args.containsKey(TOP_IMAGE_ARG)) {
                topImage = args.getString(TOP_IMAGE_ARG);
            }
            if (args.containsKey(MODULE_MESSAGE_ARG)) {
                moduleMessage = ((LocalizedString) args.getParcelable(MODULE_MESSAGE_ARG));
            }
            if (args.containsKey(IS_CUSTOMIZABLE_ARG)) {
                isCustomizable = args.getBoolean(IS_CUSTOMIZABLE_ARG);
            }
            if (args.containsKey(ANALYTICS_ARG)) {
                analytics = args.getString(ANALYTICS_ARG);
            }
            if (args.containsKey(THEME_ID_ARG)) {
                themeId = args.getInt(THEME_ID_ARG);
            }
            if (args.containsKey(ITEM_ID_ARG)) {
                itemId = args.getString(ITEM_ID_ARG);
            }
        }
    }

    @Override
    protected void setLoadingState(final boolean active) {
        // On the main thread the call runs at once if the view exists. From any other thread it is
        // posted to the UI thread with zero delay, and the flag is checked again when it runs
        // because the view may be destroyed between posting and running.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!viewDestroyed_) {
                super.setLoadingState(active);
            }
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    if (!viewDestroyed_) {
                        // The qualified super call reaches the parent method from inside the
                        // Runnable; an unqualified call would re-enter this override.
                        DataHubItemFragment_.super.setLoadingState(active);
                    }
                }
            }, 0L);
        }
    }

    @Override
    protected void showToast(final String message, final int duration) {
        // Same main-thread routing and destroyed-view guard as setLoadingState; message and
        // duration reach the parent unchanged.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!viewDestroyed_) {
                super.showToast(message, duration);
            }
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    if (!viewDestroyed_) {
                        DataHubItemFragment_.super.showToast(message, duration);
                    }
                }
            }, 0L);
        }
    }

    @Override
    public void redirectDataModel(final BaseItem item, final int sourceId, final Action action) {
        // Same routing as setLoadingState; item, sourceId and action are captured as finals for
        // the posted Runnable.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!viewDestroyed_) {
                super.redirectDataModel(item, sourceId, action);
            }
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    if (!viewDestroyed_) {
                        DataHubItemFragment_.super.redirectDataModel(item, sourceId, action);
                    }
                }
            }, 0L);
        }
    }

    @Override
    public void onDataRetrieved(final Item item, final boolean fromCache, final Exception exception) {
        // Same routing as setLoadingState; a result delivered after onDestroyView is discarded,
        // not kept for a later view.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!viewDestroyed_) {
                super.onDataRetrieved(item, fromCache, exception);
            }
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    if (!viewDestroyed_) {
                        DataHubItemFragment_.super.onDataRetrieved(item, fromCache, exception);
                    }
                }
            }, 0L);
        }
    }

    @Override
    public void onDataNotRetrieved(final Exception exception) {
        // Same routing as setLoadingState, applied to the failure callback.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!viewDestroyed_) {
                super.onDataNotRetrieved(exception);
            }
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    if (!viewDestroyed_) {
                        DataHubItemFragment_.super.onDataNotRetrieved(exception);
                    }
                }
            }, 0L);
        }
    }

    /**
     * Each setter stores one key in the inherited args Bundle and returns the builder for
     * chaining. For example, builder().sourceId(5L).themeId(2).build() yields a fragment whose
     * sourceId is 5 and themeId is 2 after onCreate.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<DataHubItemFragment_.FragmentBuilder_, DataHubItemFragment>
    {


        @Override
        public DataHubItemFragment build() {
            DataHubItemFragment_ fragment = new DataHubItemFragment_();
            // The arguments must be attached before the fragment is added, since
            // injectFragmentArguments_ reads them in onCreate.
            fragment.setArguments(args);
            return fragment;
        }

        public DataHubItemFragment_.FragmentBuilder_ sourceId(long sourceId) {
            args.putLong(SOURCE_ID_ARG, sourceId);
            return this;
        }

        public DataHubItemFragment_.FragmentBuilder_ overrideTitle(String overrideTitle) {
            args.putString(OVERRIDE_TITLE_ARG, overrideTitle);
            return this;
        }

        public DataHubItemFragment_.FragmentBuilder_ topImage(String topImage) {
            args.putString(TOP_IMAGE_ARG, topImage);
            return this;
        }

        public DataHubItemFragment_.FragmentBuilder_ moduleMessage(LocalizedString moduleMessage) {
            args.putParcelable(MODULE_MESSAGE_ARG, moduleMessage);
            return this;
        }

        public DataHubItemFragment_.FragmentBuilder_ isCustomizable(boolean isCustomizable) {
            args.putBoolean(IS_CUSTOMIZABLE_ARG, isCustomizable);
            return this;
        }

        public DataHubItemFragment_.FragmentBuilder_ analytics(String analytics) {
            args.putString(ANALYTICS_ARG, analytics);
            return this;
        }

        public DataHubItemFragment_.FragmentBuilder_ themeId(int themeId) {
            args.putInt(THEME_ID_ARG, themeId);
            return this;
        }

        public DataHubItemFragment_.FragmentBuilder_ itemId(String itemId) {
            args.putString(ITEM_ID_ARG, itemId);
            return this;
        }

    }

}
