package fr.zenberel.modules.weather.core.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;

import fr.zenberel.modules.weather.R;

import java.io.Serializable;

/**
 * One part of a day's forecast, e.g. {"type": "DAY", "icon": "sun"}.
 */
public class Period implements Serializable {

    private PeriodType type;
    @JsonProperty
    private String icon;

    public PeriodType getType() {
        return type;
    }

    /**
     * The drawable of the app for the icon name, or 0 when the name is missing or unknown.
     */
    public int getIcon(Context context) {
        if (icon == null) {
            return 0;
        }
        switch (icon) {
            case "sun":
                return R.drawable.lp_weather_sun;
            case "cloud":
                return R.drawable.lp_weather_cloud;
            case "rain":
                return R.drawable.lp_weather_rain;
            case "snow":
                return R.drawable.lp_weather_snow;
            case "storm":
                return R.drawable.lp_weather_storm;
            default:
                return 0;
        }
    }
}
