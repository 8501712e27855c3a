/*
 * Holds an article picture's id and URL, both fixed at construction, and getUrl is the only
 * accessor.
 */
package fr.zenberel.modules.common.model.item.article;

import java.io.Serializable;

/**
 * A picture of an article, by URL.
 */
public class ArticlePicture implements Serializable {

    private final long id;
    private final String url;

    public ArticlePicture(long id, String name, String url) {
        this.id = id;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
