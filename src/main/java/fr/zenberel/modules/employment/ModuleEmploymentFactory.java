package fr.zenberel.modules.employment;

import fr.zenberel.modules.common.BaseModuleFactory;

/**
 * Registers the "employment" module key; this build ships no screen of that module.
 */
public class ModuleEmploymentFactory extends BaseModuleFactory {

    @Override
    public String getKey() {
        return "employment";
    }
}
