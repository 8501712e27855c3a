/*
 * Renders SingleWeatherFragment from three forecast days parsed from JSON, in both display types,
 * and checks each row's text, icon and tint. open parses the days with Joda date support and
 * ignores unknown properties. It then gives the fragment its data, opens it, idles the main
 * looper, and requires exactly three rows. Each test asserts per day, following the order of the
 * JSON.
 */
package fr.zenberel.modules.weather.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;

import fr.zenberel.modules.common.AbstractActivity;
import fr.zenberel.modules.weather.R;
import fr.zenberel.modules.weather.core.model.Day;
import fr.zenberel.modules.weather.core.model.DisplayType;
import fr.zenberel.modules.weather.core.model.Weather;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SingleWeatherFragmentTest {

    // The WEATHER_CITY "forecasts" shape of the stub API: a DAY period among others, one without
    // a DAY period nor air quality (and halves to round), one with an unknown icon.
    private static final String FORECASTS = "["
            + "{\"date\":\"2026-12-17\",\"minTemperature\":12.4,\"maxTemperature\":21.5,"
            + "\"periods\":[{\"type\":\"MORNING\",\"icon\":\"cloud\"},{\"type\":\"DAY\",\"icon\":\"sun\"}],\"airQuality\":\"GOOD\"},"
            + "{\"date\":\"2026-12-18\",\"minTemperature\":-0.5,\"maxTemperature\":3.5,"
            + "\"periods\":[{\"type\":\"NIGHT\",\"icon\":\"storm\"}]},"
            + "{\"date\":\"2026-12-19\",\"minTemperature\":1,\"maxTemperature\":2,"
            + "\"periods\":[{\"type\":\"DAY\",\"icon\":\"fog\"}],\"airQuality\":\"VERY_BAD\"}]";

    /**
     * Built in a field initializer, so every test gets its own activity.
     */
    private final AbstractActivity activity = Robolectric.buildActivity(AbstractActivity.class).setup().get();

    private ViewGroup open(DisplayType type) throws Exception {
        // JodaModule handles the date fields. Unknown properties are ignored.
        Day[] days = new ObjectMapper().registerModule(new JodaModule())
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .readValue(FORECASTS, Day[].class);
        SingleWeatherFragment fragment = SingleWeatherFragment_.builder().displayType(type).overrideTitle("Lyon").build();
        // The data is set before the fragment is opened.
        fragment.setData(new Weather("City", Arrays.asList(days)));
        activity.openFragment(fragment);
        // Idling runs the pending fragment transaction and layout work, so the rows exist when
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup rows = fragment.getView().findViewById(R.id.lp_weather_days);
        assertEquals(3, rows.getChildCount());
        return rows;
    }

    private static String text(ViewGroup rows, int index, int id) {
        return ((TextView) rows.getChildAt(index).findViewById(id)).getText().toString();
    }

    /**
     * Returns 0 when no drawable is set, else the resource it was created from. So 0 means no
     * icon.
     */
    private static int image(ViewGroup rows, int index) {
        ImageView image = rows.getChildAt(index).findViewById(R.id.lp_weather_day_image);
        return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void weatherRowsShowTheDayIconAndRoundedTemperatures() throws Exception {
        ViewGroup rows = open(DisplayType.WEATHER);
        // Only requires 17 before 2026 in the date text, leaving the format to the locale.
        assertTrue(text(rows, 0, R.id.lp_weather_day_date).matches(".*17.*2026.*"));
        // Maximum first, each rounded: 21.5 gives 22 and 12.4 gives 12.
        assertEquals("22°/12°", text(rows, 0, R.id.lp_weather_day_text));
        // The icon comes from the DAY period ("sun"), not the MORNING one.
        assertEquals(R.drawable.lp_weather_sun, image(rows, 0));
        // Halves round up: 3.5 gives 4 and -0.5 gives 0.
        assertEquals("4°/0°", text(rows, 1, R.id.lp_weather_day_text));
        // The second day has only a NIGHT period, so no icon.
        assertEquals(0, image(rows, 1));
        // The third day has a DAY period, but its icon yields no drawable.
        assertEquals(0, image(rows, 2));
    }

    @Test
    public void airQualityRowsShowTheIndicatorOfTheSameDays() throws Exception {
        ViewGroup rows = open(DisplayType.AIR_QUALITY);
        // GOOD shows its label, icon and background tint.
        assertEquals("Good", text(rows, 0, R.id.lp_weather_day_text));
        assertEquals(R.drawable.lp_weather_air_good, image(rows, 0));
        assertEquals(ContextCompat.getColor(activity, R.color.lp_weather_air_good),
                rows.getChildAt(0).getBackgroundTintList().getDefaultColor());
        // The second day has no air quality: empty text, no icon and no tint.
        assertEquals("", text(rows, 1, R.id.lp_weather_day_text));
        assertEquals(0, image(rows, 1));
        assertNull(rows.getChildAt(1).getBackgroundTintList());
        assertEquals("Very bad", text(rows, 2, R.id.lp_weather_day_text));
    }
}
