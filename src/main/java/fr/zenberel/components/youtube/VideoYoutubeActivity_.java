/*
 * Wires the video screen. onCreate reads the videoId extra before the parent's onCreate runs, then
 * sets the web layout. The setContentView override notifies this instance, so onViewChanged binds
 * the WebView and calls afterViews, which loads the embed page. Callers start it with
 * intent(context).videoId(id), which stores the id under the key injectExtras_ reads.
 */
package fr.zenberel.components.youtube;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the video id from the intent before super.onCreate, sets lp_common_media_web, binds the
 * WebView and then calls afterViews. Start it through intent().
 */
public final class VideoYoutubeActivity_
        extends VideoYoutubeActivity
        implements HasViews, OnViewChangedListener
{

    public static final String VIDEO_ID_EXTRA = "videoId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registerOnViewChangedListener in init_ attach this instance to this
        // activity's own notifier; the previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Must come after init_, because afterViews, reached through setContentView and
        // onViewChanged, builds the URL from videoId.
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

    public static VideoYoutubeActivity_.IntentBuilder_ intent(Context context) {
        return new VideoYoutubeActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binding happens before afterViews, which calls methods on webView straight away.
        webView = ((WebView) hasViews.internalFindViewById(R.id.lp_common_media_web));
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Without extras or without the key, videoId keeps its current value, which is null on a
        // new instance.
        if (extras_!= null) {
            if (extras_.containsKey(VIDEO_ID_EXTRA)) {
                this.videoId = extras_.getString(VIDEO_ID_EXTRA);
            }
        }
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<VideoYoutubeActivity_.IntentBuilder_>
    {


        public IntentBuilder_(Context context) {
            super(context, VideoYoutubeActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // From an Activity, the request code and the builder's options go through
            // ActivityCompat. Any other context starts the intent plainly, with no result and no
            // options.
            if (context instanceof Activity) {
                Activity activity = ((Activity) context);
                ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the id under VIDEO_ID_EXTRA, the same key injectExtras_ reads back in the new
         * activity.
         */
        public VideoYoutubeActivity_.IntentBuilder_ videoId(String videoId) {
            return super.extra(VIDEO_ID_EXTRA, videoId);
        }

    }

}
