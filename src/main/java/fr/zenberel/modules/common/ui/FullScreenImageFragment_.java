/*
 * Wires arguments and views into FullScreenImageFragment. builder() puts the title, share flag and
 * URL into an argument Bundle, and onCreate copies them into the parent's fields. onCreateView
 * inflates the image layout, then onViewCreated fires the notifier whose callback finds the
 * ImageView and runs afterViews, which reads the injected fields.
 */
package fr.zenberel.modules.common.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import fr.zenberel.modules.common.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Injects the title, share flag and URL, inflates lp_common_media_image, binds the image and then
 * calls afterViews. Build instances through builder().
 */
public final class FullScreenImageFragment_
        extends FullScreenImageFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * These Bundle keys are shared by the builder and injectFragmentArguments_, so renaming only
     * one side leaves the field at its default.
     */
    public static final String OVERRIDE_TITLE_ARG = "moduleTitleArg";
    public static final String MENU_SHARE_IS_PRESENT_ARG = "menuShareIsPresent";
    public static final String URL_ARG = "url";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's own, so the registration in init_
        // lands on it, then the previous notifier is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This returns null before onCreateView and after onDestroyView, so a lookup outside the
        // view's lifetime finds nothing.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // A layout from the parent class wins; otherwise lp_common_media_image is inflated with
        // attachToRoot false, because the fragment manager adds the view to the container itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.lp_common_media_image, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both are cleared so no destroyed view is held, and the next onCreateView and
        // onViewChanged set them again.
        contentView_ = null;
        image = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FullScreenImageFragment_.FragmentBuilder_ builder() {
        return new FullScreenImageFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        image = ((ImageView) hasViews.internalFindViewById(R.id.lp_common_media_image));
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Each field changes only when its key is present, so a missing share flag stays false and
        // a missing URL stays null.
        if (args_!= null) {
            if (args_.containsKey(OVERRIDE_TITLE_ARG)) {
                overrideTitle = args_.getString(OVERRIDE_TITLE_ARG);
            }
            if (args_.containsKey(MENU_SHARE_IS_PRESENT_ARG)) {
                menuShareIsPresent = args_.getBoolean(MENU_SHARE_IS_PRESENT_ARG);
            }
            if (args_.containsKey(URL_ARG)) {
                url = args_.getString(URL_ARG);
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FullScreenImageFragment_.FragmentBuilder_, FullScreenImageFragment>
    {


        @Override
        public FullScreenImageFragment build() {
            FullScreenImageFragment_ fragment_ = new FullScreenImageFragment_();
            // The builder's Bundle becomes the fragment's arguments, which onCreate reads back.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FullScreenImageFragment_.FragmentBuilder_ overrideTitle(String overrideTitle) {
            args.putString(OVERRIDE_TITLE_ARG, overrideTitle);
            return this;
        }

        public FullScreenImageFragment_.FragmentBuilder_ menuShareIsPresent(boolean menuShareIsPresent) {
            args.putBoolean(MENU_SHARE_IS_PRESENT_ARG, menuShareIsPresent);
            return this;
        }

        public FullScreenImageFragment_.FragmentBuilder_ url(String url) {
            args.putString(URL_ARG, url);
            return this;
        }

    }

}
