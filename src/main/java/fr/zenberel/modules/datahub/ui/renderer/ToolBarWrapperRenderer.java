/*
 * Wraps any Item in a toolbar card: a category icon and label, the item's own view rendered into
 * the container through renderSubItem, a publish date, an add-to-calendar button, a favorite
 * toggle and a share button. Categories come from setCategories, which must run before binding for
 * icons and labels to appear, and are matched against the item's category ids. Every listener is
 * set on each bind and captures that bind's holder and item. Sharing an Rss that has an image goes
 * through Picasso and a JPEG file, and the pending target is kept in a field shared by every
 * holder this renderer binds.
 */
package fr.zenberel.modules.datahub.ui.renderer;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import fr.zenberel.modules.common.favorite.FavoriteUserPreferenceManager;
import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.common.model.item.DataHub;
import fr.zenberel.modules.common.utils.DateUtils;
import fr.zenberel.modules.common.utils.IntentUtils;
import fr.zenberel.modules.common.utils.Logger;
import fr.zenberel.modules.common.utils.ResourceUtil;
import fr.zenberel.modules.common.utils.ShareUtils;
import fr.zenberel.modules.common.utils.StringUtils;
import fr.zenberel.modules.datahub.R;
import fr.zenberel.modules.datahub.core.model.Category;
import fr.zenberel.modules.datahub.core.model.Image;
import fr.zenberel.modules.datahub.core.model.Item;
import fr.zenberel.modules.datahub.core.model.Rss;
import fr.zenberel.modules.datahub.core.model.weather.AirQuality;
import fr.zenberel.modules.datahub.core.model.weather.Weather;
import fr.zenberel.modules.datahub.ui.ViewHolderFactory;
import fr.zenberel.modules.datahub.ui.holder.ToolBarWrapperViewHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.joda.time.DateTime;

public class ToolBarWrapperRenderer extends BaseRenderer<Item, ToolBarWrapperViewHolder> {

    /**
     * Holds one category per id. setCategories replaces the whole map, and of two categories with
     * the same id the later one stays.
     */
    private final HashMap<String, Category> categories = new HashMap<>();

    /**
     * Picasso holds a target only weakly, so the share's target is kept here until its image
     * comes.
     */
    private Target shareTarget;

    public ToolBarWrapperRenderer(ViewHolderFactory viewHolderFactory) {
        super(viewHolderFactory);
    }

    public void setCategories(Collection<Category> categories) {
        // The map is cleared before it is filled, so an empty collection leaves no categories and
        // every bind then shows no icon or label.
        this.categories.clear();
        for (Category category : categories) {
            this.categories.put(category.getId(), category);
        }
    }

    @Override
    public int getViewType(Item item) {
        return R.layout.lp_datahub_toolbar;
    }

    @Override
    public void fillViewHolders(SparseArray<Class<? extends BaseClickableViewHolder>> map) {
        map.put(R.layout.lp_datahub_toolbar, ToolBarWrapperViewHolder.class);
    }

