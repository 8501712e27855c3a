/*
 * Fills the article screen once its views are bound. afterViews sets the name and the HTML
 * description. It adds one image view per picture URL and one tappable row per video, wires the
 * website link, and hands the button bar to ButtonBarDelegate. Taps open full-screen fragments in
 * the hosting AbstractActivity, start the image pager activity, or start an ACTION_VIEW Intent
 * through Config.showUi. article and every view field must be set before afterViews runs.
 */
package fr.zenberel.modules.article.ui;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import fr.zenberel.modules.article.R;
import fr.zenberel.modules.common.AbstractActivity;
import fr.zenberel.modules.common.AbstractModuleFragment;
import fr.zenberel.modules.common.config.Config;
import fr.zenberel.modules.common.model.item.Article;
import fr.zenberel.modules.common.model.item.Video;
import fr.zenberel.modules.common.model.item.article.ArticlePicture;
import fr.zenberel.modules.common.ui.ButtonBarDelegate;
import fr.zenberel.modules.common.ui.FullScreenImageFragment_;
import fr.zenberel.modules.common.ui.FullScreenVideoFragment_;
import fr.zenberel.modules.common.ui.ImagesPagerActivity_;
import fr.zenberel.modules.common.utils.StringUtils;

import java.util.ArrayList;

/**
 * Shows one article: its name, its pictures, its HTML description, its videos, its website and
 * the button bar. Each part without content is hidden.
 */
public class ArticleFragment extends AbstractModuleFragment {
    /**
     * Must be non-null when afterViews runs, because its getters are called without a check.
     */
    Article article;

    TextView name;
    LinearLayout pictures;
    TextView description;
    LinearLayout videos;
    TextView website;
    View buttonBar;

    void afterViews() {
        name.setText(article.getName());
        // A null or empty name still gets set, but the view is hidden.
        name.setVisibility(StringUtils.hasLength(article.getName()) ? View.VISIBLE : View.GONE);

        if (StringUtils.hasLength(article.getDescription())) {
            // LinkMovementMethod makes the links inside the HTML tappable.
            description.setText(StringUtils.fromHtml(article.getDescription()));
            description.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            description.setVisibility(View.GONE);
        }

        // Pictures without a URL are left out, as in the data hub's images block.
        final ArrayList<String> urls = new ArrayList<>();
        if (article.getPictures() != null) {
            for (ArticlePicture picture : article.getPictures()) {
                if (picture != null && StringUtils.hasLength(picture.getUrl())) {
                    urls.add(picture.getUrl());
                }
            }
        }
        // The URL list is complete before any listener exists, so each click sees all of it. For
        // example, with two pictures, tapping either one opens the pager on both.
        for (final String url : urls) {
            ImageView image = new ImageView(getContext());
            image.setAdjustViewBounds(true);
            // setPadding takes pixels, so this spacing does not scale with screen density.
            image.setPadding(0, 8, 0, 8);
            Picasso.get().load(url).into(image);
            // One picture opens full screen; several open the pager on all of them.
            image.setOnClickListener(v -> {
                if (urls.size() > 1) {
                    ImagesPagerActivity_.intent(v.getContext()).urls(urls).menuShareIsPresent(true).start();
                } else {
                    open(v.getContext(), FullScreenImageFragment_.builder().overrideTitle(article.getName()).menuShareIsPresent(true).url(url).build());
                }
            });
            pictures.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        if (article.getVideos() != null) {
            for (final Video video : article.getVideos()) {
                if (video == null) {
                    continue;
                }
                // The video title falls back to the article name. The row text falls back further
                // to the video URL when both are empty. For example, an unnamed video in an
                // article named "Tour" shows lp_article_video formatted with "Tour".
                final String title = StringUtils.hasLength(video.getName()) ? video.getName() : article.getName();
                TextView row = new TextView(getContext());
                row.setPadding(0, 24, 0, 24);
                row.setText(getString(R.string.lp_article_video, StringUtils.hasLength(title) ? title : video.getUrl()));
                row.setOnClickListener(v -> open(v.getContext(), FullScreenVideoFragment_.builder().overrideTitle(title).url(video.getUrl()).build()));
                videos.addView(row);
            }
        }

        if (StringUtils.hasLength(article.getWebsite())) {
            // getWeb builds an ACTION_VIEW Intent on the website with the article name as its
            // title. showUi starts it, adding FLAG_ACTIVITY_NEW_TASK when the context is not an
            // Activity.
            website.setOnClickListener(v -> Config.showUi(v.getContext(), Config.getWeb(article.getName(), article.getWebsite())));
        } else {
            website.setVisibility(View.GONE);
        }

        // No dashboard interface: an article cannot be added to the dashboard.
        new ButtonBarDelegate().init(this, buttonBar, article, null);
    }

    /**
     * Fragments open only inside an AbstractActivity, where they replace the current screen and go
     * on the back stack; from any other context the tap does nothing.
     */
    private static void open(Context context, AbstractModuleFragment fragment) {
        if (context instanceof AbstractActivity) {
            ((AbstractActivity) context).openFragment(fragment);
        }
    }
}
