/*
 * Hands the application its module factories by overriding getModulesFactories from
 * AbstractApplication and returning eleven factory instances, one per module package imported
 * above, such as article, survey and weather.
 */
package fr.zenberel.app;

import fr.zenberel.modules.article.ModuleArticleFactory;
import fr.zenberel.modules.common.BaseModuleFactory;
import fr.zenberel.modules.datahub.ModuleDataHubFactory;
import fr.zenberel.modules.dynamic.ModuleDynamicFactory;
import fr.zenberel.modules.employment.ModuleEmploymentFactory;
import fr.zenberel.modules.inform.ModuleInformFactory;
import fr.zenberel.modules.notifications.ModuleNotificationFactory;
import fr.zenberel.modules.socialplus.ModuleSocialPlusFactory;
import fr.zenberel.modules.supermodule.ModuleSuperFactory;
import fr.zenberel.modules.survey.ModuleSurveyFactory;
import fr.zenberel.modules.video.ModuleVideoFactory;
import fr.zenberel.modules.weather.ModuleWeatherFactory;

public class CMSApplication extends AbstractApplication {

	@Override
	public BaseModuleFactory[] getModulesFactories() {
		// Each call builds a new array holding newly constructed factories, so two calls never
		// return the same factory objects. Entries keep the order written here, with the data hub
		// factory first and the weather factory last.
		return new BaseModuleFactory[]{
				new ModuleDataHubFactory(),
				new ModuleArticleFactory(),
                new ModuleDynamicFactory(),
                new ModuleEmploymentFactory(),
                new ModuleInformFactory(),
                new ModuleNotificationFactory(),
                new ModuleSocialPlusFactory(),
                new ModuleSuperFactory(),
                new ModuleSurveyFactory(),
                new ModuleVideoFactory(),
                new ModuleWeatherFactory(),
        };
	}

}
