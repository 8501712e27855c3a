package fr.zenberel.modules.socialplus;

import fr.zenberel.modules.common.BaseModuleFactory;

/**
 * Registers the "socialplus" module key; this build ships no screen of that module.
 */
public class ModuleSocialPlusFactory extends BaseModuleFactory {

    @Override
    public String getKey() {
        return "socialplus";
    }
}
