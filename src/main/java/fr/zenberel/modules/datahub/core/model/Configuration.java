/*
 * A serializable holder for a data URL and a headband flag, with getters and no setters.
 */
package fr.zenberel.modules.datahub.core.model;

import java.io.Serializable;

public class Configuration implements Serializable {

    private String dataUrl;
    private boolean enableHeadband;

    public String getDataUrl() {
        return dataUrl;
    }

    public boolean isEnableHeadband() {
        return enableHeadband;
    }

}
