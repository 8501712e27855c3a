/*
 * Binds an Rss entry: an optional name, an event-date interval, a linkified description, then its
 * media in the holder's container. Image media are gathered and shown together through one
 * ImagesRenderer, while each other non-null media item goes through renderSubItem. A tap on a link
 * opens that link in a web UI. Any other tap, on the description or the whole card, goes through
 * itemClicked, which opens the full article when the text is cut off and the item's website
 * otherwise.
 */
package fr.zenberel.modules.datahub.ui.renderer;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.View;

import fr.zenberel.modules.article.ui.ArticleFragment_;
import fr.zenberel.modules.common.AbstractActivity;
import fr.zenberel.modules.common.config.Config;
import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.common.utils.ClickableMovementMethod;
import fr.zenberel.modules.common.utils.CollectionUtils;
import fr.zenberel.modules.common.utils.DateUtils;
import fr.zenberel.modules.common.utils.StringUtils;
import fr.zenberel.modules.datahub.R;
import fr.zenberel.modules.datahub.core.model.Image;
import fr.zenberel.modules.datahub.core.model.Item;
import fr.zenberel.modules.datahub.core.model.Rss;
import fr.zenberel.modules.datahub.ui.ViewHolderFactory;
import fr.zenberel.modules.datahub.ui.holder.ImagesViewHolder;
import fr.zenberel.modules.datahub.ui.holder.RssViewHolder;

import java.util.ArrayList;

public class RssRenderer extends BaseRenderer<Rss, RssViewHolder> implements TypeRendererInterface<Rss, RssViewHolder> {

    RssRenderer(ViewHolderFactory viewHolderFactory) {
        super(viewHolderFactory);
    }

    @Override
    public int getViewType(Rss item) {
        return R.layout.lp_datahub_item_rss;
    }

    @Override
    public void fillViewHolders(SparseArray<Class<? extends BaseClickableViewHolder>> map) {
        map.put(R.layout.lp_datahub_item_rss, RssViewHolder.class);
    }

    @Override
    public Class getType() {
        return Rss.class;
    }

    @Override
    public void onBindViewHolder(RssViewHolder holder, final Rss item) {
        if (StringUtils.hasLength(item.getName())) {
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(item.getName());
        } else {
            holder.name.setVisibility(View.GONE);
        }

        // The date is shown when either end is set, so formatInterval may get one null bound.
        if (item.getStartEventDate() != null || item.getEndEventDate() != null) {
            holder.date.setText(DateUtils.formatInterval(holder.getContext(), item.getStartEventDate(), item.getEndEventDate()));
            holder.date.setVisibility(View.VISIBLE);
        } else {
            holder.date.setVisibility(View.GONE);
        }

        if (StringUtils.hasLength(item.getDescription())) {
            holder.description.setText(linkifyHtml(item.getDescription(), Linkify.ALL));
            holder.description.setVisibility(View.VISIBLE);
            final Context context = holder.description.getContext();
            // The movement method tells a link tap from a plain tap on the text. The plain tap
            // takes the same path as a tap on the card.
            holder.description.setMovementMethod(new ClickableMovementMethod(new ClickableMovementMethod.OnTextViewClickLinkListener() {
                @Override
                public void onLinkClicked(String link) {
                    Config.showUi(context, Config.getWeb(item.getName(), link));
                }

                @Override
                public void onNothingClicked() {
                    RssRenderer.this.itemClicked(holder, item);
                }
            }));
        } else {
            holder.description.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(view -> RssRenderer.this.itemClicked(holder, item));

        // Media views from the holder's previous item are removed before the new ones are added.
        recycleAllViews(holder.container);

        if (CollectionUtils.hasItems(item.getMedias())) {
            ArrayList<Image> images = new ArrayList<>();
            for (Item subItem : item.getMedias()) {
                // Null entries are skipped. Images are held back so that they share one view
                // instead of getting one each.
                if (subItem != null) {

                    if (subItem instanceof Image) {
                        images.add((Image) subItem);
                    } else {
                        renderSubItem(holder.container, subItem);
                    }
                }

            }
            if (images.size() > 0) {
                // A new renderer and holder are made on each bind, with the view type picked from
                // the whole image list.
                ImagesRenderer render = new ImagesRenderer(viewHolderFactory);
                ImagesViewHolder imageHolder = new ImagesViewHolder(holder.container, render.getViewType(images));
                render.onBindViewHolder(imageHolder, images);
                holder.container.addView(imageHolder.itemView);
            }
        }
    }

    /**
     * A cut-off text opens the article fragment, but only when the context is an AbstractActivity.
     * A full text opens the website if there is one. In every other case the tap does nothing.
     */
    private void itemClicked(RssViewHolder holder, Rss item) {
        if (holder.isEllipsized()) {
            Context context = holder.itemView.getContext();
            if (context instanceof AbstractActivity) {
                ((AbstractActivity) context).openFragment(ArticleFragment_.builder().article(item.createArticle()).build());
            }
        } else if (StringUtils.hasLength(item.getWebsite())) {
            Config.showUi(holder.itemView.getContext(), Config.getWeb(item.getName(), item.getWebsite()));
        }
    }

    /**
     * HTML input is parsed into spans and plain text is wrapped as is. The result carries both the
     * input's own anchors and the links found by the mask.
     */
    private static Spannable linkifyHtml(String html, int linkifyMask) {
        Spanned text;
        if (StringUtils.isHtml(html)) {
            text = StringUtils.fromHtml(html);
        } else {
            text = new SpannableString(html);
        }
        // The URLSpans from the HTML are saved first because Linkify.addLinks with a mask removes
        // existing URLSpans from the spannable it is given.
        URLSpan[] currentSpans = text.getSpans(0, text.length(), URLSpan.class);

        SpannableString buffer = new SpannableString(text);
        Linkify.addLinks(buffer, linkifyMask);

        for (URLSpan span : currentSpans) {
            int end = text.getSpanEnd(span);
            int start = text.getSpanStart(span);
            // The copy has the same characters, so the saved positions still fit. Each HTML anchor
            // is restored next to the links Linkify found.
            buffer.setSpan(span, start, end, 0);
        }
        return buffer;
    }


}
