/*
 * Adds the same AndroidAnnotations wiring to the map activity. onCreate makes its own notifier
 * current while init_ registers the activity and copies the intent extras into the fields, then
 * restores the previous notifier and sets the layout. Setting the layout notifies the listener:
 * onViewChanged looks up the WebView and runs afterViews, which builds the page from the fields.
 * IntentBuilder_ writes each extra under the same key constant that injectExtras_ reads.
 */
package fr.zenberel.modules.common.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;

import fr.zenberel.modules.common.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the position, address, GeoJSON and title from the intent before super.onCreate, sets
 * lp_common_media_web, binds the WebView and then calls afterViews. Start it through intent().
 */
public final class MapActivity_
        extends MapActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Callers who build intents by hand must use these keys too; the builder and injectExtras_
     * share them.
     */
    public static final String LATITUDE_EXTRA = "latitude";
    public static final String LONGITUDE_EXTRA = "longitude";
    public static final String ADDRESS_EXTRA = "address";
    public static final String GEOJSON_EXTRA = "geojson";
    public static final String TITLE_EXTRA = "title";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is current, init_ registers the activity on it; the previous
        // notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged and so afterViews, which is why it comes after
        // the extras have been injected.
        setContentView(R.layout.lp_common_media_web);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) this.findViewById(id));
    }

    public static MapActivity_.IntentBuilder_ intent(Context context) {
        return new MapActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The layout must contain lp_common_media_web, or webView stays null and afterViews fails.
        webView = ((WebView) hasViews.internalFindViewById(R.id.lp_common_media_web));
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Each coordinate is read only when its key is present, so a missing one stays null in
            // its Double field and the page receives it as JSON null; a value that is present is
            // boxed from getDouble.
            if (extras_.containsKey(LATITUDE_EXTRA)) {
                this.latitude = extras_.getDouble(LATITUDE_EXTRA);
            }
            if (extras_.containsKey(LONGITUDE_EXTRA)) {
                this.longitude = extras_.getDouble(LONGITUDE_EXTRA);
            }
            if (extras_.containsKey(ADDRESS_EXTRA)) {
                this.address = extras_.getString(ADDRESS_EXTRA);
            }
            if (extras_.containsKey(GEOJSON_EXTRA)) {
                this.geojson = extras_.getString(GEOJSON_EXTRA);
            }
            if (extras_.containsKey(TITLE_EXTRA)) {
                this.title = extras_.getString(TITLE_EXTRA);
            }
        }
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<MapActivity_.IntentBuilder_>
    {


        public IntentBuilder_(Context context) {
            super(context, MapActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                Activity activity = ((Activity) context);
                // From an activity the request code and lastOptions apply; from any other context
                // the intent is started without them.
                ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each coordinate is its own extra, so setting only one leaves the other null in the
         * activity.
         */
        public MapActivity_.IntentBuilder_ latitude(double latitude) {
            return super.extra(LATITUDE_EXTRA, latitude);
        }

        public MapActivity_.IntentBuilder_ longitude(double longitude) {
            return super.extra(LONGITUDE_EXTRA, longitude);
        }

        public MapActivity_.IntentBuilder_ address(String address) {
            return super.extra(ADDRESS_EXTRA, address);
        }

        public MapActivity_.IntentBuilder_ geojson(String geojson) {
            return super.extra(GEOJSON_EXTRA, geojson);
        }

        public MapActivity_.IntentBuilder_ title(String title) {
            return super.extra(TITLE_EXTRA, title);
        }

    }

}
