package fr.zenberel.modules.common.model.item;

import android.content.Context;

import fr.zenberel.modules.common.model.item.article.ArticlePicture;
import fr.zenberel.modules.common.model.item.article.MapLink;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * A text item with pictures, videos, a website, map links and an optional event date.
 */
public class Article extends BaseItem {

    private String description;
    private String website;
    private DateTime publishDate;
    private DateTime eventStart;
    private DateTime eventEnd;
    private List<ArticlePicture> pictures;
    private List<Video> videos;
    private List<MapLink> mapLinks;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setPublishDate(DateTime publishDate) {
        this.publishDate = publishDate;
    }

    public List<ArticlePicture> getPictures() {
        return pictures;
    }

    public void setPictures(List<ArticlePicture> pictures) {
        this.pictures = pictures;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    public List<MapLink> getMapLinks() {
        return mapLinks;
    }

    /**
     * Gives the article a single occurrence from start to end; either may be null.
     */
    public void fakeEvent(DateTime start, DateTime end) {
        this.eventStart = start;
        this.eventEnd = end;
    }

    /**
     * The occurrence to put in an agenda: null without a start; an occurrence without an end ends
     * at its start.
     */
    public Interval computeOneDayEventInterval(Context context) {
        if (eventStart == null) {
            return null;
        }
        return new Interval(eventStart, eventEnd != null ? eventEnd : eventStart);
    }
}
