package fr.zenberel.modules.weather.core.model;

/**
 * Part of a day a Period forecasts, read from its JSON "type".
 */
public enum PeriodType {
    MORNING,
    DAY,
    EVENING,
    NIGHT
}
