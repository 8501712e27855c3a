package fr.zenberel.modules.dynamic;

import fr.zenberel.modules.common.BaseModuleFactory;

/**
 * Registers the "dynamic" module key; this build ships no screen of that module.
 */
public class ModuleDynamicFactory extends BaseModuleFactory {

    @Override
    public String getKey() {
        return "dynamic";
    }
}
