package fr.zenberel.modules.common.model.item.article;

import fr.zenberel.modules.common.model.item.BaseItem;

/**
 * A map item an article points to; the button bar opens it when a module can show it.
 */
public class MapLink extends BaseItem {
}
