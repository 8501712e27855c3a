package fr.zenberel.modules.common.config;

import fr.zenberel.modules.common.BaseModuleFactory;

/**
 * One content source of the app, shown by the module factory registered under its key.
 */
public class Source {

    private final long id;
    private final String key;
    private final String name;
    private final BaseModuleFactory factory;

    public Source(long id, String key, String name, BaseModuleFactory factory) {
        this.id = id;
        this.key = key;
        this.name = name;
        this.factory = factory;
    }

    public long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public BaseModuleFactory getFactory() {
        return factory;
    }
}
