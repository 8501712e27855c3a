package fr.zenberel.modules.weather.core.model;

/**
 * What SingleWeatherFragment shows for each day.
 */
public enum DisplayType {
    WEATHER,
    AIR_QUALITY
}
