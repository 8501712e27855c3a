/*
 * Shows one datahub item chosen by itemId. afterViews sets up the manager and the state delegate,
 * and load requests the item. When the item arrives, onDataRetrieved builds and binds a toolbar
 * wrapper view for it, places a child fragment that matches its kind in the data container, and
 * adds the wrapper view there as well. Failures go to the state delegate.
 */
package fr.zenberel.modules.datahub.ui;

import android.widget.FrameLayout;

import fr.zenberel.modules.article.ui.ArticleFragment_;
import fr.zenberel.modules.common.AbstractModuleFragment;
import fr.zenberel.modules.common.cache.ApiCache;
import fr.zenberel.modules.common.cache.CacheStrategy;
import fr.zenberel.modules.common.model.item.Article;
import fr.zenberel.modules.common.ui.FullScreenImageFragment_;
import fr.zenberel.modules.common.ui.UIStateDelegate;
import fr.zenberel.modules.datahub.R;
import fr.zenberel.modules.datahub.core.DataHubManager;
import fr.zenberel.modules.datahub.core.model.Image;
import fr.zenberel.modules.datahub.core.model.Item;
import fr.zenberel.modules.datahub.core.model.Rss;
import fr.zenberel.modules.datahub.core.model.Video;
import fr.zenberel.modules.datahub.ui.holder.ToolBarWrapperViewHolder;
import fr.zenberel.modules.datahub.ui.renderer.ToolBarWrapperRenderer;

import java.util.ArrayList;

public class DataHubItemFragment extends AbstractModuleFragment implements ApiCache.Callback<Item> {
    String itemId;

    DataHubManager manager;

    private UIStateDelegate stateDelegate;

    FrameLayout data;

    void afterViews() {
        manager = new DataHubManager();
        manager.setSourceId(getSourceId());

        stateDelegate = new UIStateDelegate(getView(), R.id.data);
        load();
    }

    private void load() {
        stateDelegate.setState(UIStateDelegate.UIState.LOADING);

        // Unlike the hub screen, which asks with ASYNC_IF_NEEDED, this screen requests the item
        // with NO_CACHE.
        manager.getItem(CacheStrategy.NO_CACHE, itemId, this);
    }

    @Override
    public void onDataRetrieved(Item data, boolean wasInCache, Exception e) {
        ViewHolderFactory viewHolderFactory = new ViewHolderFactory();
        ToolBarWrapperRenderer wrapperRenderer = new ToolBarWrapperRenderer(viewHolderFactory);

        stateDelegate.setState(UIStateDelegate.UIState.DATA);

        int type = wrapperRenderer.getViewType(data);
        // The cast holds only if the factory returns a ToolBarWrapperViewHolder for the type the
        // wrapper renderer reports; the holder is created against the data container.
        ToolBarWrapperViewHolder holder = (ToolBarWrapperViewHolder) viewHolderFactory.getViewHolder(this.data, type);
        wrapperRenderer.onBindViewHolder(holder, data);

        // Rss, Image and Video items each get their own child fragment in the data container; any
        // other kind gets none and shows only the wrapper view.
        if (data instanceof Rss) {
            getChildFragmentManager().beginTransaction().replace(R.id.data, ArticleFragment_.builder().article(((Rss) data).createArticle()).build()).commit();
        } else if (data instanceof Image) {

            // The image screen takes its title from recursiveName and is built without its share
            // menu.
            getChildFragmentManager().beginTransaction().replace(R.id.data, FullScreenImageFragment_.builder().overrideTitle(data.recursiveName()).menuShareIsPresent(false).url(data.getResource()).build()).commit();

        } else if (data instanceof Video) {
            // A video is shown through the article screen: it is wrapped in an Article holding one
            // video built from the item's name and resource, with null as the middle argument.
            Article article= new Article();

            article.setName(data.getName());
            ArrayList<fr.zenberel.modules.common.model.item.Video> videos = new ArrayList<>();
            // The common Video type is written with its full name because the datahub Video is
            // imported under the same simple name.
            videos.add(new fr.zenberel.modules.common.model.item.Video(data.getName(), null, data.getResource()));
            article.setVideos(videos);

            getChildFragmentManager().beginTransaction().replace(R.id.data, ArticleFragment_.builder().article(article).build()).commit();
        }

        // The wrapper view is added after the transaction is committed; commit schedules the
        // fragment change instead of running it at once.
        this.data.addView(holder.itemView);
    }

    @Override
    public void onDataNotRetrieved(Exception e) {
        stateDelegate.error(e);
    }
}
