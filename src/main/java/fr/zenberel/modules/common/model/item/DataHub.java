package fr.zenberel.modules.common.model.item;

/**
 * A data hub item, known by the URL of its resource; the data hub module opens it.
 */
public class DataHub extends BaseItem {

    private final String resource;

    public DataHub(String name, String resource) {
        setName(name);
        this.resource = resource;
    }

    public String getResource() {
        return resource;
    }
}
