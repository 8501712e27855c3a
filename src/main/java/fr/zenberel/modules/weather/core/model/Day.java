package fr.zenberel.modules.weather.core.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * One forecast day, read from JSON such as {"date": "2026-12-17", "minTemperature": 12.4,
 * "maxTemperature": 21.5, "periods": [{"type": "DAY", "icon": "sun"}], "airQuality": "GOOD"}.
 */
public class Day implements Serializable {

    private LocalDate date;
    private double minTemperature;
    private double maxTemperature;
    @JsonProperty
    private List<Period> periods;
    @JsonProperty("airQuality")
    private AirQualityIndicator airQuality;

    public LocalDate getDate() {
        return date;
    }

    public double getMinTemperature() {
        return minTemperature;
    }

    public double getMaxTemperature() {
        return maxTemperature;
    }

    /**
     * The first period of that type, or null when the day has none.
     */
    public Period getPeriod(PeriodType type) {
        if (periods != null) {
            for (Period period : periods) {
                if (period.getType() == type) {
                    return period;
                }
            }
        }
        return null;
    }

    /**
     * Null when the day has no air quality.
     */
    public AirQualityIndicator getAirQualityIndicator() {
        return airQuality;
    }
}
