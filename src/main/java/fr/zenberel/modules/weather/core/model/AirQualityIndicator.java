package fr.zenberel.modules.weather.core.model;

import fr.zenberel.modules.weather.R;

/**
 * Air quality level of a day, read from its JSON name (e.g. "GOOD"). Each level carries its label
 * (text), its image and its colour as resource ids.
 */
public enum AirQualityIndicator {
    VERY_GOOD(R.string.lp_weather_air_very_good, R.drawable.lp_weather_air_very_good, R.color.lp_weather_air_very_good),
    GOOD(R.string.lp_weather_air_good, R.drawable.lp_weather_air_good, R.color.lp_weather_air_good),
    MEDIUM(R.string.lp_weather_air_medium, R.drawable.lp_weather_air_medium, R.color.lp_weather_air_medium),
    BAD(R.string.lp_weather_air_bad, R.drawable.lp_weather_air_bad, R.color.lp_weather_air_bad),
    VERY_BAD(R.string.lp_weather_air_very_bad, R.drawable.lp_weather_air_very_bad, R.color.lp_weather_air_very_bad);

    public final int text;
    public final int image;
    public final int color;

    AirQualityIndicator(int text, int image, int color) {
        this.text = text;
        this.image = image;
        this.color = color;
    }
}
