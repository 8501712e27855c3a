/*
 * An Item subtype for photos; Rss.createArticle turns each one into an article picture.
 */
package fr.zenberel.modules.datahub.core.model;

public class Image extends Item {

}
