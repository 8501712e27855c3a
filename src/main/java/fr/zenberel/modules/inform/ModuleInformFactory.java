package fr.zenberel.modules.inform;

import fr.zenberel.modules.common.BaseModuleFactory;

/**
 * Registers the "inform" module key; this build ships no screen of that module.
 */
public class ModuleInformFactory extends BaseModuleFactory {

    @Override
    public String getKey() {
        return "inform";
    }
}
