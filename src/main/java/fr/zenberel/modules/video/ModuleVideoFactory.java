package fr.zenberel.modules.video;

import fr.zenberel.modules.common.BaseModuleFactory;

/**
 * Registers the "video" module key; this build ships no screen of that module.
 */
public class ModuleVideoFactory extends BaseModuleFactory {

    @Override
    public String getKey() {
        return "video";
    }
}
