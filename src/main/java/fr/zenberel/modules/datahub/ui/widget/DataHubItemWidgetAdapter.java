/*
 * Loads datahub content through three nested asynchronous requests and fills a widget carousel
 * with at most three items. The constructor sets the manager's source id, then fetches the
 * configuration, the feed at its data URL, and the feed of the first Category found there. Every
 * branch of this chain, whether it succeeds, fails or finds nothing, ends with
 * setLoadingState(false). getImage and getName pull display data from an item; getImage is used
 * both to choose items and to bind them. onBindViewHolder fills each DataHubCarouselWidgetView
 * with a title and a background.
 */
package fr.zenberel.modules.datahub.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import fr.zenberel.modules.common.cache.ApiCache;
import fr.zenberel.modules.common.cache.CacheStrategy;
import fr.zenberel.modules.common.utils.StringUtils;
import fr.zenberel.modules.common.widget.BaseWidgetRecyclerAdapter;
import fr.zenberel.modules.common.widget.FlippingWidgetView;
import fr.zenberel.modules.common.widget.WidgetHolder;
import fr.zenberel.modules.datahub.R;
import fr.zenberel.modules.datahub.core.DataHubManager;
import fr.zenberel.modules.datahub.core.model.Category;
import fr.zenberel.modules.datahub.core.model.Configuration;
import fr.zenberel.modules.datahub.core.model.Feed;
import fr.zenberel.modules.datahub.core.model.Image;
import fr.zenberel.modules.datahub.core.model.Item;
import fr.zenberel.modules.datahub.core.model.Rss;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for datahub items for widgets. It gets a configuration, then the feed of its data url,
 * then the feed of the first category found in it, and shows up to 3 of its items.
 */
public class DataHubItemWidgetAdapter extends BaseWidgetRecyclerAdapter<Item, DataHubCarouselWidgetView> {

    /**
     * One manager instance serves all three requests in the chain.
     */
    private final DataHubManager manager = new DataHubManager();

    public DataHubItemWidgetAdapter(final Context context, final FlippingWidgetView widgetView, final WidgetHolder widget) {
        super(widgetView, widget);

        // Set before any request is made, so it is already in place for the configuration call
        // that follows.
        manager.setSourceId(widget.getSource().getId());

        // Retrieve DataHub configuration for a sourceId
        manager.getConfiguration(CacheStrategy.ASYNC_IF_NEEDED, new ApiCache.Callback<Configuration>() {
            @Override
            public void onDataRetrieved(Configuration configuration, boolean fromCache, Exception exception) {
                // A null or empty data URL ends the chain here: loading is cleared and the
                // adapter's items are not replaced.
                if (StringUtils.hasLength(configuration.getDataUrl())) {
                    // Retrieve DataHub feed for the configuration dataUrl
                    manager.getFeed(CacheStrategy.ASYNC_IF_NEEDED, configuration.getDataUrl(), new ApiCache.Callback<Feed>() {
                        @Override
                        public void onDataRetrieved(Feed feed, boolean fromCache, Exception exception) {
                            // A null item list in the top-level feed also ends the chain without
                            // replacing the items.
                            if (feed.getFeed() != null) {
                                // find the first item which is a category
                                Category target = null;
                                // Only the first Category counts. For a feed of [Rss, Category A,
                                // Category B], A is chosen and B is ignored.
                                for (Item item : feed.getFeed()) {
                                    if (item instanceof Category) {
                                        target = (Category) item;
                                        break;
                                    }
                                }

                                if (target != null) {
                                    // Retrieve feed for this category
                                    manager.getFeed(CacheStrategy.ASYNC_IF_NEEDED, target.getDataUrl(), new ApiCache.Callback<Feed>() {
                                        @Override
                                        public void onDataRetrieved(Feed feed, boolean fromCache, Exception exception) {
                                            // A new list is built and later passed whole to
                                            // replaceAll, so a null item list in the category feed
                                            // still replaces the old items with an empty list.
                                            List<Item> rssItems = new ArrayList<>();
                                            if (feed.getFeed() != null) {
                                                for (Item item : feed.getFeed()) {
                                                    // if there is no image, skip it
                                                    if (!StringUtils.hasLength(getImage(item))) {
                                                        continue;
                                                    }

                                                    // add the item to the list otherwise
                                                    rssItems.add(item);

                                                    // stop when we did reach a limit
                                                    if (rssItems.size() == 3) {
                                                        break;
                                                    }
                                                }

                                                // if the list did not get items with images, let's take anyway the 3 first
                                                if (rssItems.size() == 0) {
                                                    // Takes the first three items whatever their type or
                                                    // image, or fewer if the feed is shorter.
                                                    for (Item item : feed.getFeed()) {
                                                        rssItems.add(item);
                                                        if (rssItems.size() == 3) {
                                                            break;
                                                        }
                                                    }
                                                }
                                            }

                                            // update the adapter
                                            replaceAll(rssItems);
                                            setLoadingState(false);
                                        }

                                        // If the category feed fails, loading is cleared and the
                                        // current items stay.
                                        @Override
                                        public void onDataNotRetrieved(Exception exception) {
                                            setLoadingState(false);
                                        }
                                    });
                                } else {
                                    setLoadingState(false);
                                }
                            } else {
                                setLoadingState(false);
                            }
                        }

                        @Override
                        public void onDataNotRetrieved(Exception exception) {
                            setLoadingState(false);
                        }
                    });
                } else {
                    setLoadingState(false);
                }
            }

            @Override
            public void onDataNotRetrieved(Exception exception) {
                setLoadingState(false);
            }
        });
    }

