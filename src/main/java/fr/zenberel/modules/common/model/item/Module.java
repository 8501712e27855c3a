package fr.zenberel.modules.common.model.item;

/**
 * A link to the module of another source, by the source's id.
 */
public class Module extends BaseItem {

    private final int moduleId;

    public Module(int moduleId) {
        this.moduleId = moduleId;
    }

    public int getModuleId() {
        return moduleId;
    }
}
