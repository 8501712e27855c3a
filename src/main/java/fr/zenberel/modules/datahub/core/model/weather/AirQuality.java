/*
 * A Weather subtype that adds nothing; it inherits the forecasts and cannot be favorited.
 */
package fr.zenberel.modules.datahub.core.model.weather;

public class AirQuality extends Weather {

}
