/*
 * The abstract base of every data-hub entry. Jackson reads the JSON "type" property to choose
 * which concrete subclass to build. It holds the fields all entries share and a link to the parent
 * item. recursiveName climbs that link to find a label, and supportFavorite lets subtypes refuse
 * favoriting.
 */
package fr.zenberel.modules.datahub.core.model;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import fr.zenberel.modules.common.utils.StringUtils;
import fr.zenberel.modules.datahub.core.model.weather.AirQuality;
import fr.zenberel.modules.datahub.core.model.weather.Weather;

import java.io.Serializable;
import java.util.List;

import org.joda.time.DateTime;

@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "type")
@JsonSubTypes({
        // Several names share one class. RSS_FEED, NOTIFICATION, FACEBOOK, TWITTER and YOUTUBE all
        // become Rss, while VIDEO_YOUTUBE and VIDEO_OTHER map to separate classes.
        @JsonSubTypes.Type(value = Category.class, name = "category"),
        @JsonSubTypes.Type(value = Rss.class, name = "RSS_FEED"),
        @JsonSubTypes.Type(value = Rss.class, name = "NOTIFICATION"),
        @JsonSubTypes.Type(value = Rss.class, name = "FACEBOOK"),
        @JsonSubTypes.Type(value = Rss.class, name = "TWITTER"),
        @JsonSubTypes.Type(value = Rss.class, name = "YOUTUBE"),
        @JsonSubTypes.Type(value = Image.class, name = "PHOTO"),
        @JsonSubTypes.Type(value = Weather.class, name = "WEATHER_CITY"),
        @JsonSubTypes.Type(value = AirQuality.class, name = "WEATHER_CITY_AIR_QUALITY"),
        @JsonSubTypes.Type(value = VideoYoutube.class, name = "VIDEO_YOUTUBE"),
        @JsonSubTypes.Type(value = Video.class, name = "VIDEO_OTHER"),
        @JsonSubTypes.Type(value = Module.class, name = "MODULE"),
})
public abstract class Item implements Serializable {
    private String id;
    private String name;
    private String resource;
    private DateTime date;
    private DateTime startEventDate;
    private DateTime endEventDate;
    private List<String> categories;
    // Jackson fills this from the managed reference on the enclosing Rss's medias, not from the
    // item's own JSON. It is left out when the item is serialized back to JSON.
    @JsonBackReference
    private Item parent;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    // Writes the name field, so Jackson also treats "title" as a property that fills name.
    public void setTitle(String title) {
        this.name = title;
    }

    public String getResource() {
        return resource;
    }

    public DateTime getDate() {
        return date;
    }

    public DateTime getStartEventDate() {
        return startEventDate;
    }

    public DateTime getEndEventDate() {
        return endEventDate;
    }

    public List<String> getCategories() {
        return categories;
    }

    public Item getParent() {
        return parent;
    }

    // Returns the first name that passes StringUtils.hasLength, starting at this item and moving
    // up through its parents. For example, an unnamed image inside a named Rss yields the Rss's
    // name. Returns null when no item in the chain has a name.
    public String recursiveName() {
        Item item = this;

        while (item != null) {
            if (StringUtils.hasLength(item.getName())) {
                return item.getName();
            }

            item = item.getParent();
        }

        return null;
    }

    // Subclasses override this to opt out; Weather and AirQuality return false.
    public boolean supportFavorite() {
        return true;
    }
}