    @Override
    public void onBindViewHolder(ToolBarWrapperViewHolder holder, final Item item) {

        // The first of the item's category ids that is known wins. For ids "a" then "b", where
        // only "b" was set, category b is used. A null list or no known id leaves category null.
        Category category = null;
        if (item.getCategories() != null) {
            Iterator<String> it = item.getCategories().iterator();
            while (it.hasNext() && category == null) {
                category = categories.get(it.next());
            }
        }
        if (category != null) {
            if (StringUtils.hasLength(category.getMedia())) {
                // The icon is resized to the category icon dimension, centered inside and never
                // scaled up.
                Picasso.get()
                        .load(category.getMedia())
                        .resizeDimen(R.dimen.lp_datahub_category_icon_size, R.dimen.lp_datahub_category_icon_size)
                        .centerInside()
                        .onlyScaleDown()
                        .into(holder.image);
            } else {
                // Clearing the image keeps a reused holder from showing the previous item's icon.
                holder.image.setImageDrawable(null);
            }

            // AirQuality is tested first, so it gets the air-quality label even if it is also a
            // Weather.
            if (item instanceof AirQuality) {
                holder.name.setText(R.string.lp_weather_air_quality);
            } else if (item instanceof Weather) {
                holder.name.setText(R.string.lp_weather_weather);
            } else {

                // Other items use the category's name as their label.
                holder.name.setText(category.getName());
            }

        } else {
            // Without a category, both icon and label are cleared.
            holder.image.setImageDrawable(null);
            holder.name.setText(null);
        }
        // The container is emptied first so that a reused holder does not keep the previous item's
        // view.
        recycleAllViews(holder.container);
        renderSubItem(holder.container, item);

        // The star shows whether a DataHub built from the item's name and resource is already
        // stored.
        refreshFavorite(holder.favorite, FavoriteUserPreferenceManager.contains(holder.favorite.getContext(), new DataHub(item.getName(), item.getResource())));

        DateTime date = item.getDate();
        if (date != null) {
            // Both dates are cut to midnight and compared, so any time on the current day counts
            // as today. Other dates show as published on their short date.
            if (new DateTime().withMillisOfDay(0).equals(date.withMillisOfDay(0))) {
                holder.date.setText(R.string.lp_common_publish_today);
            } else {
                holder.date.setText(holder.date.getResources().getString(R.string.lp_common_publish_on, DateUtils.formatShortDate(item.getDate())));
            }
        } else {
            // An empty string clears a date left by a previous item.
            holder.date.setText("");
        }

        if (item.getStartEventDate() != null) {
            holder.calendar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without an end date the event ends when it starts: a start at 10:00 with no
                    // end gives a 10:00 to 10:00 entry.
                    long end;
                    if (item.getEndEventDate() != null) {
                        end = item.getEndEventDate().getMillis();
                    } else {
                        end = item.getStartEventDate().getMillis();
                    }
                    IntentUtils.addToAgenda(holder.calendar.getContext(), item.getName(), null, null, item.getStartEventDate().getMillis(), end);
                }
            });
            holder.calendar.setVisibility(View.VISIBLE);
        } else {
            holder.calendar.setVisibility(View.GONE);
        }

        // The favorite label is the name. For an unnamed Rss it is the description, cut at 128
        // characters. A 200-character description gives 128 + "..." = 131 characters; one of
        // exactly 128 is kept whole.
        String text = item.getName();
        if (StringUtils.isEmpty(text) && item instanceof Rss) {
            Rss rss = (Rss) item;
            if (rss.getDescription() != null) {
                if (rss.getDescription().length() > 128) {
                    text = rss.getDescription().substring(0, 128) + "...";
                } else {
                    text = rss.getDescription();
                }
            }
        }
        // The block shows only when favorites are supported at all, the item supports them, and
        // there is a non-empty label.
        if (FavoriteUserPreferenceManager.isSupported() && item.supportFavorite() && StringUtils.hasLength(text)) {
            final String finalText = text;
            // toggle returns the new state, which redraws the star at once.
            holder.favoriteBlock.setOnClickListener(v -> refreshFavorite(holder.favorite, FavoriteUserPreferenceManager.toggle(holder.favorite.getContext(), new DataHub(finalText, item.getResource()))));
            holder.favoriteBlock.setVisibility(View.VISIBLE);
        } else {
            // The listener is removed too, so the hidden block of a reused holder cannot toggle an
            // older item.
            holder.favoriteBlock.setOnClickListener(null);
            holder.favoriteBlock.setVisibility(View.GONE);
        }

        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Rss gives share text and an image: its description, and the resource of
                // the first Image among its media.
                String url = null;
                String text = null;
                if (item instanceof Rss) {
                    Rss rss = (Rss) item;
                    text = rss.getDescription();
                    if (rss.getMedias() != null) {
                        for (Item media : rss.getMedias()) {
                            if (media instanceof Image) {
                                url = media.getResource();
                                break;
                            }
                        }
                    }
                }
                if (StringUtils.hasLength(url)) {
                    // The file name is fixed, so each share overwrites the same file.
                    final File file = ShareUtils.getShareFile(holder.share.getContext(), "citywall.jpg");

                    // The description is turned from HTML into plain text for the share message.
                    final String finalText = StringUtils.fromHtml(text).toString();
                    // Each tap replaces the stored target. The field keeps it reachable while
                    // Picasso loads.
                    shareTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            try {
                                if (!file.getParentFile().exists()) {
                                    //noinspection ResultOfMethodCallIgnored
                                    file.getParentFile().mkdirs();
                                }
                                try (FileOutputStream out = new FileOutputStream(file)) {
                                    // The bitmap is written as JPEG at quality 75, and the stream
                                    // is closed before the file is shared.
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
                                    out.flush();
                                }
                                ShareUtils.shareFile(holder.share.getContext(), item.getName(), finalText, file, "image/jpeg");
                            } catch (Exception e) {
                                Logger.debug("", e);
                                ShareUtils.shareUrlOrText(holder.share.getContext(), item.getName(), finalText);
                            }
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                            // A failed image load also falls back to sharing the text only.
                            ShareUtils.shareUrlOrText(holder.share.getContext(), item.getName(), finalText);
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    };
                    Picasso.get().load(url).into(shareTarget);
                } else {
                    // Without an image the raw text is shared. For items other than Rss that text
                    // is null.
                    ShareUtils.shareUrlOrText(holder.share.getContext(), item.getName(), text);
                }
            }
        });

        recycleAllViews(holder.container);
        renderSubItem(holder.container, item);
    }

    /**
     * A favorite gets a full star tinted with the theme's primary color. Any other item gets an
     * empty star in light grey.
     */
    private static void refreshFavorite(ImageView imageView, boolean favorite) {
        if (favorite) {
            imageView.setImageResource(R.drawable.lp_common_favorite_full);
            ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ResourceUtil.getColor(imageView.getContext(), R.attr.zenberel_color_primary)));
        } else {
            imageView.setImageResource(R.drawable.lp_common_favorite_empty);
            ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ContextCompat.getColor(imageView.getContext(), R.color.light_grey)));
        }
    }

}
