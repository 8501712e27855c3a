package fr.zenberel.modules.supermodule;

import fr.zenberel.modules.common.BaseModuleFactory;

/**
 * Registers the "supermodule" module key; this build ships no screen of that module.
 */
public class ModuleSuperFactory extends BaseModuleFactory {

    @Override
    public String getKey() {
        return "supermodule";
    }
}
