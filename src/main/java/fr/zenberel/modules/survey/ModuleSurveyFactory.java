package fr.zenberel.modules.survey;

import fr.zenberel.modules.common.BaseModuleFactory;

/**
 * Registers the "survey" module key; this build ships no screen of that module.
 */
public class ModuleSurveyFactory extends BaseModuleFactory {

    @Override
    public String getKey() {
        return "survey";
    }
}
