package fr.zenberel.modules.article;

import fr.zenberel.modules.common.BaseModuleFactory;

/**
 * The article module has no home screen of its own: its ArticleFragment is opened by the data hub.
 */
public class ModuleArticleFactory extends BaseModuleFactory {

    @Override
    public String getKey() {
        return "article";
    }
}