    /**
     * Returns the resource of the first Image in an Rss item's media list. It returns null when
     * the item is not Rss, its media list is null, or the list has no Image.
     */
    private String getImage(Item item) {
        if (item instanceof Rss) {
            List<Item> medias = ((Rss) item).getMedias();
            if (medias != null) {
                for (Item media : medias) {
                    if (media instanceof Image) {
                        return media.getResource();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the item's name when it is not empty, otherwise the Rss description. For an Rss item
     * with an empty name and a description of "<b>Hi</b>", the description is returned and is then
     * shown as HTML.
     */
    private String getName(Item item) {
        if (StringUtils.hasLength(item.getName())) {
            return item.getName();
        } else if (item instanceof Rss) {
            return ((Rss) item).getDescription();
        }
        return null;
    }

    @Override
    public DataHubCarouselWidgetView onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // viewType is ignored, so every position uses the same holder type.
        return new DataHubCarouselWidgetView(parent);
    }

    @Override
    public void onBindViewHolder(final DataHubCarouselWidgetView viewHolder, final int position) {
        // A null item skips binding, and the holder keeps whatever it last showed.
        Item item = getItem(position);
        if (item != null) {
            // Guards against a layout in which findViewById found no title view.
            if (viewHolder.title != null) {
                String text = getName(item);
                if (StringUtils.hasLength(text)) {
                    // Display the item text as HTML
                    viewHolder.title.setText(StringUtils.fromHtml(text), TextView.BufferType.SPANNABLE);
                    viewHolder.title.setVisibility(View.VISIBLE);
                } else {
                    // GONE removes the title from the layout instead of leaving an empty gap.
                    viewHolder.title.setVisibility(View.GONE);
                }
            }

            if (viewHolder.background != null) {
                String image = getImage(item);
                if (StringUtils.hasLength(image)) {
                    // Load image into background view
                    Picasso.get()
                            .load(image)
                            .fit()
                            .centerCrop()
                            .placeholder(R.drawable.widget_placeholder)
                            .into(viewHolder.background);
                } else {
                    // Setting the placeholder explicitly stops a recycled holder from keeping the
                    // previous item's image.
                    viewHolder.background.setImageResource(R.drawable.widget_placeholder);
                }
            }
        }
    }

}
