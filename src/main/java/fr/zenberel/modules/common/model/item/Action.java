package fr.zenberel.modules.common.model.item;

import java.io.Serializable;

/**
 * What to do with an item once its module opens; no module of this build sets one.
 */
public class Action implements Serializable {
}
