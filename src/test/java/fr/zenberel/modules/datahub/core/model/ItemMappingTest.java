/*
 * Checks the JSON subtype table on Item: every type name maps to the expected class, with nothing
 * missing or extra. It also reads a minimal JSON for each name through ApiCache's own mapper. That
 * confirms the right class is built, "id" and "title" land in the id and name, and an unknown
 * property does not fail the read.
 */
package fr.zenberel.modules.datahub.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.databind.ObjectMapper;

import fr.zenberel.modules.common.cache.ApiCache;
import fr.zenberel.modules.datahub.core.model.weather.AirQuality;
import fr.zenberel.modules.datahub.core.model.weather.Weather;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class ItemMappingTest {

    @Test
    public void everyTypeNameReadsAsItsClass() throws Exception {
        Map<String, Class<?>> expected = new LinkedHashMap<>();
        expected.put("category", Category.class);
        // Five feed kinds share the Rss class.
        for (String rss : new String[]{"RSS_FEED", "NOTIFICATION", "FACEBOOK", "TWITTER", "YOUTUBE"}) {
            expected.put(rss, Rss.class);
        }
        expected.put("PHOTO", Image.class);
        expected.put("WEATHER_CITY", Weather.class);
        expected.put("WEATHER_CITY_AIR_QUALITY", AirQuality.class);
        expected.put("VIDEO_YOUTUBE", VideoYoutube.class);
        expected.put("VIDEO_OTHER", Video.class);
        expected.put("MODULE", Module.class);

        Map<String, Class<?>> declared = new LinkedHashMap<>();
        for (JsonSubTypes.Type type : Item.class.getAnnotation(JsonSubTypes.class).value()) {
            declared.put(type.name(), type.value());
        }
        // Map equality ignores order, so this fails only on a missing, extra or differently mapped
        // name.
        assertEquals(expected, declared);

        // The mapper ApiCache reads every answer with.
        Field field = ApiCache.class.getDeclaredField("MAPPER");
        field.setAccessible(true);
        ObjectMapper mapper = (ObjectMapper) field.get(null);
        for (Map.Entry<String, Class<?>> entry : expected.entrySet()) {
            // The extra "unknown" property checks that the mapper tolerates unknown fields.
            Item item = mapper.readValue("{\"type\": \"" + entry.getKey() + "\", \"id\": \"i\", \"title\": \"T\", \"unknown\": 1}", Item.class);
            assertEquals(entry.getKey(), entry.getValue(), item.getClass());
            // The key is the failure message, naming the type that broke.
            assertEquals(entry.getKey(), "i T", item.getId() + " " + item.getName());
        }
        // Rss.createArticle and the item screen take a YouTube video as a video.
        assertTrue(Video.class.isAssignableFrom(VideoYoutube.class));
    }
}
