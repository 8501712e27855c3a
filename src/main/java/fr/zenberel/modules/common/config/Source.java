/*
 * Holds one content source as an id, a display name and the module factory that shows it, all set
 * once in the constructor and only read back through getters.
 */
package fr.zenberel.modules.common.config;

import fr.zenberel.modules.common.BaseModuleFactory;

/**
 * One content source of the app, shown by its module factory.
 */
public class Source {

    private final long id;
    private final String name;
    private final BaseModuleFactory factory;

    public Source(long id, String name, BaseModuleFactory factory) {
        this.id = id;
        this.name = name;
        this.factory = factory;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public BaseModuleFactory getFactory() {
        return factory;
    }
}
