/*
 * Adds the AndroidAnnotations wiring to the pager activity: a view-change notifier, injection of
 * the intent extras and a fluent intent builder. onCreate makes its own notifier current while
 * init_ registers the activity and reads the extras, then restores the previous notifier. Setting
 * the layout fires onViewChanged, which looks up the pager and runs afterViews. The builder
 * methods and injectExtras_ use the same key constants.
 */
package fr.zenberel.modules.common.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import fr.zenberel.modules.common.R;

import java.io.Serializable;
import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the URLs and the share flag from the intent before super.onCreate, sets
 * lp_common_media_pager, binds the pager and then calls afterViews. Start it through intent().
 */
public final class ImagesPagerActivity_
        extends ImagesPagerActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * These keys are public so that callers who build the intent by hand can use them; the builder
     * and injectExtras_ both rely on them.
     */
    public static final String URLS_EXTRA = "urls";
    public static final String MENU_SHARE_IS_PRESENT_EXTRA = "menuShareIsPresent";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be put back after
        // super.onCreate; while this one is current, init_ registers the activity on it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are read first, so urls and menuShareIsPresent are set before setContentView
        // leads to afterViews.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.lp_common_media_pager);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The listeners are told only after the layout is attached, so the lookup in onViewChanged
        // can find the pager; without this call afterViews would never run.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) this.findViewById(id));
    }

    public static ImagesPagerActivity_.IntentBuilder_ intent(Context context) {
        return new ImagesPagerActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout lacks lp_common_media_pager, pager stays null and setAdapter in afterViews
        // throws.
        pager = ((ViewPager) hasViews.internalFindViewById(R.id.lp_common_media_pager));
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or a missing key, each field keeps its default: urls stays null, which
        // gives an empty pager, and the flag stays false, which gives no share item.
        if (extras_!= null) {
            if (extras_.containsKey(URLS_EXTRA)) {
                // The builder stores the list as a Serializable; a value of another type under
                // this key throws ClassCastException here.
                this.urls = ((ArrayList<String>) extras_.getSerializable(URLS_EXTRA));
            }
            if (extras_.containsKey(MENU_SHARE_IS_PRESENT_EXTRA)) {
                this.menuShareIsPresent = extras_.getBoolean(MENU_SHARE_IS_PRESENT_EXTRA);
            }
        }
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ImagesPagerActivity_.IntentBuilder_>
    {


        public IntentBuilder_(Context context) {
            super(context, ImagesPagerActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // From an activity the start goes through ActivityCompat, so the request code and
            // lastOptions apply; from any other context the intent is started without them.
            if (context instanceof Activity) {
                Activity activity = ((Activity) context);
                ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        public ImagesPagerActivity_.IntentBuilder_ urls(ArrayList<String> urls) {
            // Stored as a Serializable, which injectExtras_ reads back with getSerializable.
            return super.extra(URLS_EXTRA, ((Serializable) urls));
        }

        public ImagesPagerActivity_.IntentBuilder_ menuShareIsPresent(boolean menuShareIsPresent) {
            return super.extra(MENU_SHARE_IS_PRESENT_EXTRA, menuShareIsPresent);
        }

    }

}
