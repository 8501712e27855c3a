package fr.zenberel.modules.weather;

import fr.zenberel.modules.common.BaseModuleFactory;

/**
 * Module factory registered under the "weather" key. Its screen is opened by the data hub weather
 * items, so it offers no home screen of its own.
 */
public class ModuleWeatherFactory extends BaseModuleFactory {

    @Override
    public String getKey() {
        return "weather";
    }
}
