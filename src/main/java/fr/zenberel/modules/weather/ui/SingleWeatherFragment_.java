/*
 * Adds view and argument wiring to SingleWeatherFragment. onCreate registers it for view changes
 * and copies the arguments into fields, onViewCreated fires onViewChanged, which binds days and
 * runs afterViews, and onDestroyView drops the view references. setLoadingState, showToast and
 * redirectDataModel are moved onto the main thread and skipped once the view is gone.
 * FragmentBuilder_ writes the arguments under the same key constants that injectFragmentArguments_
 * reads.
 */
package fr.zenberel.modules.weather.ui;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import fr.zenberel.modules.common.LocalizedString;
import fr.zenberel.modules.common.model.item.Action;
import fr.zenberel.modules.common.model.item.BaseItem;
import fr.zenberel.modules.weather.R;
import fr.zenberel.modules.weather.core.model.DisplayType;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * This subclass binds the views and the fragment arguments, and runs the listed callbacks on the
 * UI thread while the view exists. Build instances through builder() so this wiring is present.
 */
public final class SingleWeatherFragment_
        extends SingleWeatherFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * The builder writes and injectFragmentArguments_ reads each argument under one of these
     * constants, so changing a value here changes both sides at once.
     */
    public static final String ANALYTICS_ARG = "analytics";
    public static final String THEME_ID_ARG = "themeId";
    public static final String OVERRIDE_TITLE_ARG = "moduleTitleArg";
    public static final String MODULE_MESSAGE_ARG = "moduleFragmentArg";
    public static final String SOURCE_ID_ARG = "sourceIdArg";
    public static final String TOP_IMAGE_ARG = "moduleTopImage";
    public static final String IS_CUSTOMIZABLE_ARG = "customizable";
    public static final String DISPLAY_TYPE_ARG = "displayType";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Null outside the view's lifetime, which makes internalFindViewById return null then.
     */
    private View contentView_;
    /**
     * False only between onCreateView and onDestroyView; posted tasks check it when they run.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ is static, so this notifier is made the current
        // one for that call, and the previous one is put back at 911.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Running before super.onCreate means the argument fields are already filled while the
        // parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent wins; otherwise lp_weather_single is inflated without
        // attaching it, leaving the attach to the fragment system.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.lp_weather_single, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // days is cleared with the view so a destroyed layout is not kept; a new one is bound when
        // the view is created again.
        days = null;
        // Set after super.onDestroyView, so calls made while the parent tears down still pass the
        // check.
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, which binds the fields and then calls afterViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SingleWeatherFragment_.FragmentBuilder_ builder() {
        return new SingleWeatherFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs on each view creation, for example when the fragment comes back from the back
        // stack, so afterViews fills each new LinearLayout once.
        days = ((LinearLayout) hasViews.internalFindViewById(R.id.lp_weather_days));
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments every field keeps its default; displayType stays null, which
        // afterViews handles like WEATHER because only AIR_QUALITY is tested.
        if (args_!= null) {
            // A key is read only when present, so fields for keys the builder did not set keep
            // their current values.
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
            if (args_.containsKey(DISPLAY_TYPE_ARG)) {
                // The enum travels as a Serializable, matching putSerializable in the builder's
                // displayType.
                displayType = ((DisplayType) args_.getSerializable(DISPLAY_TYPE_ARG));
            }
        }
    }

    @Override
    protected void setLoadingState(final boolean active) {
        // On the main thread the call runs at once; from another thread it is posted with no
        // delay, and the flag is checked when it runs, so a view destroyed in the meantime drops
        // the call instead of queueing it.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!viewDestroyed_) {
                super.setLoadingState(active);
            }
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    if (!viewDestroyed_) {
                        SingleWeatherFragment_.super.setLoadingState(active);
                    }
                }
            }, 0L);
        }
    }

    @Override
    protected void showToast(final String message, final int duration) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!viewDestroyed_) {
                super.showToast(message, duration);
            }
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    if (!viewDestroyed_) {
                        SingleWeatherFragment_.super.showToast(message, duration);
                    }
                }
            }, 0L);
        }
    }

    @Override
    public void redirectDataModel(final BaseItem item, final int position, final Action action) {
        // Same routing as setLoadingState; a redirect asked for while no view exists is dropped
        // silently.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!viewDestroyed_) {
                super.redirectDataModel(item, position, action);
            }
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    if (!viewDestroyed_) {
                        SingleWeatherFragment_.super.redirectDataModel(item, position, action);
                    }
                }
            }, 0L);
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<SingleWeatherFragment_.FragmentBuilder_, SingleWeatherFragment>
    {


        @Override
        public SingleWeatherFragment build() {
            // Builds the subclass so the wiring above is present; setData must still be called on
            // the result, since the weather is not an argument.
            SingleWeatherFragment_ fragment_ = new SingleWeatherFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Each setter returns the builder for chaining, e.g.
         * builder().sourceId(3).displayType(DisplayType.AIR_QUALITY).build().
         */
        public SingleWeatherFragment_.FragmentBuilder_ sourceId(long sourceId) {
            args.putLong(SOURCE_ID_ARG, sourceId);
            return this;
        }

        public SingleWeatherFragment_.FragmentBuilder_ overrideTitle(String overrideTitle) {
            args.putString(OVERRIDE_TITLE_ARG, overrideTitle);
            return this;
        }

        public SingleWeatherFragment_.FragmentBuilder_ topImage(String topImage) {
            args.putString(TOP_IMAGE_ARG, topImage);
            return this;
        }

        public SingleWeatherFragment_.FragmentBuilder_ moduleMessage(LocalizedString moduleMessage) {
            args.putParcelable(MODULE_MESSAGE_ARG, moduleMessage);
            return this;
        }

        public SingleWeatherFragment_.FragmentBuilder_ isCustomizable(boolean isCustomizable) {
            args.putBoolean(IS_CUSTOMIZABLE_ARG, isCustomizable);
            return this;
        }

        public SingleWeatherFragment_.FragmentBuilder_ analytics(String analytics) {
            args.putString(ANALYTICS_ARG, analytics);
            return this;
        }

        public SingleWeatherFragment_.FragmentBuilder_ themeId(int themeId) {
            args.putInt(THEME_ID_ARG, themeId);
            return this;
        }

        public SingleWeatherFragment_.FragmentBuilder_ displayType(DisplayType displayType) {
            args.putSerializable(DISPLAY_TYPE_ARG, displayType);
            return this;
        }

    }

}
