/*
 * An Item subtype for modules that adds only a read-only integer module id.
 */
package fr.zenberel.modules.datahub.core.model;

public class Module extends Item {
	private int moduleId;

	public int getModuleId() {
		return moduleId;
	}
}
