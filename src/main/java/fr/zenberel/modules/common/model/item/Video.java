package fr.zenberel.modules.common.model.item;

/**
 * A video of an article, played from its URL.
 */
public class Video extends BaseItem {

    private final String thumbnail;
    private final String url;

    public Video(String name, String thumbnail, String url) {
        setName(name);
        this.thumbnail = thumbnail;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
