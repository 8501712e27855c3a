package fr.zenberel.modules.datahub.core.model;

/**
 * Mapped from "VIDEO_YOUTUBE". Its resource is a YouTube URL; as a Video it is also kept by
 * Rss.createArticle.
 */
public class VideoYoutube extends Video {

}
