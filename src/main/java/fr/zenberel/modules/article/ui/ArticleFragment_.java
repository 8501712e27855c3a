/*
 * Wires the article screen into the fragment lifecycle. builder() stores the article and the
 * module arguments in a Bundle, and onCreate copies them into fields. onCreateView inflates
 * lp_article_fragment when the parent returns no view. onViewCreated then notifies this instance,
 * so onViewChanged binds the six views and calls afterViews. onDestroyView drops the views and
 * sets viewDestroyed_; the setLoadingState, showToast and redirectDataModel overrides check it so
 * they act only while a view exists, moving to the main thread when called from another.
 */
package fr.zenberel.modules.article.ui;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.zenberel.modules.article.R;
import fr.zenberel.modules.common.LocalizedString;
import fr.zenberel.modules.common.model.item.Action;
import fr.zenberel.modules.common.model.item.Article;
import fr.zenberel.modules.common.model.item.BaseItem;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Injects the article and the module arguments, inflates lp_article_fragment, binds its views and
 * then calls afterViews. Build instances through builder().
 */
public final class ArticleFragment_
        extends ArticleFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * These keys must match between the builder setters and injectFragmentArguments_. Config
     * writes "sourceIdArg" and "moduleTitleArg" through FragmentBuilder.arg too, so those two must
     * stay equal to Config's.
     */
    public static final String ANALYTICS_ARG = "analytics";
    public static final String THEME_ID_ARG = "themeId";
    public static final String OVERRIDE_TITLE_ARG = "moduleTitleArg";
    public static final String MODULE_MESSAGE_ARG = "moduleFragmentArg";
    public static final String SOURCE_ID_ARG = "sourceIdArg";
    public static final String TOP_IMAGE_ARG = "moduleTopImage";
    public static final String IS_CUSTOMIZABLE_ARG = "customizable";
    public static final String ARTICLE_ARG = "article";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Starts true, so the UI overrides below do nothing before the first onCreateView.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // As in the activity, the swap ties init_'s listener registration to this fragment's own
        // notifier, and the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so binding at those times
        // would leave the fields null.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // AbstractModuleFragment returns null here, so the layout is inflated below without
        // attaching it; the fragment manager adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.lp_article_fragment, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // On a back-stack replace the view is destroyed but the fragment is kept. Clearing the
        // references lets the old hierarchy go, and the next onCreateView rebinds fresh views and
        // runs afterViews again, rebuilding the picture and video rows.
        contentView_ = null;
        name = null;
        pictures = null;
        description = null;
        videos = null;
        website = null;
        buttonBar = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs here, after the view exists, so afterViews runs once for each created view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ArticleFragment_.FragmentBuilder_ builder() {
        return new ArticleFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        name = ((TextView) hasViews.internalFindViewById(R.id.lp_article_name));
        pictures = ((LinearLayout) hasViews.internalFindViewById(R.id.lp_article_pictures));
        description = ((TextView) hasViews.internalFindViewById(R.id.lp_article_description));
        videos = ((LinearLayout) hasViews.internalFindViewById(R.id.lp_article_videos));
        website = ((TextView) hasViews.internalFindViewById(R.id.lp_article_website));
        buttonBar = ((View) hasViews.internalFindViewById(R.id.lp_article_button_bar));
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(SOURCE_ID_ARG)) {
                // Keys absent from the Bundle leave the fields at their defaults, e.g. sourceId
                // stays 0 when the builder never set it.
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
            if (args_.containsKey(ARTICLE_ARG)) {
                // Without this argument article stays null, and afterViews then fails on its first
                // getter.
                article = ((Article) args_.getSerializable(ARTICLE_ARG));
            }
        }
    }

    @Override
    protected void setLoadingState(final boolean active) {
        // On the main thread the call runs at once. From another thread it is posted with no
        // delay. Either way, the viewDestroyed_ check runs on the main thread just before the
        // call, so a view destroyed in between skips it.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!viewDestroyed_) {
                super.setLoadingState(active);
            }
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    if (!viewDestroyed_) {
                        ArticleFragment_.super.setLoadingState(active);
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
                        ArticleFragment_.super.showToast(message, duration);
                    }
                }
            }, 0L);
        }
    }

    @Override
    public void redirectDataModel(final BaseItem item, final int position, final Action action) {
        // Same main-thread hop and view check. The parent's one-argument redirectDataModel also
        // lands here, with position 0 and no action.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!viewDestroyed_) {
                super.redirectDataModel(item, position, action);
            }
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    if (!viewDestroyed_) {
                        ArticleFragment_.super.redirectDataModel(item, position, action);
                    }
                }
            }, 0L);
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<ArticleFragment_.FragmentBuilder_, ArticleFragment>
    {


        @Override
        public ArticleFragment build() {
            // Instantiates this subclass, not ArticleFragment, so the injection and binding above
            // take part in the lifecycle.
            ArticleFragment_ fragment_ = new ArticleFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ArticleFragment_.FragmentBuilder_ sourceId(long sourceId) {
            // Each setter writes under the key that injectFragmentArguments_ reads, and returns
            // this for chaining.
            args.putLong(SOURCE_ID_ARG, sourceId);
            return this;
        }

        public ArticleFragment_.FragmentBuilder_ overrideTitle(String overrideTitle) {
            args.putString(OVERRIDE_TITLE_ARG, overrideTitle);
            return this;
        }

        public ArticleFragment_.FragmentBuilder_ topImage(String topImage) {
            args.putString(TOP_IMAGE_ARG, topImage);
            return this;
        }

        public ArticleFragment_.FragmentBuilder_ moduleMessage(LocalizedString moduleMessage) {
            args.putParcelable(MODULE_MESSAGE_ARG, moduleMessage);
            return this;
        }

        public ArticleFragment_.FragmentBuilder_ isCustomizable(boolean isCustomizable) {
            args.putBoolean(IS_CUSTOMIZABLE_ARG, isCustomizable);
            return this;
        }

        public ArticleFragment_.FragmentBuilder_ analytics(String analytics) {
            args.putString(ANALYTICS_ARG, analytics);
            return this;
        }

        public ArticleFragment_.FragmentBuilder_ themeId(int themeId) {
            args.putInt(THEME_ID_ARG, themeId);
            return this;
        }

        public ArticleFragment_.FragmentBuilder_ article(Article article) {
            // The article goes in through putSerializable and comes back with getSerializable
            // under ARTICLE_ARG.
            args.putSerializable(ARTICLE_ARG, article);
            return this;
        }

    }

}
