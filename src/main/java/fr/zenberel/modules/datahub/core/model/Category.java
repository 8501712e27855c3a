package fr.zenberel.modules.datahub.core.model;

/**
 * Mapped from type "category". Each top-level category becomes a tab; its media is the icon shown
 * in the toolbar of its items and its dataUrl the feed of the tab.
 */
public class Category extends Item {

    private String media;
    private String dataUrl;

    public String getMedia() {
        return media;
    }

    public String getDataUrl() {
        return dataUrl;
    }
}
