package fr.zenberel.modules.weather.core.model;

import java.util.List;

/**
 * The forecast days SingleWeatherFragment shows, under a name.
 */
public class Weather {

    private final String name;
    private final List<Day> days;

    public Weather(String name, List<Day> days) {
        this.name = name;
        this.days = days;
    }

    public List<Day> getDays() {
        return days;
    }
}
