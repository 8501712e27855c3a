/*
 * An Item subtype for videos of type VIDEO_OTHER; Rss.createArticle turns each one into an article
 * video.
 */
package fr.zenberel.modules.datahub.core.model;

public class Video extends Item {

}
