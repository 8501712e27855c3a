package fr.zenberel.modules.notifications;

import fr.zenberel.modules.common.BaseModuleFactory;

/**
 * Registers the "notifications" module key; this build ships no screen of that module.
 */
public class ModuleNotificationFactory extends BaseModuleFactory {

    @Override
    public String getKey() {
        return "notifications";
    }
}
