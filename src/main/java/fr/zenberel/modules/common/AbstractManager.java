package fr.zenberel.modules.common;

/**
 * Base of the module managers: holds the source id their requests are made for.
 */
public class AbstractManager {

    private long sourceId;

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public long getSourceId() {
        return sourceId;
    }
}
