/*
 * An Item subtype for feed-like posts that adds a description, a website and a list of child media
 * items. createArticle turns it into the common Article model. It copies the name, text and dates
 * across and converts Image and Video children into article pictures and videos.
 */
package fr.zenberel.modules.datahub.core.model;

import com.fasterxml.jackson.annotation.JsonManagedReference;

import fr.zenberel.modules.common.model.item.Article;
import fr.zenberel.modules.common.model.item.article.ArticlePicture;

import java.util.ArrayList;
import java.util.List;

public class Rss extends Item {

    private String description;
    private String website;

    private List<Item> medias;

    public String getDescription() {
        return description;
    }

    /**
     * The managed side of the parent link: during deserialization, Jackson sets each media item's
     * parent to this Rss.
     */
    @JsonManagedReference
    public List<Item> getMedias() { return medias; }

    public String getWebsite() { return website; }


    public Article createArticle() {
        Article article = new Article();

        // informations de base
        article.setName(getName());
        article.setDescription(getDescription());
        article.setWebsite(getWebsite());
        article.setPublishDate(getDate());

        article.fakeEvent(getStartEventDate(), getEndEventDate());

        // The picture and video lists are created only when the first matching media item appears,
        // so they stay null when there is none. Media of any other type are skipped.
        if (medias != null) {
            for (Item item : medias) {

                if (item instanceof Image) {
                    if (article.getPictures() == null) article.setPictures(new ArrayList<>());
                    article.getPictures().add(new ArticlePicture(0L, article.getName(), item.getResource()));
                } else if (item instanceof Video) {
                    if (article.getVideos() == null) article.setVideos(new ArrayList<>());
                    article.getVideos().add(new fr.zenberel.modules.common.model.item.Video(item.getName(), "", item.getResource()));
                }

            }
        }

        return article;
    }
}
