/*
 * An Item subtype that carries a list of daily forecasts, read through its getter, and opts out of
 * favorites. AirQuality gets both by extending it.
 */
package fr.zenberel.modules.datahub.core.model.weather;

import fr.zenberel.modules.datahub.core.model.Item;
import fr.zenberel.modules.weather.core.model.Day;

import java.util.List;

public class Weather extends Item {

    private List<Day> forecasts;

    // ==================================================
    // GETTER / SETTER
    // ==================================================
    public List<Day> getForecasts() {
        return forecasts;
    }
    
    /**
     * Weather items, and AirQuality by inheritance, cannot be favorited.
     */
    @Override
    public boolean supportFavorite() {
        return false;
    }

}
